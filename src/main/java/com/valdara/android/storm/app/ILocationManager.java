/*
 * Package-private contract for location state. It starts and stops location loading, reports
 * whether the app location has expired, and hands out holders for the GPS, current and recent
 * locations plus the saved-locations editor.
 */
package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import com.valdara.android.storm.location.database.dao.LocationInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

interface ILocationManager {

    @IntDef({APP_LOCATION, PUSH_NOTIFICATION_LOCATION})
    @Retention(RetentionPolicy.SOURCE)
    @interface LocationType {

    }

    int APP_LOCATION = 1;

    int PUSH_NOTIFICATION_LOCATION = 2;

    void startLocationLoading();

    void stopLocationLoading();

    /**
     * Checks if current app location is expired.
     *
     * @return true if current app location is expired, false otherwise.
     */
    boolean isCurrentAppLocationExpired();

    ILoadableDataHolder<LocationInfo> getGpsLocationHolder();

    /**
     * The argument takes one of the LocationType values, APP_LOCATION or
     * PUSH_NOTIFICATION_LOCATION, to choose which current location is managed.
     */
    ICurrentLocationInfoManager getCurrentLocationInfoManager(@LocationType int appIntentAction);

    ISavedLocationInfosEditor getLocationInfosEditor();

    ICurrentLocationDataHolder getCurrentLocationHolder(@LocationType int appIntentAction);

    IDataHolder<List<LocationInfo>> getRecentLocationsHolder();

}
