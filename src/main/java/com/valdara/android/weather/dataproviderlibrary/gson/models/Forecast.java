package com.valdara.android.weather.dataproviderlibrary.gson.models;

import java.util.List;

/**
 * Gson model of the forecast: the days from today on.
 */
public class Forecast {
    /**
     * Index 0 is today, and the later days follow in order.
     */
    private List<Day> days;

    public List<Day> getDays() {
        return days;
    }
}
