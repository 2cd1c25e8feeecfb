package com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac;

/**
 * Gson model of the almanac of one day of the year (F): normal high and low, records and their years.
 */
public class DailyAlmanacSummary {
    /**
     * Temperatures are boxed Doubles in F and are null when the answer leaves them out.
     */
    private Double avgHighTemperature;
    private Double avgLowTemperature;
    private Double recordHighTemperature;
    /**
     * Each year belongs to the record above it and can be null on its own.
     */
    private Integer recordHighYear;
    private Double recordLowTemperature;
    private Integer recordLowYear;

    public Double getAvgHighTemperature() {
        return avgHighTemperature;
    }

    public Double getAvgLowTemperature() {
        return avgLowTemperature;
    }

    public Double getRecordHighTemperature() {
        return recordHighTemperature;
    }

    public Integer getRecordHighYear() {
        return recordHighYear;
    }

    public Double getRecordLowTemperature() {
        return recordLowTemperature;
    }

    public Integer getRecordLowYear() {
        return recordLowYear;
    }
}
