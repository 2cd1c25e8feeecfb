/*
 * Event that carries the LocationInfo picked from the saved locations. It keeps whatever was
 * passed in, including null.
 */
package com.valdara.android.storm.ui.locationscreen;

import com.valdara.android.storm.location.database.dao.LocationInfo;

class OnSavedLocationSelectedEvent {

    private LocationInfo locationInfo;

    OnSavedLocationSelectedEvent(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }
}
