/*
 * Binds one DailyTabItem to a row: weekday text, max and min temperatures with a degree sign, and
 * a weather icon. Child views are looked up once in the constructor and reused on every bind.
 */
package com.valdara.android.storm.ui.daily.tabadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.daily.DailyTabItem;
import com.valdara.android.storm.utils.UiUtils;

class DailyItemViewHolder extends AbstractDailyItemViewHolder {

    private TextView weekDayTextVew;
    private TextView maxTempTextView;
    private TextView minTempTextView;
    private ImageView weatherConditionsImageView;

    DailyItemViewHolder(final View itemView) {
        super(itemView);

        weekDayTextVew = (TextView) itemView.findViewById(R.id.week_day_text_view);
        maxTempTextView = (TextView) itemView.findViewById(R.id.max_temp_text_view);
        minTempTextView = (TextView) itemView.findViewById(R.id.min_temp_text_view);
        weatherConditionsImageView = (ImageView) itemView.findViewById(R.id.weather_conditions_image_view);
    }

    @Override
    void displayItem(final DailyTabItem dailyItem) {
        weekDayTextVew.setText(dailyItem.getWeekDay());
        String maxTemp = dailyItem.getMaxTemp();
        String minTemp = dailyItem.getMinTemp();

        // The degree sign is added only to real values. The placeholder is recognized by comparing
        // against the same double-dash resource the presenter uses, so "15" shows as "15°" while
        // the placeholder stays unchanged.
        if (!maxTemp.equals(itemView.getResources().getString(R.string.no_data_double_dash))) {
            maxTemp += "°";
        }

        if (!minTemp.equals(itemView.getResources().getString(R.string.no_data_double_dash))) {
            minTemp += "°";
        }

        maxTempTextView.setText(maxTemp);
        minTempTextView.setText(minTemp);
        // The icon name from the item is mapped to an image resource id through
        // UiUtils.getSkyConditions.
        weatherConditionsImageView.setImageResource(UiUtils.getSkyConditions(
                dailyItem.getWeatherIcon()));
    }
}
