/*
 * Read-only Gson model of a personal weather station's identity; every field, the numeric ones
 * included, is a String, so no conversion happens while parsing.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of the identity of a personal weather station; elevation is in feet.
 */
public class Pwsidentity {
    private String id;
    private String neighborhood;
    private String city;
    private String state;
    private String lastUpdated;
    /**
     * Kept as text under the HMS names, unlike the decimal lat and lon strings of autocomplete
     * results.
     */
    private String latitudeHMS;
    private String longitudeHMS;
    /**
     * The elevation is text and may be null, so parse it before any arithmetic or comparison in
     * feet.
     */
    private String elevation;
    private String stationtype;
    private String photohandle;

    public String getId() {
        return id;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getLatitudeHMS() {
        return latitudeHMS;
    }

    public String getLongitudeHMS() {
        return longitudeHMS;
    }

    public String getElevation() {
        return elevation;
    }

    public String getStationtype() {
        return stationtype;
    }

    public String getPhotohandle() {
        return photohandle;
    }
}
