/*
 * Returns a loadable data holder for the LocationInfo of a given widget id.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.location.database.dao.LocationInfo;

public interface IWidgetLocationInfoLoadableHolderProvider {

    ILoadableDataHolder<LocationInfo> getWidgetLocationInfoHolder(int widgetId);
}
