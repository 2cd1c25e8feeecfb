package com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx;

import java.util.List;

/**
 * WeatherFX segments: those of the current weather where the device is, and those of each zip
 * asked for.
 */
public class Wfxtg {

    /**
     * Segments of the current weather, independent of any zip.
     */
    private List<String> current;
    /**
     * Zip-based segments in groups; either list may be null.
     */
    private List<ScatterSeg> scatterSegs;

    public List<String> getCurrent() {
        return current;
    }

    public List<ScatterSeg> getScatterSegs() {
        return scatterSegs;
    }
}
