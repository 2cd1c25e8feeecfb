/*
 * Adapts the app's parsed configuration to the map library's IMapOverlaysConfig interface. On the
 * first request for each OverlayDataProvider, it works out which raster layer ids and which geo
 * feature ids belong to that provider by filtering the layer and overlay definitions on matching
 * data providers. It keeps the results in two maps, synchronizing on each map. The looping frame
 * limit comes from whichever raster layer config was last passed to setActiveRasterLayerConfig and
 * falls back to 1. Several interface methods return null or do nothing, and the Sun and TeSerra
 * settings come from AppConfig.
 */
package com.valdara.android.storm.app.config;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.weather.maplibrary.dataprovider.IGeoDataProvider;
import com.valdara.android.weather.maplibrary.dataprovider.ITilesDataProvider;
import com.valdara.android.weather.maplibrary.dataprovider.OverlayDataProvider;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.config.Inrix;
import com.valdara.android.weather.maplibrary.dataprovider.config.Sun;
import com.valdara.android.weather.maplibrary.dataprovider.config.TeSerra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultMapOverlaysConfig implements IMapOverlaysConfig {

    private final AppConfig appConfig;

    private final Context context;

    /**
     * Null until setActiveRasterLayerConfig is called; while it is null, the looping frame limit
     * is 1.
     */
    private RasterLayerConfig activeRasterLayerConfig;

    private final RasterLayersConfig rasterLayersConfig;

    private final MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig;

    /**
     * Per-provider caches of layer ids and geo feature ids. Each map is also the lock for its own
     * reads and writes, and the sets inside it are never handed out directly.
     */
    private final Map<OverlayDataProvider, Set<String>> configuredOverlayDataProviderLayerIds
            = new HashMap<>();

    private final Map<OverlayDataProvider, Set<String>> configuredOverlayDataProviderGeoFeatureIds
            = new HashMap<>();

    /**
     * Reads the key from appConfig on each call instead of copying it. appConfig is still unset
     * when this initializer runs, but getApiKey is only called after the constructor has assigned
     * it.
     */
    private final Sun sunConfig = new Sun() {
        @Override
        public String getApiKey() {
            return appConfig.getSunAPIKey();
        }
    };

    public DefaultMapOverlaysConfig(Context context, AppConfig appConfig, RasterLayersConfig
            rasterLayersConfig, MapLayersAndOverlaysDefinitionsConfig
                                            mapLayersAndOverlaysDefinitionsConfig) {
        this.context = context;
        this.appConfig = appConfig;
        this.rasterLayersConfig = rasterLayersConfig;
        this.mapLayersAndOverlaysDefinitionsConfig = mapLayersAndOverlaysDefinitionsConfig;
    }

    public void setActiveRasterLayerConfig(RasterLayerConfig rasterLayerConfig) {
        this.activeRasterLayerConfig = rasterLayerConfig;
    }

    @Override
    public String getDeviceID() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    /**
     * @return The size of the icons on the map in pixels which represents a
     * weather station (PWS).
     */
    @Override
    public float getPWSOverlayItemIconSizePixels() {
        // getDimension converts the dimension resource to pixels for the current display density,
        // so the value differs between devices.
        return context.getResources().getDimension(R.dimen
                .weather_stations_overlay_pruning_radius);
    }

    @Override
    public Set<String> getConfiguredRasterLayerIDs(OverlayDataProvider
                                                           overlayDataProvider) {
        // Callers get a fresh copy, so changing the returned set cannot alter the cache.
        final Set<String> returnSet = new HashSet<>();
        synchronized (configuredOverlayDataProviderLayerIds) {
            Set<String> layerIds = configuredOverlayDataProviderLayerIds.get(overlayDataProvider);
            if (layerIds == null) {
                layerIds = new HashSet<>();
                configuredOverlayDataProviderLayerIds.put(overlayDataProvider, layerIds);
            }
            // An empty set means the ids have not been computed yet, so a provider with no
            // matching definitions is rescanned on every call. Once filled, the set is reused even
            // if the definitions change later.
            if (layerIds.isEmpty()) {
                final Map<String, LayerDefinition> rasterLayerDefinitions = new HashMap<>();
                mapLayersAndOverlaysDefinitionsConfig
                        .getLayerDefinitions(rasterLayerDefinitions);
                final ITilesDataProvider targetTilesDataProvider = overlayDataProvider
                        .getTilesDataProvider();
                for (LayerDefinition definition : rasterLayerDefinitions.values()) {
                    // Each definition's data provider is compared by equals with the provider's
                    // tiles data provider, and the layer identifier of each match is collected.
                    // For example, three definitions of which two use that data provider yield
                    // those two ids.
                    if (targetTilesDataProvider.equals(definition.getDataProvider())) {
                        layerIds.add(definition.getLayerIdentifier());
                    }
                }
            }
            returnSet.addAll(layerIds);
            return returnSet;
        }
    }

    @Override
    public Set<String> getConfiguredGeoFeatureIds(OverlayDataProvider
                                                          overlayDataProvider) {
        final Set<String> returnSet = new HashSet<>();
        synchronized (configuredOverlayDataProviderGeoFeatureIds) {
            Set<String> geoFeatureIds = configuredOverlayDataProviderGeoFeatureIds
                    .get(overlayDataProvider);
            if (geoFeatureIds == null) {
                geoFeatureIds = new HashSet<>();
                configuredOverlayDataProviderGeoFeatureIds.put(overlayDataProvider, geoFeatureIds);
            }
            // Same rule as in getConfiguredRasterLayerIDs: an empty set triggers a rescan. Here
            // overlay definitions are matched on the provider's geo data provider, and their geo
            // feature ids are collected.
            if (geoFeatureIds.isEmpty()) {
                final Map<String, OverlayDefinition> overlayDefinitions = new HashMap<>();
                mapLayersAndOverlaysDefinitionsConfig
                        .getOverlayDefinitions(overlayDefinitions);
                final IGeoDataProvider targetGeoDataProvider = overlayDataProvider
                        .getGeoDataProvider();
                for (OverlayDefinition overlayDefinition : overlayDefinitions.values()) {
                    if (targetGeoDataProvider.equals(overlayDefinition.getDataProvider())) {
                        geoFeatureIds.add(overlayDefinition.getGeoFeatureId());
                    }
                }
            }
            returnSet.addAll(geoFeatureIds);
            return returnSet;
        }
    }

    /**
     * @return integer value in the range [1, Integer.MAX_VALUE]. Represents the
     * maximum value allowed by the configuration for the raster layer frames from the
     * dataSet which will be looping back and forth.
     */
    @Override
    public int getRasterLayerFrameLimitForLooping() {
        // The (int) cast drops any fraction, and a result of zero or below is raised to 1. So a
        // loop rate of 12.8 gives 12, and 0.5 gives 1.
        int loopFPS = 1;
        if (activeRasterLayerConfig != null) {
            loopFPS = (int) activeRasterLayerConfig.getLoopFPS();
            loopFPS = loopFPS > 0 ? loopFPS : 1;
        }
        return loopFPS;
    }

    @Override
    public Sun getSunConfiguration() {
        return sunConfig;
    }

    @Override
    public Inrix getInrixConfiguration() {
        return null;
    }

    @Override
    public String getInrixDeviceId() {
        return null;
    }

    @Override
    public void setInrixDeviceId(String inrixDeviceId) {
    }

    @Override
    public String getTokenSharedKey() {
        return null;
    }

    @Override
    public String getTokenMemeberId() {
        return null;
    }

    @Override
    public String getLayerTilesUrl() {
        return null;
    }

    @Override
    public TeSerra getTeSerraConfiguration() {
        return appConfig.getTeSerraConfig();
    }
}
