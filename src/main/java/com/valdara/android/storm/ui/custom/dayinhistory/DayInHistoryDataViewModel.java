/*
 * Holds nullable temperature readings for one day, plus the units they are in, which default to
 * Fahrenheit. The readings are current, record high and low with their years, and average low and
 * high. isEmpty tells whether any temperature is present.
 */
package com.valdara.android.storm.ui.custom.dayinhistory;

import com.valdara.android.storm.app.TemperatureUnits;

public class DayInHistoryDataViewModel {

    /**
     * Boxed Double so that null can mean no data. The average and current fields below follow the
     * same rule.
     */
    private Double recordHightTemperature;
    /**
     * Years are boxed Integers and are null when unknown.
     */
    private Integer yearRecordHigh;
    private Double recordLowTemperature;
    private Integer yearRecordLow;
    private Double avgLowTemperature;
    private Double avgHighTemperature;
    private Double currentTemperature;
    /**
     * Units are only stored here, and no value in this class is converted when they change.
     */
    private TemperatureUnits temperatureUnits = TemperatureUnits.FAHRENHEIT;

    public Double getRecordHighTemperature() {
        return recordHightTemperature;
    }

    public void setRecordHighTemperature(Double recordHightTemperature) {
        this.recordHightTemperature = recordHightTemperature;
    }

    public Integer getYearRecordHigh() {
        return yearRecordHigh;
    }

    public void setYearRecordHigh(Integer yearRecordHigh) {
        this.yearRecordHigh = yearRecordHigh;
    }

    public Double getRecordLowTemperature() {
        return recordLowTemperature;
    }

    public void setRecordLowTemperature(Double recordLowTemperature) {
        this.recordLowTemperature = recordLowTemperature;
    }

    public Integer getYearRecordLow() {
        return yearRecordLow;
    }

    public void setYearRecordLow(Integer yearRecordLow) {
        this.yearRecordLow = yearRecordLow;
    }

    public Double getAvgLowTemperature() {
        return avgLowTemperature;
    }

    public void setAvgLowTemperature(Double avgLowTemperature) {
        this.avgLowTemperature = avgLowTemperature;
    }

    public Double getAvgHighTemperature() {
        return avgHighTemperature;
    }

    public void setAvgHighTemperature(Double avgHighTemperature) {
        this.avgHighTemperature = avgHighTemperature;
    }

    public Double getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(Double currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public TemperatureUnits getTemperatureUnits() {
        return temperatureUnits;
    }

    public void setTemperatureUnits(TemperatureUnits temperatureUnits) {
        this.temperatureUnits = temperatureUnits;
    }

    /**
     * True only when all five temperatures are null. Years and units are ignored, so a model with
     * only yearRecordHigh set still counts as empty.
     */
    public boolean isEmpty() {
        return currentTemperature == null && recordLowTemperature == null &&
                recordHightTemperature == null && avgLowTemperature == null &&
                avgHighTemperature == null;
    }
}
