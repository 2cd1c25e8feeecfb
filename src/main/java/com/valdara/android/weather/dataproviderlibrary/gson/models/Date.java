package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of a point in time: epoch seconds, the offset of the place's time zone and its local date names.
 */
public class Date {
    /**
     * Epoch seconds; multiply by 1000 for java.util.Date, which this class shadows in this
     * package.
     */
    private Long epoch;
    /**
     * A Double, so offsets like 5.5 hours fit.
     */
    private Double tzOffsetHours;
    private Integer day;
    private Integer month;
    private String monthname;
    private String weekday;
    private String weekdayShort;

    public Long getEpoch() {
        return epoch;
    }

    public Double getTzOffsetHours() {
        return tzOffsetHours;
    }

    public Integer getDay() {
        return day;
    }

    public Integer getMonth() {
        return month;
    }

    public String getMonthname() {
        return monthname;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getWeekdayShort() {
        return weekdayShort;
    }
}
