package com.valdara.android.storm.ui.hourly.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.hourly.HourlyItem;
import com.valdara.android.storm.utils.UiUtils;

/**
 * Row showing one hour: the hour label with its format suffix greyed, the temperature and a
 * sky-conditions icon.
 */
class HourlyItemViewHolder extends AbstractHourlyItemViewHolder {

    private TextView hourTextVew;

    private ImageView skyConditionsIcon;

    private TextView tempTextView;

    HourlyItemViewHolder(View rootView) {
        super(rootView);
        hourTextVew = (TextView) rootView.findViewById(R.id.hour_value);
        skyConditionsIcon = (ImageView) rootView
                .findViewById(R.id.sky_conditions);
        tempTextView = (TextView) rootView.findViewById(R.id.temp_value);
    }

    void displayItem(HourlyItem item) {
        String hourString = item.getHour();
        String hourFormatString = item.getHourFormat();
        // The span below starts at the first occurrence of the format text, so if the hour text
        // itself contained that text the grey would begin early.
        String fullString = hourString + hourFormatString;
        SpannableString spannableHour = new SpannableString(fullString);
        spannableHour.setSpan(
                new ForegroundColorSpan(itemView.getResources().getColor(R.color.text_body_grey)),
                fullString.indexOf(hourFormatString),
                fullString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hourTextVew.setText(spannableHour, TextView.BufferType.SPANNABLE);
        String tempString = item.getTemp();
        // The no-data placeholder is shown bare; only real temperatures get a degree sign
        // appended.
        if (!tempString.equals(itemView.getResources().getString(R.string.no_data_double_dash))) {
            tempString += "°";
        }
        tempTextView.setText(tempString);
        skyConditionsIcon.setImageResource(UiUtils.getSkyConditions(item
                .getIcon()));
    }
}
