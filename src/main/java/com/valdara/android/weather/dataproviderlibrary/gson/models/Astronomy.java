package com.valdara.android.weather.dataproviderlibrary.gson.models;

import java.util.List;

/**
 * Gson model of the astronomy part of the weather details: one entry per forecast day.
 */
public class Astronomy {
    /**
     * Null when the answer leaves the astronomy part out.
     */
    private List<AstronomyDay> days;

    public List<AstronomyDay> getDays() {
        return days;
    }
}
