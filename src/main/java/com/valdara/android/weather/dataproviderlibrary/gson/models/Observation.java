/*
 * Read-only Gson model of one history observation, a subset of CurrentObservation's readings
 * without condition, icon or wind direction; the values are set only by deserialization.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of one observation in the history.
 */
public class Observation {
    private Date date;
    /**
     * The readings are boxed Doubles, so one missing from the JSON is null; check it before
     * unboxing to avoid a NullPointerException.
     */
    private Double temperature;
    private Double humidity;
    private Double windSpeed;
    private Double windGustSpeed;
    private Double dewpoint;
    private Double pressure;
    private Double visibility;

    public Date getDate() {
        return date;
    }

    public Double getTemperature() {
        return temperature;
    }

    public Double getHumidity() {
        return humidity;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }

    public Double getWindGustSpeed() {
        return windGustSpeed;
    }

    public Double getDewpoint() {
        return dewpoint;
    }

    public Double getPressure() {
        return pressure;
    }

    public Double getVisibility() {
        return visibility;
    }
}
