/*
 * Returns the data holder for the LocationInfo tied to a given widget id.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.location.database.dao.LocationInfo;

public interface IWidgetLocationInfoHolderProvider {

    IDataHolder<LocationInfo> getWidgetLocationInfoHolder(int widgetId);
}
