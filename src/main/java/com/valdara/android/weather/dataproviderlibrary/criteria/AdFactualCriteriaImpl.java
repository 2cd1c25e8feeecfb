/*
 * Holds the values the Factual adapter puts into its JSON body. Every value, including the
 * position, is a string, so it is sent exactly as given.
 */
package com.valdara.android.weather.dataproviderlibrary.criteria;

import com.android.volley.Request;

/**
 * Factual request: the hashed advertising and device ids and the GPS position (as text).
 */
public class AdFactualCriteriaImpl extends AbstractBaseCriteria {

    private final String adId;
    private final String deviceId;
    private final String lat;
    private final String lng;

    public AdFactualCriteriaImpl(String adId, String deviceId, String lat, String lng) {
        // Never cached and always at normal priority; callers can't change either setting.
        super(false, Request.Priority.NORMAL);
        this.adId = adId;
        this.deviceId = deviceId;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAdId() {
        return adId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
