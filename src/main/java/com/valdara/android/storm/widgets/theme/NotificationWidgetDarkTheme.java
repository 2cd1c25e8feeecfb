/*
 * Dark status-bar notification theme. It sets dark-variant text colors and backgrounds on the
 * notification layout and toggles between the refresh logo and the progress bar. It needs no
 * widget UI settings.
 */
package com.valdara.android.storm.widgets.theme;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.valdara.android.storm.R;

class NotificationWidgetDarkTheme extends BaseWidgetTheme implements IWidgetTheme {

    /**
     * Creates the theme without widget UI settings.
     */
    NotificationWidgetDarkTheme() {
        // Passes null, so getWidgetUiSettings returns null for this theme; none of its methods
        // call it.
        super(null);
    }

    @Override
    public void applyUiSettings(Context context, int widgetId, RemoteViews remoteViews) {
        //changing the location text color
        setWidgetTextViewTextColor(remoteViews,
                context.getResources().getColor(R.color.text_color_dark_secondary),
                R.id.widget_location_text);
        //changing the weather and update text color
        setWidgetTextViewTextColor(remoteViews,
                context.getResources().getColor(R.color.text_body_grey),
                R.id.widget_weather_text, R.id.widget_update_text);

        // Uses the _dk background drawable behind the condition icon, while the light theme sets
        // the plain one.
        remoteViews.setInt(R.id.weather_condition_icon, "setBackgroundResource",
                R.drawable.status_bar_notification_weather_icon_background_dk);
        // A color resource is passed to setBackgroundResource, which accepts color resources as
        // well as drawables.
        remoteViews.setInt(R.id.widget_main_layout, "setBackgroundResource", R.color.status_bar_dark);
    }

    @Override
    public void showProgressBar(Context context, int widgetId, RemoteViews remoteViews) {
        // GONE removes the logo from the layout so the progress bar can take its place.
        // hideProgressBar reverses both steps.
        remoteViews.setViewVisibility(R.id.logo_refresh, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_refresh_progress_bar, View.VISIBLE);
    }

    @Override
    public void hideProgressBar(Context context, int widgetId, RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.logo_refresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_refresh_progress_bar, View.GONE);
    }
}
