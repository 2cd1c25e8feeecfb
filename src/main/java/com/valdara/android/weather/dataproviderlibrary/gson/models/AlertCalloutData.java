package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of the details of one alert shown in a map callout; start and end are epoch seconds.
 */
public class AlertCalloutData {
    private String type;
    private String description;
    /**
     * Start and end are epoch seconds as text, not numbers; parse before comparing.
     */
    private String start;
    private String end;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
