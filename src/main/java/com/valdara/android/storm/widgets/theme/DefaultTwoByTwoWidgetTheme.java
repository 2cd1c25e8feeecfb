/*
 * Applies the default 2x2 widget look: a fixed background drawable, resource colors for the
 * location and update texts, white for the other texts, and a temperature text tinted from the
 * cached mini forecast. The widget id is used only to read that cache. The progress methods swap
 * the refresh button for the gray spinner and back.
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
import com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast.MiniForecastConditionsV3;

class DefaultTwoByTwoWidgetTheme extends BaseWidgetTheme implements IWidgetTheme {

    DefaultTwoByTwoWidgetTheme(IWidgetUiSettings widgetUiSettings) {
        super(widgetUiSettings);
    }

    /**
     * changeTempColor runs after the white pass that includes widget_temp_text, so a cached
     * temperature overrides the white. Without one, the temperature text stays white.
     */
    @Override
    public void applyUiSettings(final Context context, final int widgetId, final RemoteViews remoteViews) {
        //changing main layout background
        remoteViews.setInt(R.id.widget_main_layout, "setBackgroundResource", R.drawable.widget_background);
        //changing the location text color
        setWidgetTextViewTextColor(remoteViews, context.getResources().getColor(R.color.title_orange),
                R.id.widget_location_text);
        //changing the update day and update text color
        setWidgetTextViewTextColor(remoteViews,
                context.getResources().getColor(R.color.text_color_dark_station_color), R.id.widget_update_day_text,
                R.id.widget_update_text);

        //changing the color of the rest of the text fields
        setWidgetTextViewTextColor(remoteViews, context.getResources().getColor(android.R.color.white),
                R.id.widget_weather_text, R.id.widget_temp_text, R.id.widget_feels_text, R.id.widget_feels_temp_text,
                R.id.widget_precipitation_value, R.id.widget_day1_text, R.id.widget_day1_hi_lo_text,
                R.id.widget_day1_number_text, R.id.widget_day2_text, R.id.widget_day2_hi_lo_text,
                R.id.widget_day2_number_text, R.id.widget_day3_text, R.id.widget_day3_hi_lo_text,
                R.id.widget_day3_number_text);
        //changing the temperature text color
        changeTempColor(context, widgetId, remoteViews);

        remoteViews.setInt(R.id.widget_feels_text, "setVisibility", View.VISIBLE);
        // Only the dynamic-color theme shows the temperature background. INVISIBLE hides it but
        // keeps its layout space.
        remoteViews.setViewVisibility(R.id.widget_temp_background, View.INVISIBLE);
        // Uses the plain refresh icon here, while the transparent and dynamic themes set the
        // _white variant.
        remoteViews.setImageViewResource(R.id.widget_refresh_btn, R.drawable.ic_action_refresh_widget);
        // A fully transparent filter replaces the opaque white filter that the transparent and
        // dynamic themes set on these same icons, so their white tint does not carry over.
        remoteViews.setInt(R.id.widget_weather_image, "setColorFilter", Color.argb(0, 0, 0, 0));
        remoteViews.setInt(R.id.widget_precipitation_icon, "setColorFilter", Color.argb(0, 0, 0, 0));
        remoteViews.setInt(R.id.widget_day1_conditions_icon, "setColorFilter", Color.argb(0, 0, 0, 0));
        remoteViews.setInt(R.id.widget_day2_conditions_icon, "setColorFilter", Color.argb(0, 0, 0, 0));
        remoteViews.setInt(R.id.widget_day3_conditions_icon, "setColorFilter", Color.argb(0, 0, 0, 0));
        // Restores the bottom strip drawable, which the other two 2x2 themes clear by passing
        // resource 0.
        remoteViews.setInt(R.id.days_forecast_wrapper, "setBackgroundResource", R.drawable.widget_2x2_btm_bkgnd);
    }

    /**
     * This theme uses the gray spinner and keeps the white one hidden, so only one spinner shows
     * at a time.
     */
    @Override
    public void showProgressBar(final Context context, final int widgetId, final RemoteViews remoteViews) {
        //set refresh icon to invisible
        remoteViews.setViewVisibility(R.id.widget_refresh_btn, View.INVISIBLE);
        //set refresh progress bar white to invisible
        remoteViews.setViewVisibility(R.id.widget_refresh_progress_bar_white, View.INVISIBLE);
        //set refresh progress bar gray to visible
        remoteViews.setViewVisibility(R.id.widget_refresh_progress_bar, View.VISIBLE);
    }

    /**
     * Both spinners are hidden, not only the gray one, so the refresh button returns whichever
     * spinner was showing.
     */
    @Override
    public void hideProgressBar(final Context context, final int widgetId, final RemoteViews remoteViews) {
        //set refresh icon to visible
        remoteViews.setViewVisibility(R.id.widget_refresh_btn, View.VISIBLE);
        //set refresh progress bar gray to invisible
        remoteViews.setViewVisibility(R.id.widget_refresh_progress_bar, View.INVISIBLE);
        //set refresh progress bar white to invisible
        remoteViews.setViewVisibility(R.id.widget_refresh_progress_bar_white, View.INVISIBLE);
    }

    /**
     * Sets the temperature text color from the cached forecast data.
     * @param context
     *         the context
     * @param widgetId
     *         the widgetId
     * @param remoteViews
     *         the remote view
     */
    protected void changeTempColor(final Context context, final int widgetId, final RemoteViews remoteViews) {
        // The cache is looked up by widget id and data type. A null result skips the tint and
        // leaves the temperature text white.
        IWidgetDataCache<MiniForecastConditionsV3.MiniForecastV3> widgetDataCache =
                WidgetCacheProvider.getDefaultWidgetDataCache(context, MiniForecastConditionsV3.MiniForecastV3.class,
                        widgetId);
        MiniForecastConditionsV3.MiniForecastV3 data =
                widgetDataCache.getWidgetData(MiniForecastConditionsV3.MiniForecastV3.class);
        // Both the cached record and its Fahrenheit value must be present before a color is
        // derived.
        if (data != null && data.getTempF() != null) {

            // ColorProvider is obtained with the application context and maps the Fahrenheit
            // reading to an app color, which becomes the temperature text color.
            ColorProvider provider = ColorProvider.getInstance(context.getApplicationContext());
            int tempColor = provider.getAppColorFromFahrenheit(data.getTempF());
            setWidgetTextViewTextColor(remoteViews, tempColor, R.id.widget_temp_text);
        }
    }
}
