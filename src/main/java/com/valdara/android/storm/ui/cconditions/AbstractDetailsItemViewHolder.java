/*
 * View holder for one details row. Its views are bound at construction, and displayItem copies an
 * item's icon, title and values into them. Any secondary value is appended to the primary one and
 * coloured grey. hideDivider lets a caller suppress the row separator.
 */
package com.valdara.android.storm.ui.cconditions;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.ui.tools.recyclerview.animation.AnimatedViewHolder;

/**
 * Abstract base view holder class for details items
 */
abstract class AbstractDetailsItemViewHolder extends AnimatedViewHolder {

    @Bind (R.id.item_icon)
    ImageView itemIcon;

    @Bind (R.id.item_title)
    TextView itemTitle;

    @Bind (R.id.item_value_label)
    TextView itemValueLabel;

    @Bind (R.id.divider)
    View divider;

    public AbstractDetailsItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void displayItem(AbstractDetailsItem detailsItem) {

        itemIcon.setImageResource(detailsItem.getIconId());
        itemTitle.setText(detailsItem.getItemTitle());

        String textPrimary = detailsItem.getItemPrimaryValue();
        String textSecondary = detailsItem.getItemSecondaryValue();
        // When there is a secondary value, for example primary "12°" and secondary " / 8°", the
        // label reads "12° / 8°" and the grey span covers indices 3 to 8.
        if (!TextUtils.isEmpty(textSecondary)) {
            String text = textPrimary + textSecondary;
            SpannableString sText = new SpannableString(text);
            int textSize = sText.length();

            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span does not take on
            // the grey colour.
            sText.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.text_body_grey)),
                    text.indexOf(textSecondary), textSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemValueLabel.setText(sText, TextView.BufferType.SPANNABLE);
        } else {
            // Plain text is used here because no part of the label needs styling.
            itemValueLabel.setText(textPrimary);
        }
    }

    void hideDivider() {
        // INVISIBLE keeps the divider's space, so the row height is the same with or without it.
        divider.setVisibility(View.INVISIBLE);
    }
}
