package com.valdara.android.weather.dataproviderlibrary.gson.models;

import java.util.List;

/**
 * Gson model of one day of history: its observations.
 */
public class HistoryDay {
    /**
     * Null, not empty, when the answer leaves the list out.
     */
    private List<Observation> observations;

    public List<Observation> getObservations() {
        return observations;
    }
}
