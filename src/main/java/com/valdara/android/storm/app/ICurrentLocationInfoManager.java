/*
 * Contract for choosing the current location: an explicit location info, the GPS location, a GPS
 * refresh or a reset.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.location.database.dao.LocationInfo;

public interface ICurrentLocationInfoManager {

    void setCurrentLocationInfo(LocationInfo locationInfo);

    void setCurrentGpsLocationInfo(boolean clearGpsAlerts);

    void clearLocationInfoSettings();

    boolean refreshGpsLocation();
}
