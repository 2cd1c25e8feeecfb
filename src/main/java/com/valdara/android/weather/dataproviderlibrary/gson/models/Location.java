package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of the place the weather details are for.
 */
public class Location {
    /**
     * Each part may be null when the answer leaves it out.
     */
    private String city;
    private String state;
    private String country;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }
}
