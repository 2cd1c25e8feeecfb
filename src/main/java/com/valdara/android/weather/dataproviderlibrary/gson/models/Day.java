package com.valdara.android.weather.dataproviderlibrary.gson.models;

import java.util.List;

/**
 * Gson model of one forecast day: its summary and its hours.
 */
public class Day {
    private Summary summary;
    /**
     * Either list may be null when the answer leaves it out.
     */
    private List<Hour> hours;

    public Summary getSummary() {
        return summary;
    }

    public List<Hour> getHours() {
        return hours;
    }
}
