package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of the sun and moon times of one day, the moon phase name and the moon age in days.
 */
public class AstronomyDay {
    private Sunrise sunrise;
    private Sunset sunset;
    private Moonrise moonrise;
    private Moonset moonset;
    private String moonPhase;
    /**
     * Boxed, so it is null rather than 0 when the answer leaves the age out. Check before
     * unboxing.
     */
    private Integer moonAge;

    public Sunrise getSunrise() {
        return sunrise;
    }

    public Sunset getSunset() {
        return sunset;
    }

    public Moonrise getMoonrise() {
        return moonrise;
    }

    public Moonset getMoonset() {
        return moonset;
    }

    public String getMoonPhase() {
        return moonPhase;
    }

    public Integer getMoonAge() {
        return moonAge;
    }
}
