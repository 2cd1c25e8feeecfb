package com.valdara.android.weather.maplibrary.datasource;

/**
 * Compile-time switches; when false, guarded logging can be stripped as dead code.
 */
public final class DataSourceLoggingConfig {

    /*
     * WeatherUnderground data source logging control flags
     */

    public static final boolean LOG_WU_BITMAP_DATA_SOURCE = false;
}
