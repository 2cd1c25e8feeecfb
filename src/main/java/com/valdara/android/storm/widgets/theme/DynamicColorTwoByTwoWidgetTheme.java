/*
 * Applies the temperature-color 2x2 widget look: a transparent main background, white texts and
 * icons, and a visible temperature background tinted from the cached station observation.
 * changeBgColor reads that observation through the cache keyed by widget id. It logs and swallows
 * any failure, so the remaining view updates in applyUiSettings still run. Progress display uses
 * the white spinner to match the white icons.
 */
package com.valdara.android.storm.widgets.theme;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IWidgetUiSettings;
import com.valdara.android.storm.utils.ColorProvider;
import com.valdara.android.storm.widgets.cache.IWidgetDataCache;
import com.valdara.android.storm.widgets.cache.WidgetCacheProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

class DynamicColorTwoByTwoWidgetTheme extends BaseWidgetTheme implements IWidgetTheme {

    /**
     * Log tag for failures in changeBgColor.
     */
    private static final String TAG = DynamicColorTwoByTwoWidgetTheme.class.getSimpleName();

    DynamicColorTwoByTwoWidgetTheme(final IWidgetUiSettings widgetUiSettings) {
        super(widgetUiSettings);
    }

    /**
     * changeBgColor only sets the filter of widget_temp_background, and the text pass that follows
     * only sets text colors. The two steps touch different views, so their order does not change
     * the result.
     */
    @Override
    public void applyUiSettings(final Context context, final int widgetId, final RemoteViews remoteViews) {
        //set the main background to transparent
        remoteViews.setInt(R.id.widget_main_layout, "setBackgroundResource", android.R.color.transparent);
        //changing the temperature background
        changeBgColor(context, widgetId, remoteViews);
        //changing the color of the text fields
        setWidgetTextViewTextColor(remoteViews, context.getResources().getColor(android.R.color.white),
                R.id.widget_location_text, R.id.widget_weather_text, R.id.widget_temp_text, R.id.widget_feels_text,
                R.id.widget_feels_temp_text, R.id.widget_update_day_text, R.id.widget_update_text,
                R.id.widget_precipitation_value, R.id.widget_day1_text, R.id.widget_day1_hi_lo_text,
                R.id.widget_day1_number_text, R.id.widget_day2_text, R.id.widget_day2_hi_lo_text,
                R.id.widget_day2_number_text, R.id.widget_day3_text, R.id.widget_day3_hi_lo_text,
                R.id.widget_day3_number_text);

        // Made visible here because the default and transparent themes set it INVISIBLE.
        remoteViews.setViewVisibility(R.id.widget_temp_background, View.VISIBLE);
        // White refresh icon to match the white texts.
        remoteViews.setImageViewResource(R.id.widget_refresh_btn, R.drawable.ic_action_refresh_widget_white);

        // An opaque white filter tints the precipitation, day and weather icons white, replacing
        // the transparent filter the default theme sets.
        remoteViews.setInt(R.id.widget_precipitation_icon, "setColorFilter", Color.argb(255, 255, 255, 255));
        remoteViews.setInt(R.id.widget_day1_conditions_icon, "setColorFilter", Color.argb(255, 255, 255, 255));
        remoteViews.setInt(R.id.widget_day2_conditions_icon, "setColorFilter", Color.argb(255, 255, 255, 255));
        remoteViews.setInt(R.id.widget_day3_conditions_icon, "setColorFilter", Color.argb(255, 255, 255, 255));
        remoteViews.setInt(R.id.widget_weather_image, "setColorFilter", Color.argb(255, 255, 255, 255));
        // Resource id 0 removes the bottom strip background that the default theme sets.
        remoteViews.setInt(R.id.days_forecast_wrapper, "setBackgroundResource", 0);
    }

    @Override
    public void showProgressBar(final Context context, final int widgetId, final RemoteViews remoteViews) {
        // The gray spinner is hidden and the white one shown, matching this theme's white
        // foreground.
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

    /**
     * Sets the temperature background color from the cached observation, or a transparent one when no
     * temperature is available.
     * @param context
     *         the context
     * @param widgetId
     *         the widgetId
     * @param remoteViews
     *         the remote view
     */
    private void changeBgColor(final Context context, final int widgetId, final RemoteViews remoteViews) {
        try {
            // The cache lookup sits inside the try, so a failure while reading the cache also ends
            // in the log call instead of propagating.
            IWidgetDataCache<WeatherStationDetails> widgetDataCache =
                    WidgetCacheProvider.getDefaultWidgetDataCache(context, WeatherStationDetails.class, widgetId);
            WeatherStationDetails data =
                    widgetDataCache.getWidgetData(WeatherStationDetails.class);

            // Each step of the chain, record, current observation and temperature, is checked for
            // null before the temperature is used.
            if (data != null && data.getCurrentObservation() != null
                    && data.getCurrentObservation().getTemperature() != null) {
                ColorProvider provider = ColorProvider.getInstance(context.getApplicationContext());
                // The Fahrenheit temperature is mapped to an app color, which is applied as the
                // color filter on the temperature background.
                int bgColor = provider.getAppColorFromFahrenheit(data.getCurrentObservation().getTemperature());
                remoteViews.setInt(R.id.widget_temp_background, "setColorFilter", bgColor);
            } else {
                remoteViews.setInt(R.id.widget_temp_background, "setColorFilter", android.R.color.transparent);
            }
        } catch (Exception e) {
            // The failure is logged and swallowed, so applyUiSettings goes on to set text colors
            // and icons.
            LoggerProvider.getLogger()
                    .e(TAG, " changeBgColor:: exception while setting the color for background.", e);
        }
    }
}
