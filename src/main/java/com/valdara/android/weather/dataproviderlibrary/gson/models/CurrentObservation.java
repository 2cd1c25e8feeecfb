/*
 * Read-only Gson model of a station's current observation: a nested Station gives the id and name,
 * the package's Date model gives the time, and the other fields are condition text, an icon and
 * numeric readings. There are no setters, so the values come only from deserialization.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of the current observation at a station (imperial units: F, mph, inHg, mi, in).
 */
public class CurrentObservation {
    private Station station;
    /**
     * This is the package's own Date model with epoch seconds and tz offset, not java.util.Date.
     */
    private Date date;
    private String condition;
    private String icon;
    /**
     * The readings are boxed Doubles, so one missing from the JSON is null rather than 0; unboxing
     * it without a check throws NullPointerException.
     */
    private Double temperature;
    private Double feelslike;
    private Double dewpoint;
    private Double humidity;
    private Double windSpeed;
    private Double windGustSpeed;
    private Double windDirDegrees;
    private Double pressure;
    private Double visibility;
    /**
     * These are two precipitation totals, the last hour and the day so far, both in inches.
     */
    private Double precip1hr;
    private Double precipToday;

    public Station getStation() {
        return station;
    }

    public Date getDate() {
        return date;
    }

    public String getCondition() {
        return condition;
    }

    public String getIcon() {
        return icon;
    }

    public Double getTemperature() {
        return temperature;
    }

    public Double getFeelslike() {
        return feelslike;
    }

    public Double getDewpoint() {
        return dewpoint;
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

    public Double getWindDirDegrees() {
        return windDirDegrees;
    }

    public Double getPressure() {
        return pressure;
    }

    public Double getVisibility() {
        return visibility;
    }

    public Double getPrecip1hr() {
        return precip1hr;
    }

    public Double getPrecipToday() {
        return precipToday;
    }

    /** The station that made the observation. */
    public static class Station {
        /**
         * Either field is null when the JSON omits it.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
