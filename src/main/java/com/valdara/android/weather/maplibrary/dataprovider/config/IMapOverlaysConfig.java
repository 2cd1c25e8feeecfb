/*
 * Declares the settings the map library asks the host app for: device ID and app version, an icon
 * size, per-provider sets of raster layer and geo feature IDs, a frame limit for looping, settings
 * objects for the services, and token values. Only setInrixDeviceId writes a value.
 */
package com.valdara.android.weather.maplibrary.dataprovider.config;

import com.valdara.android.weather.maplibrary.dataprovider.OverlayDataProvider;

import java.util.Set;

/**
 * Settings the map library reads about the app and its overlay providers.
 */
public interface IMapOverlaysConfig {

    String getDeviceID();

    String getAppVersion();

    float getPWSOverlayItemIconSizePixels();

    Set<String> getConfiguredRasterLayerIDs(OverlayDataProvider overlayDataProvider);

    Set<String> getConfiguredGeoFeatureIds(OverlayDataProvider overlayDataProvider);

    int getRasterLayerFrameLimitForLooping();

    Sun getSunConfiguration();

    Inrix getInrixConfiguration();

    String getInrixDeviceId();

    void setInrixDeviceId(String inrixDeviceId);

    String getTokenSharedKey();

    String getTokenMemeberId();

    String getLayerTilesUrl();

    TeSerra getTeSerraConfiguration();
}
