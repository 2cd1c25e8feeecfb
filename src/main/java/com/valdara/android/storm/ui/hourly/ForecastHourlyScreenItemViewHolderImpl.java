/*
 * Fills one forecast row from a ForecastHourlyScreenItemImpl: the condition icon and name, the
 * hour with its format suffix tinted grey, a precipitation percentage with an icon chosen by
 * whether it is positive, wind as direction plus speed, and the temperature text.
 */
package com.valdara.android.storm.ui.hourly;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;

class ForecastHourlyScreenItemViewHolderImpl extends AbstractHourlyScreenItemViewHolder {

    @Bind(R.id.hour_value)
    TextView hourValue;
    @Bind(R.id.conditions_icon)
    ImageView weatherConditionsIcon;
    @Bind(R.id.conditions_name)
    TextView weatherConditionName;
    @Bind(R.id.precipitation_icon)
    ImageView precipIcon;
    @Bind(R.id.precipitation_amount)
    TextView precipAmount;
    @Bind(R.id.wind_label)
    TextView windLabel;
    @Bind(R.id.temp_value)
    TextView tempValue;

    ForecastHourlyScreenItemViewHolderImpl(View itemView) {
        super(itemView);
    }

    void displayItem(@NonNull ForecastHourlyScreenItemImpl forecastItem) {
        weatherConditionsIcon.setImageResource(forecastItem.getConditionsIconId());
        weatherConditionName.setText(forecastItem.getConditionsName());

        String hourString = forecastItem.getHour();
        String hourFormatString = forecastItem.getHourFormat();
        String fullString = hourString + hourFormatString;

        // The grey span starts at the first place the suffix occurs. For example, "9" + "AM" gives
        // "9AM" and greys indices 1 to 3. If the suffix also appears inside the hour text, the
        // span starts at that earlier match. An empty suffix gives index 0, so the whole text
        // turns grey.
        SpannableString spannable = new SpannableString(fullString);
        spannable.setSpan(new ForegroundColorSpan(
                        itemView.getResources().getColor(R.color.text_body_grey)),
                fullString.indexOf(hourFormatString),
                fullString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hourValue.setText(spannable, TextView.BufferType.SPANNABLE);

        int precip = forecastItem.getPrecip();
        // Values below zero are also shown as "0%" with the grey icon. This is the same rule the
        // fragment uses when measuring this column.
        if (precip <= 0) {
            precipAmount.setText("0%");
            precipIcon.setImageResource(R.drawable.ic_precip_full_gray_11dp);
        } else {
            precipAmount.setText(String.valueOf(precip + "%"));
            precipIcon.setImageResource(R.drawable.ic_precip_full_11dp);
        }

        // Uses the same text format the fragment measures: for example, "NW" and 12 give "NW 12".
        windLabel.setText(forecastItem.getWindDirection() + " " + forecastItem.getWindSpeed());
        tempValue.setText(forecastItem.getTemp());
    }
}
