package com.valdara.android.storm.widgets.theme;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * Describes the widget theming operations: applying the theme and showing or hiding the progress bar.
 */
public interface IWidgetTheme {

    /**
     * Applies the theme colors and backgrounds to the widget views.
     * @param context
     *         widget context
     * @param widgetId
     *         the widget id
     * @param remoteViews
     *         the views to apply the theme to
     */
    void applyUiSettings(Context context, int widgetId, RemoteViews remoteViews);

    /**
     * Show progress bar view.
     * @param context
     *         the context
     * @param widgetId
     *         the widgetId
     * @param views
     *         the views which consist progress bar
     */
    void showProgressBar(Context context, int widgetId, RemoteViews views);

    /**
     * Hide progress bar view.
     * @param context
     *         the context
     * @param widgetId
     *         the widgetId
     * @param views
     *         the views which consist progress bar
     */
    void hideProgressBar(Context context, int widgetId, RemoteViews views);
}
