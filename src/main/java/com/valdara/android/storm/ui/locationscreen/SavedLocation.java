/*
 * Holds one saved location for the list: a fixed id, a display name and a criteria string, plus a
 * mini forecast that can be attached after creation.
 */
package com.valdara.android.storm.ui.locationscreen;

class SavedLocation {
    private final int id;
    private final String locationName;
    private final String criteriaString;
    /**
     * Null until setMiniForecast is called.
     */
    private MiniForecast miniForecast;

    SavedLocation(int id, String locationName, String criteriaString) {
        this.id = id;
        this.locationName = locationName;
        this.criteriaString = criteriaString;
    }

    int getId() {
        return id;
    }

    String getLocationName() {
        return locationName;
    }

    String getCriteriaString() {
        return criteriaString;
    }

    public MiniForecast getMiniForecast() {
        return miniForecast;
    }

    public void setMiniForecast(MiniForecast miniForecast) {
        this.miniForecast = miniForecast;
    }
}
