/*
 * Gets or removes the default location info settings of one widget, keyed by its widget id.
 */
package com.valdara.android.storm.app;

public interface IWidgetsLocationInfoSettingsProvider {
    ILocationInfoSettings getDefaultWidgetLocationInfoSettings(int widgetId);

    void removeDefaultWidgetLocationInfoSettings(int widgetId);
}
