/*
 * Lists the forecast sources, each with an integer id for storage. valueOf(int) maps any unknown
 * id, including the -1 read when nothing is stored, to BEST_FORECAST.
 */
package com.valdara.android.storm.app;

public enum ForecastSource {

    BEST_FORECAST(0),
    NWS_FORECAST(1);

    public static ForecastSource valueOf(int id) {
        final ForecastSource[] allValues = values();
        for (ForecastSource nextSources : allValues) {
            if (nextSources.getId() == id) {
                return nextSources;
            }
        }
        return BEST_FORECAST;
    }

    private final int id;

    ForecastSource(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
