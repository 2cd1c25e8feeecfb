package com.valdara.android.weather.maplibrary.dataprovider.config;

/** Settings of the TeSerra service. */
public interface TeSerra {

    /**
     * TeSerraServer uses this as the URL authority, so it is a host (with an optional port) and
     * has no scheme or path.
     */
    String getDomain();

    String getRelease();

    String getCulture();

    String getMemberId();

    String getMapId();
}
