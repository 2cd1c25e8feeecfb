package com.valdara.android.storm.app;

import com.valdara.android.storm.location.database.dao.LocationInfo;

import java.util.Map;

/**
 * A marker interface including all the methods, that must be defined in the ApplicationLevelResource
 * No other user is allowed to call these method, even though they are public. In order to prevent this rule from breaking accidentally, we
 * having made this interface package local.
 * <p>
 * Make sure, that only allowed classes can use it.
 */
interface IBaseCurrentLocationInfoManager extends ICurrentLocationInfoManager {


    /**
     * Receives both the previous and the new location info; either one may need handling as null.
     */
    interface ICurrentLocationInfoChangedListener {
        void onCurrentLocationInfoChanged(ILocationInfoSettings locationInfoSettings,
                                          LocationInfo prevLocationInfo,
                                          LocationInfo currentLocationInfo);
    }

    interface IOnGpsClearListener {
        void onClearGps();
    }

    interface IOnRefreshGpsListener {
        /**
         * The boolean result is passed back by refreshGpsLocation.
         */
        boolean onRefreshGps();
    }

    /**
     * The map is keyed by location info id.
     */
    void setLocationInfos(Map<Integer, LocationInfo> locationInfos);

    void registerListener(ICurrentLocationInfoChangedListener listener);

    void unregisterListener(ICurrentLocationInfoChangedListener listener);

    void setOnClearGpsListener(IOnGpsClearListener listener);

    void setOnRefreshGpsListener(IOnRefreshGpsListener listener);

    ILocationInfoSettings getLocationInfoSettings();
}
