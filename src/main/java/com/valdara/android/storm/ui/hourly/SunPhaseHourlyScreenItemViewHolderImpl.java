/*
 * Shows one sun-phase item in a list row: its icon, its title, and a time string whose format
 * suffix is tinted grey. The annotated fields are filled by the matching generated binder, and
 * displayItem needs them bound first.
 */
package com.valdara.android.storm.ui.hourly;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;

class SunPhaseHourlyScreenItemViewHolderImpl extends AbstractHourlyScreenItemViewHolder {

    @Bind(R.id.sun_icon)
    ImageView sunIcon;
    @Bind(R.id.sun_phase_title)
    TextView sunPhaseTitle;
    @Bind(R.id.time)
    TextView sunActivityTime;

    SunPhaseHourlyScreenItemViewHolderImpl(View itemView) {
        super(itemView);
    }

    void displayItem(SunPhaseHourlyScreenItemImpl sunActivityItem) {
        sunIcon.setImageResource(sunActivityItem.getIconId());
        sunPhaseTitle.setText(sunActivityItem.getTitle());
        String hourValue = sunActivityItem.getHour();
        String hourFormat = sunActivityItem.getHourFormat();
        // Example: hour "6" and suffix "AM" give "6AM" with "AM" grey. indexOf finds the first
        // match, so if the hour text already contains the suffix, the tint starts there.
        if (!hourFormat.isEmpty()) {
            String hourString = hourValue  +hourFormat;
            SpannableString hourSpanned = new SpannableString(hourString);
            hourSpanned.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.text_body_grey)), hourString.indexOf(hourFormat), hourString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sunActivityTime.setText(hourSpanned, TextView.BufferType.SPANNABLE);
        } else {
            sunActivityTime.setText(hourValue);
        }
    }
}
