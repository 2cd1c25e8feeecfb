/*
 * Read-only Gson model of one forecast hour: the time as the package's Date model, condition text
 * and icon, and boxed readings that stay null when absent.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of one forecast hour.
 */
public class Hour {
    private Date date;
    private String condition;
    private String icon;
    private Double temperature;
    private Double pop;
    private Double uvIndex;
    /**
     * The wind direction is text here, while CurrentObservation gives it as numeric degrees.
     */
    private String windDir;
    private Double windSpeed;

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

    public Double getPop() {
        return pop;
    }

    public Double getUvIndex() {
        return uvIndex;
    }

    public String getWindDir() {
        return windDir;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }
}
