/*
 * Plain holder of display strings for current, record-high, record-low and average readings. Each
 * getter returns what its setter stored, with no formatting, conversion or validation in between.
 */
package com.valdara.android.storm.ui.custom.dayinhistory;

/**
 * Package-private, so only code in this package can build or read these labels. Every field starts
 * as null until its setter is called.
 */
class DayInHistoryDataLabels {
    private String currentValueText;
    private String currentLabelText;
    /**
     * Record high keeps three strings: value, label and the year it was set. Record low below has
     * the same trio.
     */
    private String recordHighValueText;
    private String recordHighLabelText;
    private String recordHighYearText;
    private String recordLowValueText;
    private String recordLowLabelText;
    private String recordLowYearText;
    /**
     * The averages carry only a value and a label, with no year field.
     */
    private String avgLowValueText;
    private String avgLowLabelText;
    private String avgHighValueText;
    private String avgHighLabelText;

    /**
     * Returns null if setCurrentValueText was never called, so code showing this text should
     * expect that.
     */
    public String getCurrentValueText() {
        return currentValueText;
    }

    /**
     * Stores the reference as given and accepts null or empty strings unchanged.
     */
    public void setCurrentValueText(String currentValueText) {
        this.currentValueText = currentValueText;
    }

    public String getCurrentLabelText() {
        return currentLabelText;
    }

    public void setCurrentLabelText(String currentLabelText) {
        this.currentLabelText = currentLabelText;
    }

    public String getRecordHighValueText() {
        return recordHighValueText;
    }

    public void setRecordHighValueText(String recordHighValueText) {
        this.recordHighValueText = recordHighValueText;
    }

    public String getRecordHighLabelText() {
        return recordHighLabelText;
    }

    public void setRecordHighLabelText(String recordHighLabelText) {
        this.recordHighLabelText = recordHighLabelText;
    }

    /**
     * The year is held as text like the other fields, so any numeric formatting happens before it
     * is set.
     */
    public String getRecordHighYearText() {
        return recordHighYearText;
    }

    public void setRecordHighYearText(String recordHighYearText) {
        this.recordHighYearText = recordHighYearText;
    }

    public String getRecordLowValueText() {
        return recordLowValueText;
    }

    public void setRecordLowValueText(String recordLowValueText) {
        this.recordLowValueText = recordLowValueText;
    }

    public String getRecordLowLabelText() {
        return recordLowLabelText;
    }

    public void setRecordLowLabelText(String recordLowLabelText) {
        this.recordLowLabelText = recordLowLabelText;
    }

    public String getRecordLowYearText() {
        return recordLowYearText;
    }

    public void setRecordLowYearText(String recordLowYearText) {
        this.recordLowYearText = recordLowYearText;
    }

    public String getAvgLowValueText() {
        return avgLowValueText;
    }

    /**
     * Low and high averages are set independently, and nothing ties either one to the record
     * values.
     */
    public void setAvgLowValueText(String avgLowValueText) {
        this.avgLowValueText = avgLowValueText;
    }

    public String getAvgLowLabelText() {
        return avgLowLabelText;
    }

    public void setAvgLowLabelText(String avgLowLabelText) {
        this.avgLowLabelText = avgLowLabelText;
    }

    public String getAvgHighValueText() {
        return avgHighValueText;
    }

    public void setAvgHighValueText(String avgHighValueText) {
        this.avgHighValueText = avgHighValueText;
    }

    public String getAvgHighLabelText() {
        return avgHighLabelText;
    }

    public void setAvgHighLabelText(String avgHighLabelText) {
        this.avgHighLabelText = avgHighLabelText;
    }
}
