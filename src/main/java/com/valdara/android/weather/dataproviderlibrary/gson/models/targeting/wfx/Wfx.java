package com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx;

/**
 * Answer of the WeatherFX targeting service: {"wfxtg": {...}}.
 */
public class Wfx {

    /**
     * Null when the answer has no wfxtg object; check before reading segments.
     */
    private Wfxtg wfxtg;

    public Wfxtg getWfxtg() {
        return wfxtg;
    }
}
