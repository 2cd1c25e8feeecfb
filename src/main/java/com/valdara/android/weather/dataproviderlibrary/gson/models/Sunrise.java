package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of a sunrise time.
 */
public class Sunrise {
    /**
     * The time is wrapped in Date; its tzOffsetHours gives the local time.
     */
    private Date date;

    public Date getDate() {
        return date;
    }
}
