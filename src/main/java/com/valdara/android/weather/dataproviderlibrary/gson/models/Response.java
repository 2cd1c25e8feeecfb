package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of the response header of the weather details.
 */
public class Response {
    /**
     * The place the details are for; null if the answer omits it.
     */
    private Location location;

    public Location getLocation() {
        return location;
    }
}
