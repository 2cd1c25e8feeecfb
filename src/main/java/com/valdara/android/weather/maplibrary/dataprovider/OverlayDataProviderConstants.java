/*
 * Keys the geo data request parameter map uses for center and radius.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

public interface OverlayDataProviderConstants
{
    String CONFIG_PARAM_LATITUDE = "latitude";
    String CONFIG_PARAM_LONGITUDE = "longitude";
    String CONFIG_PARAM_RADIUS = "radius";
}
