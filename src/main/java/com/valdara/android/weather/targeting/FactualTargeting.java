package com.valdara.android.weather.targeting;

import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.factual.Factual;

/**
 * Factual place segments of the device's GPS location and when they were fetched.
 */
public class FactualTargeting {

    private final Factual factual;
    /**
     * factual may be null, and AdTargetingManager then sends no fgeo. lastUpdated is kept as
     * given.
     */
    private final long lastUpdated;

    public FactualTargeting(Factual factual, long lastUpdated) {
        this.factual = factual;
        this.lastUpdated = lastUpdated;
    }

    public Factual getFactual() {
        return factual;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }
}
