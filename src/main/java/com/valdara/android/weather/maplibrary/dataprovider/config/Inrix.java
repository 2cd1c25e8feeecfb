package com.valdara.android.weather.maplibrary.dataprovider.config;

/** Settings of the INRIX traffic service. */
public interface Inrix {

    /**
     * These are plain strings, and no format is checked here.
     */
    String getDomain();

    String getVendorId();

    String getMobileToken();
}
