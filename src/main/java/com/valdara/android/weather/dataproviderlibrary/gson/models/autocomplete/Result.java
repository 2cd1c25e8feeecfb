package com.valdara.android.weather.dataproviderlibrary.gson.models.autocomplete;

/**
 * Gson model of one autocomplete result: a city, or a personal weather station ("pws", with its
 * id). c is the country code; lat and lon are decimal degrees as text.
 */
public class Result {
    private String name;
    /**
     * Type is parsed text, so compare it with equals.
     */
    private String type;
    private String id;
    private String c;
    /**
     * Coordinates are text; parse to double before use, and expect null when absent.
     */
    private String lat;
    private String lon;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getC() {
        return c;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
