/*
 * Gson model of one zip and its segment strings; toString joins them as zip=segments, e.g.
 * 12345=[a, b], printing null for an absent field.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx;

import java.util.List;

/**
 * The WeatherFX segments of one zip.
 */
public class Hzc {

    private String zip;
    private List<String> segments;

    public String getZip() {
        return zip;
    }

    public List<String> getSegments() {
        return segments;
    }

    @Override
    public String toString() {
        return zip + "=" + segments;
    }
}
