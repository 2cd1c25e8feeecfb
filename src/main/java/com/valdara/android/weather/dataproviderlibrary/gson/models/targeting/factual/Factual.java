package com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.factual;

import java.util.List;

/**
 * Answer of the Factual service: the place segments of the location.
 */
public class Factual {

    /**
     * Null when the answer holds no segments; check before iterating.
     */
    private List<String> segments;

    public List<String> getSegments() {
        return segments;
    }
}
