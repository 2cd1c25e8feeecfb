package com.valdara.android.storm.widgets.theme;

import android.widget.RemoteViews;

import com.valdara.android.storm.app.IWidgetUiSettings;

/**
 * Shared base for widget themes; keeps the widget UI settings, which the notification themes pass
 * as null.
 */
abstract class BaseWidgetTheme {

    private IWidgetUiSettings widgetUiSettings;

    /**
     * BaseWidgetTheme constructor.
     * @param widgetUiSettings
     *         the widgetUiSettings to set
     */
    BaseWidgetTheme(IWidgetUiSettings widgetUiSettings) {
        this.widgetUiSettings = widgetUiSettings;
    }

    /**
     * Sets the color to the text fields.
     * @param remoteViews
     *         the RemoteViews object
     * @param color
     *         the color which to be set on text
     * @param remoteTextViewId
     *         the views ids  for which the color must be set
     */
    protected void setWidgetTextViewTextColor(final RemoteViews remoteViews, final int color,
                                              final int... remoteTextViewId) {
        // A null id array is skipped, and an empty one sets nothing.
        if (remoteTextViewId != null) {
            for (int i = 0; i < remoteTextViewId.length; i++) {
                remoteViews.setTextColor(remoteTextViewId[i], color);
            }
        }
    }

    /**
     * @return the widgetUiSettings
     */
    protected IWidgetUiSettings getWidgetUiSettings() {
        // May be null for the notification themes, so only themes built with settings may read it.
        return widgetUiSettings;
    }

}
