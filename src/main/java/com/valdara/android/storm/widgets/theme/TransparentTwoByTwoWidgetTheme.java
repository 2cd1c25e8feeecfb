/*
 * Applies the transparent 2x2 widget look: a transparent background drawable, every text field in
 * the user's configured font color, white icons and refresh button, and no temperature or
 * bottom-strip background. Unlike the other 2x2 themes, it reads its settings object, so it must
 * be built with non-null settings. The factory ensures this because it reads the background type
 * from the same object before constructing it. Progress display uses the white spinner.
 */
package com.valdara.android.storm.widgets.theme;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IWidgetUiSettings;

class TransparentTwoByTwoWidgetTheme extends BaseWidgetTheme implements IWidgetTheme {

    TransparentTwoByTwoWidgetTheme(IWidgetUiSettings widgetUiSettings) {
        super(widgetUiSettings);
    }

    @Override
    public void applyUiSettings(final Context context, final int widgetId, final RemoteViews remoteViews) {

        // Read once and applied to every text field below, including the temperature text, which
        // gets no temperature-based color in this theme.
        int textColor = getWidgetUiSettings().getFontColor();

        //setting the main background to transparent
        remoteViews.setInt(R.id.widget_main_layout, "setBackgroundResource", R.drawable.widget_background_transparent);

        //changing the color of all text fields to the font color from the widget settings
        setWidgetTextViewTextColor(remoteViews, textColor,
                R.id.widget_location_text, R.id.widget_weather_text, R.id.widget_temp_text, R.id.widget_feels_text,
                R.id.widget_feels_temp_text, R.id.widget_update_day_text, R.id.widget_update_text,
                R.id.widget_precipitation_value, R.id.widget_day1_text, R.id.widget_day1_hi_lo_text,
                R.id.widget_day1_number_text, R.id.widget_day2_text, R.id.widget_day2_hi_lo_text,
                R.id.widget_day2_number_text, R.id.widget_day3_text, R.id.widget_day3_hi_lo_text,
                R.id.widget_day3_number_text);


        // Hidden because only the dynamic-color theme shows the temperature background.
        remoteViews.setViewVisibility(R.id.widget_temp_background, View.INVISIBLE);
        // White refresh icon, the same variant the dynamic theme uses.
        remoteViews.setImageViewResource(R.id.widget_refresh_btn, R.drawable.ic_action_refresh_widget_white);

        // An opaque white filter tints these icons white, replacing the transparent filter the
        // default theme sets.
        remoteViews.setInt(R.id.widget_weather_image, "setColorFilter", Color.argb(255, 255, 255, 255));
        remoteViews.setInt(R.id.widget_precipitation_icon, "setColorFilter", Color.argb(255, 255, 255, 255));
        remoteViews.setInt(R.id.widget_day1_conditions_icon, "setColorFilter", Color.argb(255, 255, 255, 255));
        remoteViews.setInt(R.id.widget_day2_conditions_icon, "setColorFilter", Color.argb(255, 255, 255, 255));
        remoteViews.setInt(R.id.widget_day3_conditions_icon, "setColorFilter", Color.argb(255, 255, 255, 255));
        // Resource id 0 removes the bottom strip background that the default theme sets.
        remoteViews.setInt(R.id.days_forecast_wrapper, "setBackgroundResource", 0);
    }

    @Override
    public void showProgressBar(final Context context, final int widgetId, final RemoteViews remoteViews) {
        // The gray spinner is hidden and the white one shown, matching the white icons.
        remoteViews.setViewVisibility(R.id.widget_refresh_btn, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_refresh_progress_bar, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_refresh_progress_bar_white, View.VISIBLE);
    }

    @Override
    public void hideProgressBar(final Context context, final int widgetId, final RemoteViews remoteViews) {
        // Both spinners are hidden so the refresh button returns no matter which one was shown.
        remoteViews.setViewVisibility(R.id.widget_refresh_btn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_refresh_progress_bar_white, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_refresh_progress_bar, View.INVISIBLE);

    }
}
