/*
 * Returns the current location info manager for a given widget id.
 */
package com.valdara.android.storm.app;

public interface IWidgetLocationInfoManagerProvider {

    ICurrentLocationInfoManager getWidgetCurrentLocationInfoManager(int widgetId);
}
