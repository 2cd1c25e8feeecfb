/*
 * Callout row that shows a number followed by its unit, with the unit part drawn in grey through a
 * color span.
 */
package com.valdara.android.storm.ui.custom.ewsd;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valdara.android.storm.R;

public class EWSDCalloutListItemWithTextView extends AbstractEWSDCalloutListItem {

    /**
     * Holds the numeric value rather than text, and it is printed with Java's float-to-string
     * conversion.
     */
    private final float mDescription;
    private final int mUnitsStrResId;

    public EWSDCalloutListItemWithTextView(int title, int description, float value, int unitsStrResId) {
        super(title, description);
        this.mDescription = value;
        this.mUnitsStrResId = unitsStrResId;
    }

    @Override
    public int getItemLayout() {
        return R.layout.geo_callout_ewsd_storm_cell_list_item_text_view_layout;
    }

    @Override
    public void initItemViewDetails(View content) {
        TextView descriptionView = (TextView) content.findViewById(
                R.id.geo_callout_ewsd_storm_cell_content_view_list_item_description);

        // The unit string is resolved from the row's context each time the view is filled.
        String unitLabel = content.getContext().getString(mUnitsStrResId);
        String description = mDescription + " " + unitLabel;

        // change text color in units
        SpannableStringBuilder ssb = new SpannableStringBuilder(description);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                content.getResources().getColor(R.color.text_body_grey)
        );
        // The span covers the last unitLabel.length() characters, which is the unit. For example,
        // 12.5 and "mm" give "12.5 mm" and a span from 5 to 7.
        ssb.setSpan(colorSpan, description.length() - unitLabel.length(),
                description.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        descriptionView.setText(ssb);
    }
}
