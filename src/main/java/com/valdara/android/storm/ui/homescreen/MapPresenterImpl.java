/*
 * Drives the home-screen map. Listeners for units, map type, range rings, location, raster layer
 * and geo overlay settings store each new value in fields and push it to the IMapView, but map
 * drawing waits until onMapReady sets mapReady and then replays the stored state. onStart
 * registers the listeners and resumes polling, and onStop unregisters them and cancels queued
 * messages. Raster layers and the wind particles image are refreshed by messages on a main-looper
 * Handler, with delays worked out from polling intervals and last-refresh timestamps. Geo data
 * reported by GeoOverlayDataProvider is cached by data type and overlay id, and map taps are
 * grouped by data type into callout fragments posted on the UI bus.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.Request;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IDistanceUnitsSettings;
import com.valdara.android.storm.app.IGeoOverlaySettings;
import com.valdara.android.storm.app.IMapLayerSettings;
import com.valdara.android.storm.app.IMapSettings;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.DefaultMapOverlaysConfig;
import com.valdara.android.storm.app.config.ExcludeOptionsConfig;
import com.valdara.android.storm.app.config.GeoBoundsConfig;
import com.valdara.android.storm.app.config.GeoOverlayCategoryConfig;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.LayerDefinition;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayerConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.app.config.SpeedColorConfig;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.utils.OverlayUtils;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.map.util.GeoCoordinatesUtils;
import com.valdara.android.weather.dataproviderlibrary.adapter.WindStreamImageEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.criteria.WindStreamImageCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.WindStreamImageFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.WindStreamImageSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.dataprovider.model.Hurricane;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricanePosition;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @see IMapPresenter
 */
public class MapPresenterImpl extends AbstractFragmentPresenter implements IMapPresenter {

    /**
     * Request id used for every fetch and cancel of the wind stream image, so each fetch first
     * cancels any request still pending under the same id; the class-name prefix ties the id to
     * this presenter.
     */
    private static final String WIND_STREAM_OVERLAY_IMAGE_REQUEST_ID =
            MapPresenterImpl.class.getName() + "_WIND_STREAM_OVERLAY_IMAGE_REQUEST";

    /**
     * Id of the overlay in geoOverlaysConfig that this presenter draws itself as animated wind
     * particles instead of passing it to GeoOverlayDataProvider; if the config has no overlay with
     * this id, no wind image adapter is created.
     */
    private static final String WIND_STREAM_OVERLAY_ID = "WindParticles";

    /**
     * Handler message code for periodic invalidation of the raster layers in activeRasterLayers;
     * removeMessages with this code cancels a queued refresh.
     */
    private static final int MSG_REFRESH_RASTER_LAYER = 1;

    /**
     * Handler message code that triggers a fetch of the wind particles image through
     * windParticlesImageEventAdapter.
     */
    private static final int MSG_REFRESH_WIND_PARTICLES_IMAGE = 2;

    /**
     * Z-index step for raster layers. A single layer gets 0.1; with n sublayers the first gets n *
     * 0.1 and each next one 0.1 less, e.g. 3 sublayers get 0.3, 0.2 and 0.1, so earlier sublayers
     * draw above later ones.
     */
    private static final float RASTER_LAYER_Z_INDEX = 0.1f;

    /**
     * Zoom used to pick decluttered data until onMapCameraPositionChanged reports the real zoom.
     */
    private static final int DEFAULT_CURRENT_MAP_ZOOM = 1;

    /**
     * Bound to the main looper so refresh messages run on the UI thread whichever thread sends
     * them; the callback reads and updates presenter fields directly.
     */
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper(), new UiThreadHandlerCallbackImpl());

    private final Bus uiBus;

    private final IDistanceUnitsSettings distanceUnitsSettings;

    private final ITemperatureUnitsSettings temperatureUnitsSettings;

    private final IMapSettings mapSettings;

    private final IMapLayerSettings mapLayerSettings;

    private final IGeoOverlaySettings geoOverlaySettings;

    private final AppConfig appConfig;

    private final RasterLayersConfig rasterLayersConfig;

    private final MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig;

    private final IDataHolder<LocationInfo> currentLocationInfoHolder;

    private final IMapOverlaysConfig mapOverlaysConfig;

    private final GeoOverlayDataProvider geoOverlayDataProvider;

    private final GeoOverlaysConfig geoOverlaysConfig;

    /**
     * Null until the distance units listener delivers a value; updateAllRings does nothing while
     * it is null.
     */
    private DistanceUnits distanceUnits;

    private TemperatureUnits temperatureUnits;

    /**
     * Last map type reported by mapTypeListener; it is stored even before the map is ready and
     * applied in onMapReady.
     */
    private int mapType;

    /**
     * Whether range rings around the location are drawn; changed only by rangeRingsListener.
     */
    private boolean showRangeRings;

    /**
     * Last LocationInfo from currentLocationInfoHolder, possibly null; showLocation and
     * updateAllRings skip their work when it or its location is null.
     */
    private LocationInfo locationInfo;

    /**
     * NaN marks "no range center". NaN is unequal to every double, so the duplicate check in
     * currentLocationInfoListener cannot match while no center is stored.
     */
    private double rangeCenterPointLatitude = Double.NaN;

    private double rangeCenterPointLongitude = Double.NaN;

    /**
     * Empty when the current location is missing; together with the two coordinates it is sent to
     * GeoOverlayDataProvider as the range center.
     */
    private String rangeCenterCountry = "";

    // ids of the overlays for which overlay rings are shown
    private Set<String> showOverlayRingMap = new HashSet<>();

    /**
     * Config of the raster layer selected in mapLayerSettings, or null when none is selected or
     * the id is not found. Compared with equals so a repeated selection does not rebuild the
     * layers.
     */
    private RasterLayerConfig activeRasterLayerConfig;

    /**
     * User transparency of the active layer; 0 when the active id is empty. For sublayers it is
     * multiplied by each sublayer's own transparency.
     */
    private float activeRasterLayerTransparency;

    /**
     * Radar layer type from mapLayerSettings; the value "RadarTypeTiledFuture" swaps the tiled
     * radar layer for its future counterpart.
     */
    private String currentRadarLayerType;

    /**
     * Layer definition ids currently added to the view. Each rebuild removes and clears them, and
     * each refresh message invalidates them.
     */
    private final Set<String> activeRasterLayers = new HashSet<>();

    /**
     * Time of the last raster add or refresh; onStart uses it to wait only the remaining part of
     * the polling interval.
     */
    private long activeLayerRefreshTimestamp;

    /**
     * Time of the last successful wind image load. It starts at 0, so the first scheduling sees a
     * huge elapsed time and fetches at once.
     */
    private long windParticlesImageRefreshTimestamp;

    /**
     * False until onMapReady; every method that draws on the map checks it first and skips while
     * it is false.
     */
    private boolean mapReady;

    /**
     * Cache of the latest geo data: outer key data type, inner key overlay id. Provider callbacks
     * change it only while holding a lock on this map.
     */
    private final Map<GeoDataType, Map<String, GeoDataCollection>> geoOverlayData = new EnumMap<>(GeoDataType.class);

    /**
     * Latest camera zoom; it picks the declutter level when collecting tapped objects.
     */
    private int currentMapZoom = DEFAULT_CURRENT_MAP_ZOOM;

    /**
     * Redraws rings only when the units really change. Range rings and overlay ring labels both
     * depend on the units, so updateAllRings refreshes both.
     */
    private final IDistanceUnitsSettings.IDistanceUnitsSettingsListener distanceUnitsSettingsListener =
            new IDistanceUnitsSettings.IDistanceUnitsSettingsListener() {

                @Override
                public void onCurrentDistanceUnitsChanged(
                        IDistanceUnitsSettings settings, DistanceUnits distanceUnits) {
                    if (distanceUnits.equals(MapPresenterImpl.this.distanceUnits)) {
                        LoggerProvider.getLogger()
                                .d(tag, "onCurrentDistanceUnitsChanged" + " :: settings = " + settings
                                        + ", units = " + distanceUnits + "; skipping,"
                                        + " given distance units are already applied");
                    } else {
                        LoggerProvider.getLogger()
                                .d(tag, "onCurrentDistanceUnitsChanged" + " :: settings = " + settings
                                        + ", units = " + distanceUnits);
                        // Stored before updateAllRings, which reads the field rather than the
                        // argument.
                        MapPresenterImpl.this.distanceUnits = distanceUnits;
                        updateAllRings();
                    }
                }
            };

    /**
     * Temperature units go straight to the view without a mapReady check, unlike map drawing.
     */
    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener temperatureUnitsSettingsListener =
            new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {
                @Override
                public void onCurrentTempUnitsChanged(
                        ITemperatureUnitsSettings settings, TemperatureUnits temperatureUnits) {
                    if (temperatureUnits.equals(MapPresenterImpl.this.temperatureUnits)) {
                        LoggerProvider.getLogger()
                                .d(tag, "onCurrentTempUnitsChanged" + " :: settings = " + settings
                                        + ", units = " + temperatureUnits + "; skipping,"
                                        + " given temperature units are already applied");
                    } else {
                        LoggerProvider.getLogger()
                                .d(tag, "onCurrentTempUnitsChanged" + " :: settings = " + settings
                                        + ", units = " + temperatureUnits);
                        // Stored first so the field and the view agree, and repeated notifications
                        // with the same units are skipped by the check above.
                        MapPresenterImpl.this.temperatureUnits = temperatureUnits;
                        getView().applyTemperatureUnits(MapPresenterImpl.this.temperatureUnits);
                    }

                }
            };

    /**
     * Stores the new map type even if the map is not ready; applyMapType then either applies it or
     * leaves it for onMapReady.
     */
    private final IMapSettings.IMapTypeListener mapTypeListener = new IMapSettings.IMapTypeListener() {

        @Override
        public void onMapTypeChanged(int mapType) {
            if (MapPresenterImpl.this.mapType == mapType) {
                LoggerProvider.getLogger()
                        .d(tag, "onMapTypeChanged :: mapType = " + mapType
                                + "; skipping, given map type is already applied");
            } else {
                LoggerProvider.getLogger().d(tag, "onMapTypeChanged :: mapType = " + mapType);
                MapPresenterImpl.this.mapType = mapType;
                applyMapType();
            }
        }
    };

    /**
     * Toggling range rings redraws all rings; updateRangeRings hides them when disabled, so
     * turning the option off removes rings already drawn.
     */
    private final IMapSettings.IRangeRingsListener rangeRingsListener = new IMapSettings.IRangeRingsListener() {
        @Override
        public void onRangeRingsChanged(boolean enabled) {
            if (showRangeRings == enabled) {
                LoggerProvider.getLogger()
                        .d(tag, "onRangeRingsChanged :: enabled = " + enabled
                                + "; skipping, given state is already applied");
            } else {
                LoggerProvider.getLogger().d(tag, "onRangeRingsChanged :: enabled = " + enabled);
                showRangeRings = enabled;
                updateAllRings();
            }
        }
    };

    /**
     * Keeps the range center in step with the current location and informs the map and
     * GeoOverlayDataProvider of each real change.
     */
    private final IDataHolder.IDataListener<LocationInfo> currentLocationInfoListener =
            new IDataHolder.IDataListener<LocationInfo>() {
                @Override
                public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo locationInfo) {
                    // Skips only when an earlier info exists and the new location's coordinates
                    // exactly equal the stored center. A null new info or null location always
                    // goes on and clears the center. Because the center starts as NaN, the first
                    // location is never skipped.
                    if (MapPresenterImpl.this.locationInfo != null
                            && locationInfo != null
                            && locationInfo.getLocation() != null
                            && MapPresenterImpl.this.rangeCenterPointLatitude == locationInfo.getLocation().getLatitude()
                            && MapPresenterImpl.this.rangeCenterPointLongitude ==
                            locationInfo.getLocation().getLongitude()) {
                        LoggerProvider.getLogger()
                                .d(tag, "onDataChanged :: holder = " + holder + ", data = " + locationInfo
                                        + "; skipping, location is already set");
                    } else {
                        LoggerProvider.getLogger()
                                .d(tag, "onDataChanged :: holder = " + holder + ", data = " + locationInfo);
                        MapPresenterImpl.this.locationInfo = locationInfo;

                        // clear previous points
                        MapPresenterImpl.this.rangeCenterPointLatitude = Double.NaN;
                        MapPresenterImpl.this.rangeCenterPointLongitude = Double.NaN;
                        MapPresenterImpl.this.rangeCenterCountry = "";

                        if (MapPresenterImpl.this.locationInfo != null) {
                            Location point = MapPresenterImpl.this.locationInfo.getLocation();
                            if (point != null) {
                                MapPresenterImpl.this.rangeCenterPointLatitude = point.getLatitude();
                                MapPresenterImpl.this.rangeCenterPointLongitude = point.getLongitude();
                                MapPresenterImpl.this.rangeCenterCountry = point.getCountry();
                            }
                        }

                        // Moves the marker and redraws rings; it does nothing until the map is
                        // ready and the new info has an in-range location.
                        showLocation();

                        // The provider is told about every change, including one with NaN
                        // coordinates and an empty country when no location is available.
                        geoOverlayDataProvider.onRangeCenterLocationChanged(
                                new Location.Builder()
                                        .setCountry(MapPresenterImpl.this.rangeCenterCountry)
                                        .setLatitude(MapPresenterImpl.this.rangeCenterPointLatitude)
                                        .setLongitude(MapPresenterImpl.this.rangeCenterPointLongitude).build()
                        );
                    }
                }
            };

    /**
     * Resolves the selected id to a config and rebuilds the raster layers only when that config
     * differs from the current one.
     */
    private final IMapLayerSettings.IActiveRasterLayerListener activeRasterLayerListener =
            new IMapLayerSettings.IActiveRasterLayerListener() {
                @Override
                public void onActiveRasterLayerChanged(@Nullable String activeLayerId) {
                    LoggerProvider.getLogger()
                            .d(tag, "onActiveRasterLayerChanged :: activeLayerId = " + activeLayerId);
                    // If this returns null, updateActiveRasterLayers removes all raster layers and
                    // schedules no refresh.
                    RasterLayerConfig rasterLayerConfig = rasterLayersConfig.getRasterLayerById(activeLayerId);
                    if (activeRasterLayerConfig != null && activeRasterLayerConfig.equals(rasterLayerConfig)) {
                        LoggerProvider.getLogger()
                                .d(tag, "onActiveRasterLayerChanged :: activeLayerId = " + activeLayerId
                                        + "; skipping, already enabled");
                    } else {
                        activeRasterLayerConfig = rasterLayerConfig;
                        // An empty or null id means no layer, so transparency falls back to 0
                        // instead of being read from settings.
                        activeRasterLayerTransparency = TextUtils.isEmpty(activeLayerId) ?
                                0 : mapLayerSettings.getTransparency(activeLayerId);
                        updateActiveRasterLayers();
                    }
                }
            };

    /**
     * Applies transparency changes only for the active layer; changes for any other layer id are
     * logged and dropped.
     */
    private final IMapLayerSettings.IRasterLayerTransparencyListener rasterLayerTransparencyListener =
            new IMapLayerSettings.IRasterLayerTransparencyListener() {
                @Override
                public void onTransparencyChanged(@NonNull String layerId, float transparency) {
                    if (activeRasterLayerConfig == null) {
                        LoggerProvider.getLogger()
                                .d(tag, "onTransparencyChanged :: layerId = " + layerId
                                        + ", transparency = " + transparency + "; active layer is not set");
                    } else {
                        String activeRasterLayerId = activeRasterLayerConfig.getLayerDefinitionId();

                        // The incoming layerId is compared with the active layer's definition id,
                        // so settings must report transparency under that id.
                        if (activeRasterLayerId.equals(layerId)) {
                            // Exact float comparison; only an identical value is skipped.
                            if (activeRasterLayerTransparency == transparency) {
                                LoggerProvider.getLogger()
                                        .d(tag, "onTransparencyChanged :: layerId = " + layerId
                                                + ", transparency = " + transparency
                                                + "; ignoring, transparency already applied for active layer");
                            } else {
                                LoggerProvider.getLogger()
                                        .d(tag, "onTransparencyChanged :: layerId = " + layerId
                                                + ", transparency = " + transparency);
                                activeRasterLayerTransparency = transparency;
                                // Changes only transparency on the view; the layers are not
                                // removed or re-added.
                                applyActiveRasterLayerTransparency();
                            }
                        } else {
                            LoggerProvider.getLogger()
                                    .d(tag, "onTransparencyChanged :: layerId = " + layerId
                                            + ", transparency = " + transparency
                                            + "; ignoring, does not affect active raster layer ["
                                            + activeRasterLayerId + "]");
                        }
                    }
                }
            };

    /**
     * Stores the radar type even without an active layer, so a later layer selection uses it; with
     * an active layer the layers are rebuilt to pick the present or future tiled radar.
     */
    private final IMapLayerSettings.IRadarLayerTypeListener radarLayerTypeListener =
            new IMapLayerSettings.IRadarLayerTypeListener() {
                @Override
                public void onRadarLayerTypeChanged(String radarLayerType) {
                    // Called on radarLayerType, so the listener expects a non-null type.
                    if (radarLayerType.equals(currentRadarLayerType)) {
                        LoggerProvider.getLogger()
                                .w(tag, "onRadarLayerTypeChanged :: radarLayerType = " + radarLayerType
                                        + "; skipping, raster layer type already set");
                    } else {
                        LoggerProvider.getLogger()
                                .d(tag, "onRadarLayerTypeChanged :: radarLayerType = " + radarLayerType);
                        currentRadarLayerType = radarLayerType;

                        if (activeRasterLayerConfig == null) {
                            LoggerProvider.getLogger()
                                    .d(tag, "onRadarLayerTypeChanged :: radarLayerType = " + radarLayerType
                                            + "; skipping further processing, active layer is not set");
                        } else {
                            updateActiveRasterLayers();
                        }
                    }
                }
            };

    /**
     * Receives geo data from GeoOverlayDataProvider, caches it in geoOverlayData and forwards real
     * changes to the view.
     */
    private final GeoOverlayUpdateListener geoOverlayUpdateListener = new GeoOverlayUpdateListener() {

        @Override
        public void onGeoOverlayUpdated(
                GeoDataType geoDataType,
                String overlayIdentifier,
                GeoDataCollection collection) {
            LoggerProvider.getLogger()
                    .d(tag, "onGeoOverlayUpdated :: dataType = " + geoDataType
                            + ", overlayIdentifier = " + overlayIdentifier + ", collection = " + collection);
            Map<String, GeoDataCollection> overlaysGeoData;

            // The lock covers the read, compare and write, so two updates for the same overlay
            // cannot interleave between the check and the put.
            synchronized (geoOverlayData) {
                overlaysGeoData = geoOverlayData.get(geoDataType);

                // Inner maps are created lazily the first time a data type reports data.
                if (overlaysGeoData == null) {
                    overlaysGeoData = new HashMap<>();
                    geoOverlayData.put(geoDataType, overlaysGeoData);
                }

                GeoDataCollection currentOverlayGeoData = overlaysGeoData.get(overlayIdentifier);
                // Equal data is dropped so the view does not redraw. A null collection never
                // matches a cached non-null one, so it replaces the entry.
                if (currentOverlayGeoData != null && currentOverlayGeoData.equals(collection)) {
                    LoggerProvider.getLogger()
                            .w(tag, "onGeoOverlayUpdated :: overlayIdentifier = " + overlayIdentifier
                                    + "; ignoring updated as new data is the same as old");
                    // Returning inside the synchronized block releases the lock; the view is not
                    // called.
                    return; // no need to update unchanged data
                }

                overlaysGeoData.put(overlayIdentifier, collection);
            }

            // Called outside the lock, with the same collection that was cached, which may be null
            // after a failed update.
            getView().showGeoData(overlayIdentifier, geoDataType, collection);
        }

        @Override
        public void onGeoOverlayUpdateFailed(GeoDataType geoDataType, String overlayIdentifier) {
            LoggerProvider.getLogger()
                    .d(tag, "onGeoOverlayUpdateFailed :: dataType = " + geoDataType
                            + ", overlayIdentifier = " + overlayIdentifier);
            // clear old overlay data in case of failure
            onGeoOverlayUpdated(geoDataType, overlayIdentifier, null);
        }

        @Override
        public void onGeoOverlayEnabled(GeoDataType geoDataType, String overlayIdentifier) {
            LoggerProvider.getLogger()
                    .d(tag, "onGeoOverlayEnabled :: dataType = " + geoDataType
                            + ", overlayIdentifier = " + overlayIdentifier);
            // Only creates the overlay on the view; its data arrives later through
            // onGeoOverlayUpdated.
            getView().addGeoOverlay(overlayIdentifier, geoDataType);
        }

        @Override
        public void onGeoOverlayDisabled(GeoDataType geoDataType, String overlayIdentifier) {
            LoggerProvider.getLogger()
                    .d(tag, "onGeoOverlayDisabled :: dataType = " + geoDataType
                            + ", overlayIdentifier = " + overlayIdentifier);
            // Removing the cache entry keeps objects of a disabled overlay out of tap selection.
            synchronized (geoOverlayData) {
                Map<String, GeoDataCollection> overlaysGeoData = geoOverlayData.get(geoDataType);
                if (overlaysGeoData != null) {
                    overlaysGeoData.remove(overlayIdentifier);
                }
            }

            getView().removeGeoOverlay(overlayIdentifier, geoDataType);
        }
    };

    /**
     * Wind particles category changes are handled here; every other overlay change makes the
     * provider reload its configuration and, for overlays with exclude options, toggles their
     * ring.
     */
    private final IGeoOverlaySettings.IGeoOverlaySettingsListener geoOverlaySettingsListener =
            new IGeoOverlaySettings.IGeoOverlaySettingsListener() {
                @Override
                public void onGeoOverlayCategoryStateChanged(
                        String overlayId, String categoryId, boolean enabled) {
                    LoggerProvider.getLogger()
                            .d(tag, "onGeoOverlayCategoryStateChanged :: overlayId = " + overlayId
                                    + ", categoryId = " + categoryId + ", enabled = " + enabled);

                    // Only when the wind config exists is this id treated specially; otherwise it
                    // takes the generic path below.
                    if (windParticlesOverlayConfig != null && WIND_STREAM_OVERLAY_ID.equals(overlayId)) {
                        // A change is either a different enabled flag or a different category;
                        // TextUtils.equals also treats two null ids as equal.
                        boolean windParticlesOverlayStateChanged = !(enabled == windParticlesEnabled
                                && TextUtils.equals(windParticlesCategoryId, categoryId));
                        if (windParticlesOverlayStateChanged) {
                            windParticlesCategoryId = categoryId;
                            windParticlesEnabled = enabled;
                            // The category config is looked up again on every change;
                            // updateWindParticlesOverlayState reads its colors and the handler
                            // reads its source URL.
                            windParticlesCategoryConfig = windParticlesOverlayConfig.getCategoryById(categoryId);
                            updateWindParticlesOverlayState();
                        } else {
                            LoggerProvider.getLogger()
                                    .w(tag, "onGeoOverlayCategoryStateChanged :: overlayId = " + overlayId
                                            + ", categoryId = " + categoryId + ", enabled = " + enabled
                                            + "; skipping, Wind particles overlay state has not changed");
                        }
                    } else {
                        // Lets the provider pick up the new overlay state and start or stop
                        // loading data for it.
                        geoOverlayDataProvider.updateGeoOverlaysConfiguration();

                        List<ExcludeOptionsConfig> excludeOptionsConfigs = new ArrayList<>();
                        // The overlay config from getOverlayById is used directly, so the id must
                        // exist in geoOverlaysConfig.
                        geoOverlaysConfig.getOverlayById(overlayId).getExcludeOptions(excludeOptionsConfigs);
                        // Overlays with exclude options also draw a ring. Adding or removing the
                        // id in the set is idempotent, and the rings are redrawn from the set.
                        if (!excludeOptionsConfigs.isEmpty()) { // we have to update rings
                            if (enabled) {
                                showOverlayRingMap.add(overlayId);
                            } else {
                                showOverlayRingMap.remove(overlayId);
                            }
                            updateAllRings();
                        } // else let overlay data provider process event
                    }
                }
            };

    // Wind Particles related data
    private WindStreamImageEventAdapterImpl windParticlesImageEventAdapter;

    /**
     * Config of the wind particles overlay, read once in the constructor; null when
     * geoOverlaysConfig has no such overlay.
     */
    private GeoOverlayConfig windParticlesOverlayConfig;

    /**
     * Category chosen in geo overlay settings, compared with the incoming one to skip repeated
     * notifications.
     */
    private String windParticlesCategoryId;

    /**
     * Config of the chosen category; it supplies arrow colors and the image source URL, so it must
     * be non-null whenever wind particles are enabled.
     */
    private GeoOverlayCategoryConfig windParticlesCategoryConfig;

    /**
     * Whether wind particles are shown; onStart resumes image polling only when this is true.
     */
    private boolean windParticlesEnabled;

    /**
     * Constructor.
     *
     * @param context                           the context
     * @param uiBus                             the UI bus
     * @param distanceUnitsSettings             the IDistanceUnitsSettings
     * @param temperatureUnitsSettings          the ITemperatureUnitsSettings
     * @param mapSettings                       the IMapSettings
     * @param mapLayerSettings                  the IMapLayerSettings
     * @param geoOverlaySettings                the IGeoOverlaySettings
     * @param appConfig                         the access point to configuration data
     * @param rasterLayersConfig                the RasterLayersConfig
     * @param geoOverlaysConfig                 the GeoOverlaysConfig
     * @param mapLayersAndOverlaysDefinitionsConfig   the MapLayersAndOverlaysDefinitionsConfig
     * @param currentLocationInfoHolder         the data holder for current location
     */
    public MapPresenterImpl(Context context,
                            Bus uiBus,
                            IDistanceUnitsSettings distanceUnitsSettings,
                            ITemperatureUnitsSettings temperatureUnitsSettings,
                            IMapSettings mapSettings,
                            IMapLayerSettings mapLayerSettings,
                            IGeoOverlaySettings geoOverlaySettings,
                            AppConfig appConfig,
                            RasterLayersConfig rasterLayersConfig,
                            GeoOverlaysConfig geoOverlaysConfig,
                            MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
                            IDataHolder<LocationInfo> currentLocationInfoHolder) {
        // Stores the collaborators and builds the overlay config and GeoOverlayDataProvider from
        // the same settings and configs, so the provider reads the same overlay state as this
        // presenter.
        super(context);
        this.uiBus = uiBus;
        this.distanceUnitsSettings = distanceUnitsSettings;
        this.temperatureUnitsSettings = temperatureUnitsSettings;
        this.mapSettings = mapSettings;
        this.mapLayerSettings = mapLayerSettings;
        this.geoOverlaySettings = geoOverlaySettings;
        this.appConfig = appConfig;
        this.rasterLayersConfig = rasterLayersConfig;
        this.mapLayersAndOverlaysDefinitionsConfig = mapLayersAndOverlaysDefinitionsConfig;
        this.currentLocationInfoHolder = currentLocationInfoHolder;
        // Built here and kept for addRasterLayerToMap, which passes it to the view with every
        // raster layer.
        mapOverlaysConfig = new DefaultMapOverlaysConfig(context,
                appConfig,
                rasterLayersConfig,
                mapLayersAndOverlaysDefinitionsConfig);
        geoOverlayDataProvider = new GeoOverlayDataProvider(context,
                mapOverlaysConfig,
                geoOverlaysConfig,
                rasterLayersConfig,
                mapLayersAndOverlaysDefinitionsConfig,
                geoOverlaySettings);
        this.geoOverlaysConfig = geoOverlaysConfig;

        // The wind adapter exists only when the overlay is configured; the handler and
        // stopWindParticlesImagePolling check it for null.
        windParticlesOverlayConfig = geoOverlaysConfig.getOverlayById(WIND_STREAM_OVERLAY_ID);
        if (windParticlesOverlayConfig != null) {
            // The adapter posts its result events on uiBus; they reach the @Subscribe methods
            // below only after onStart registers this presenter.
            windParticlesImageEventAdapter = new WindStreamImageEventAdapterImpl(uiBus);
        }
    }

    /**
     * Sets mapReady first because each following step checks it, then replays map type, location
     * and rings, raster layers and wind particles gathered before the map existed.
     */
    @Override
    public void onMapReady() {
        LoggerProvider.getLogger().d(tag, "onMapReady");
        this.mapReady = true;
        applyMapType();
        showLocation();
        updateActiveRasterLayers();
        updateWindParticlesOverlayState();
    }

    /**
     * Sorts the tapped objects and splits them into runs of equal data type; each run becomes one
     * callout fragment. An empty selection expands the map instead.
     */
    @Override
    public void onGeoObjectsSelected(List<GeoObject> geoObjects,
                                     GEOBounds area) {
        LoggerProvider.getLogger()
                .d(tag, "onGeoObjectsSelected :: geoObjects=" + geoObjects + "; area=" + area);
        // Sorting first moves watch/warning polygons to the front so they come first in the
        // callout list.
        sortSelectedItems(geoObjects);

        if (!geoObjects.isEmpty()) {

            List<ICalloutFragmentAdapter> fragmentsAdapters = new ArrayList<>();
            // items of each geo data type get their own callout fragment
            ArrayList<GeoObject> itemsOfSameGeoTypes = new ArrayList<>();
            GeoDataType dataType = null;

            // Only neighbouring objects of the same type are merged: types A, A, B, A give three
            // fragments, A with 2 items, B with 1 and A with 1.
            for (GeoObject currentGeoObject : geoObjects) {
                GeoDataType currentGeoDataType = currentGeoObject.getGeoDataType();
                // On the first pass dataType is null and the list is empty, so nothing is flushed;
                // later a type change closes the collected run.
                if (!currentGeoDataType.equals(dataType) && !itemsOfSameGeoTypes.isEmpty()) {
                    addCalloutFragment(fragmentsAdapters, itemsOfSameGeoTypes, area);
                    // A fresh list is created after each flush, so every fragment keeps its own
                    // items.
                    itemsOfSameGeoTypes = new ArrayList<>();
                }
                dataType = currentGeoDataType;
                itemsOfSameGeoTypes.add(currentGeoObject);
            }

            // Closes the last run, which the loop never flushes.
            if (!itemsOfSameGeoTypes.isEmpty()) {
                addCalloutFragment(fragmentsAdapters, itemsOfSameGeoTypes, area);
            }

            // All fragments are posted together as one event on the UI bus.
            uiBus.post(new ShowCalloutEvent(fragmentsAdapters));
        } else {
            HomeScreenBusProvider.getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG")
                    .post(new ShowMapExpandedEvent());
        }
    }

    /**
     * The provider uses the camera to decide which data to load; the stored zoom selects declutter
     * levels for tapped objects.
     */
    @Override
    public void onMapCameraPositionChanged(MapCameraPosition mapCameraPosition) {
        LoggerProvider.getLogger()
                .d(tag, "onMapCameraPositionChanged :: mapCameraPosition = " + mapCameraPosition);
        geoOverlayDataProvider.onMapCameraPositionChanged(mapCameraPosition);
        currentMapZoom = mapCameraPosition.getZoom();
    }

    @Override
    public void onMapVisibleAreaSizeChanged(int width, int height) {
        LoggerProvider.getLogger()
                .d(tag, "onMapVisibleAreaSizeChanged :: width = " + width + ", height = " + height);
        // Forwarded so the provider can size its data requests to the visible area.
        geoOverlayDataProvider.onMapVisibleAreaSizeChanged(width, height);
    }

    @Override
    protected IMapView getView() {
        // The view set on the base presenter must implement IMapView or this cast throws.
        return (IMapView) super.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the provider when the view is destroyed; the provider was created in the
        // constructor.
        geoOverlayDataProvider.release();
    }

    /**
     * Registers every listener and subscription and starts provider processing; onStop undoes each
     * of these.
     */
    @Override
    public void onStart() {
        super.onStart();
        uiBus.register(this);
        distanceUnitsSettings.addDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
        temperatureUnitsSettings.addTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        mapSettings.addMapTypeListener(mapTypeListener);
        mapSettings.addRangeRingsListener(rangeRingsListener);
        currentLocationInfoHolder.addDataListener(currentLocationInfoListener);
        mapLayerSettings.addActiveRasterLayerListener(activeRasterLayerListener);
        mapLayerSettings.addRasterLayerTransparencyListener(rasterLayerTransparencyListener);
        mapLayerSettings.addRadarLayerTypeListener(radarLayerTypeListener);
        geoOverlayDataProvider.startDataProcessing();
        geoOverlayDataProvider.registerGeoOverlayUpdateListener(geoOverlayUpdateListener);
        geoOverlaySettings.addListener(geoOverlaySettingsListener);

        // Resumes raster refresh with only the remaining delay: with 60000 ms polling and the last
        // refresh 45000 ms ago, the message comes in 15000 ms; after 70000 ms it comes at once.
        if (activeRasterLayerConfig != null) {
            long refreshDelay = activeRasterLayerConfig.getPollingMillis();
            long timeAfterLastRefresh = System.currentTimeMillis() - activeLayerRefreshTimestamp;
            if (refreshDelay <= timeAfterLastRefresh) {
                uiThreadHandler.sendEmptyMessage(MSG_REFRESH_RASTER_LAYER);
            } else {
                uiThreadHandler.sendEmptyMessageDelayed(MSG_REFRESH_RASTER_LAYER, refreshDelay - timeAfterLastRefresh);
            }
        }

        // Wind polling follows the same remaining-delay rule in
        // scheduleWindParticlesImageDataPolling.
        if (windParticlesEnabled) {
            scheduleWindParticlesImageDataPolling();
        }
    }

    /**
     * Mirrors onStart, and also drops queued raster refresh messages and stops wind polling so
     * nothing refreshes while stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        uiBus.unregister(this);
        distanceUnitsSettings.removeDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
        temperatureUnitsSettings.removeTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        mapSettings.removeMapTypeListener(mapTypeListener);
        mapSettings.removeRangeRingsListener(rangeRingsListener);
        currentLocationInfoHolder.removeDataListener(currentLocationInfoListener);
        mapLayerSettings.removeActiveRasterLayerListener(activeRasterLayerListener);
        mapLayerSettings.removeRasterLayerTransparencyListener(rasterLayerTransparencyListener);
        mapLayerSettings.removeRadarLayerTypeListener(radarLayerTypeListener);
        geoOverlayDataProvider.stopDataProcessing();
        geoOverlayDataProvider.unregisterGeoOverlayUpdateListener(geoOverlayUpdateListener);
        geoOverlaySettings.removeListener(geoOverlaySettingsListener);
        uiThreadHandler.removeMessages(MSG_REFRESH_RASTER_LAYER);

        stopWindParticlesImagePolling();
    }

    /**
     * The timestamp is set before scheduling, so the next fetch waits a full polling interval.
     */
    @Subscribe
    public void onWindStreamImageSuccessfullyLoaded(WindStreamImageSuccessEventImpl event) {
        LoggerProvider.getLogger().d(tag, "onWindStreamImageSuccessfullyLoaded :: event = " + event);
        windParticlesImageRefreshTimestamp = System.currentTimeMillis();
        // The loaded image from the success event is handed straight to the view.
        getView().setWindParticlesImage(event.getObject());
        scheduleWindParticlesImageDataPolling();
    }

    /**
     * Logs the failure and schedules the next poll. The success timestamp is unchanged, so if the
     * interval has already passed since the last success the next fetch is sent at once.
     */
    @Subscribe
    public void onFailedToLoadedWindStreamImage(WindStreamImageFailedEventImpl event) {
        LoggerProvider.getLogger().d(tag, "onFailedToLoadedWindStreamImage :: event = " + event);
        if (event != null) {
            EventException eventException = event.getObject();
            if (eventException != null) {
                LoggerProvider.getLogger().e(tag, "onFailedToLoadedWindStreamImage", eventException.getException());
            }
        }
        scheduleWindParticlesImageDataPolling();
    }

    /**
     * Applies the stored map type only when the map exists; otherwise onMapReady applies it later.
     */
    private void applyMapType() {
        if (this.mapReady) {
            getView().setMapType(this.mapType);
        } else {
            LoggerProvider.getLogger().w(tag,
                    "applyMapType :: mapType = " + this.mapType + "; skipping map is not ready yet");
        }
    }

    /**
     * Shows the location marker and rings only when the map is ready and the location has valid
     * coordinates; otherwise it logs and leaves the map unchanged.
     */
    private void showLocation() {
        if (!this.mapReady) {
            LoggerProvider.getLogger().w(tag, "showLocation :: skipping, map is not ready yet");
        } else if (locationInfo == null) {
            LoggerProvider.getLogger().w(tag, "showLocation :: skipping location info is null");
        } else {
            Location location = locationInfo.getLocation();

            if (location == null) {
                LoggerProvider.getLogger().w(tag,
                        "showLocation :: locationInfo = " + locationInfo + "; skipping, location is null");
            } else {
                // Range checks reject coordinates such as the NaN placeholders before anything is
                // drawn.
                if (GeoCoordinatesUtils.isLatitudeInRange(location.getLatitude())
                        && GeoCoordinatesUtils.isLongitudeInRange(location.getLongitude())) {
                    getView().showLocation(location.getLatitude(), location.getLongitude(), false);
                    // Rings are drawn around the location just shown.
                    updateAllRings();
                } else {
                    LoggerProvider.getLogger().w(tag,
                            "showLocation :: location = " + location + "; skipping, location is not in range");
                }
            }
        }
    }

    /**
     * Redraws range rings and overlay rings around the current location; it needs both distance
     * units and a location, and changes nothing when either is missing.
     */
    private void updateAllRings() {
        if (distanceUnits == null) {
            LoggerProvider.getLogger().w(tag, "updateAllRings :: skipping, distance units are not available");
        } else if (locationInfo == null) {
            LoggerProvider.getLogger().w(tag, "updateAllRings :: skipping, location info is not available");
        } else {
            Location location = locationInfo.getLocation();

            if (location == null) {
                LoggerProvider.getLogger().w(tag,
                        "updateAllRings :: locationInfo = " + locationInfo + "; skipping, location is null");
            } else {
                LoggerProvider.getLogger().d(tag, "updateAllRings :: "
                        + "locationInfo = " + locationInfo
                        + ", distanceUnits = " + distanceUnits
                        + ", showRangeRings = " + showRangeRings
                        + ", showOverlayRingMap = " + showOverlayRingMap.toString()
                );

                // Range rings come first, then overlay rings; each is redrawn from scratch.
                updateRangeRings(location);

                updateOverlayRings(location);
            }
        }
    }

    /**
     * Draws or hides range rings according to showRangeRings, using the current distance units.
     */
    private void updateRangeRings(Location location) {
        if (showRangeRings) {
            getView().showRangeRings(location.getLatitude(), location.getLongitude(), distanceUnits);
        } else {
            getView().hideRangeRings();
        }
    }

    /**
     * Clears every overlay ring and draws one ring for each enabled overlay in showOverlayRingMap
     * that has exclude options and is allowed at this location.
     */
    private void updateOverlayRings(Location location) {
        int distance;
        List<ExcludeOptionsConfig> excludeOptions = new ArrayList<>();
        GeoOverlayConfig geoOverlayConfig;
        GeoBoundsConfig geoBoundsConfig;

        // Clearing first means overlays that were disabled since the last call lose their rings.
        getView().clearMapOverlayRings();

        for (String overlayName : showOverlayRingMap) {

            geoOverlayConfig = geoOverlaysConfig.getOverlayById(overlayName);
            if (geoOverlayConfig != null) {
                geoBoundsConfig = geoOverlayConfig.getGeoBoundsConfig();
                geoOverlayConfig.getExcludeOptions(excludeOptions);

                // OverlayUtils decides from the overlay's geo bounds and ConUS flag whether the
                // overlay is allowed at the location; if not, no ring is drawn.
                if (!excludeOptions.isEmpty()
                        && !OverlayUtils.isOverlayForbidden(geoBoundsConfig, geoOverlayConfig.isConUS(), location)) {
                    // The first exclude option's range is taken as miles, since it is converted
                    // from miles below.
                    distance = excludeOptions.get(0).getRange();

                    int ringColorResId = OverlayUtils.getRingColorResId(geoOverlayConfig, getContext(),
                            R.color.overlays_ring_default_color);

                    int textResId = OverlayUtils.getRingLabelResId(geoOverlayConfig, getContext(),
                            R.string.overlays_default_ring_label);
                    // Only the label text is converted to the current units; the view still gets
                    // the raw miles distance along with the units.
                    int distanceInRightUnits = getRadiusInCurrentDistanceFromMiles(distanceUnits, distance);
                    // The label joins the ring name, the converted whole number and the units
                    // label through the map_screen_overlay_label_text format.
                    String distanceWithUnits = String.format(
                            getContext().getString(R.string.map_screen_overlay_label_text),
                            getContext().getString(textResId),
                            distanceInRightUnits, distanceUnits.getLabel()
                    );

                    getView().addMapOverlayRing(location.getLatitude(), location.getLongitude(), distanceUnits,
                            distance, ringColorResId, distanceWithUnits);
                }
            }
        }
    }

    /**
     * Converts a miles distance to the current units and rounds to the nearest whole number.
     * Example for 100 miles: KILOMETERS gives about 160.9 and rounds to 161; NMI gives about 86.9
     * and rounds to 87; any other units return 100.
     */
    private int getRadiusInCurrentDistanceFromMiles(DistanceUnits distanceUnits, float milesDistance) {

        int radius;

        switch (distanceUnits) {
            case KILOMETERS:
                radius = Math.round(MeasurementUnitsConverter.convertMilesToMeters(milesDistance) / 1000f);
                break;
            case NMI:
                // Math.round on a double returns a long, so it is narrowed to int here; the other
                // branches round a float, which already gives an int.
                radius = Long.valueOf(Math.round(MeasurementUnitsConverter.convertMilesToNMI(milesDistance)))
                        .intValue();
                break;
            default:
                radius = Math.round(milesDistance);
                break;
        }

        return radius;
    }

    /**
     * Adds one raster layer to the view and records its definition id. If the layer definition is
     * missing, nothing is added, tracked or timestamped.
     */
    private void addRasterLayerToMap(RasterLayerConfig rasterLayerConfig,
                                     float zIndex,
                                     float transparency,
                                     boolean invertFramesOrder) {
        String layerDefId = rasterLayerConfig.getLayerDefinitionId();
        LayerDefinition layerDefinition = mapLayersAndOverlaysDefinitionsConfig
                .getLayerDefinition(layerDefId);

        if (layerDefinition == null) {
            LoggerProvider.getLogger().w(tag, "addRasterLayerToMap" +
                    " :: rasterLayerConfig = " + rasterLayerConfig
                    + ", zIndex = " + zIndex
                    + "; skipping, layer definition is not found");
        } else {
            // Timestamp and tracking are updated only for layers that were really added, so
            // refresh and removal see only those.
            activeLayerRefreshTimestamp = System.currentTimeMillis();
            activeRasterLayers.add(layerDefId);

            getView().addRasterLayerOverlay(layerDefId,
                    zIndex,
                    transparency,
                    mapOverlaysConfig,
                    layerDefinition.getLayerIdentifier(),
                    layerDefinition.getDataProvider(),
                    (int) rasterLayerConfig.getLoopFPS(),
                    invertFramesOrder);
        }
    }

    /**
     * Rebuilds the raster layers from scratch: removes the old ones, cancels the pending refresh,
     * adds the active layer or its sublayers, and schedules the next refresh.
     */
    private void updateActiveRasterLayers() {
        if (!mapReady) {
            LoggerProvider.getLogger()
                    .w(tag, "updateActiveRasterLayers :: skipping, map is not ready yet");
        } else {
            for (String activeRasterLayer : activeRasterLayers) {
                getView().removeRasterLayerOverlay(activeRasterLayer);
            }
            // Cleared after removal so addRasterLayerToMap fills it only with the new ids.
            activeRasterLayers.clear();

            // Cancelling before the rebuild keeps a refresh for the old layers from firing.
            uiThreadHandler.removeMessages(MSG_REFRESH_RASTER_LAYER);
            LoggerProvider.getLogger()
                    .d(tag, "updateActiveRasterLayers :: activeRasterLayerConfig = " + activeRasterLayerConfig);

            if (activeRasterLayerConfig != null) {
                List<RasterLayerConfig> sublayers = new ArrayList<>();
                activeRasterLayerConfig.getSublayers(sublayers);

                // A layer without sublayers is added on its own, with frame order inverted unless
                // the future radar is chosen.
                if (sublayers.isEmpty()) {
                    RasterLayerConfig rasterLayerConfigToAddToMap = activeRasterLayerConfig;
                    Map<String, String> radarDefinitionIds = appConfig.getRadarDefinitionIds();

                    boolean invertFramesOrder = true;
                    // When the active layer is the tiled radar and the type is
                    // "RadarTypeTiledFuture", the future radar config is added instead, with
                    // frames in forward order.
                    if (radarDefinitionIds.get("RadarTypeTiled")
                            .equals(activeRasterLayerConfig.getLayerDefinitionId())
                            && "RadarTypeTiledFuture".equals(currentRadarLayerType)) {
                        rasterLayerConfigToAddToMap = rasterLayersConfig
                                .getRasterLayerById(radarDefinitionIds.get("RadarTypeTiledFuture"));
                        invertFramesOrder = false;
                    }

                    addRasterLayerToMap(rasterLayerConfigToAddToMap,
                            RASTER_LAYER_Z_INDEX,
                            activeRasterLayerTransparency,
                            invertFramesOrder);
                } else {
                    // With sublayers, z-index starts at size * step and falls by one step per
                    // sublayer.
                    float zIndex = RASTER_LAYER_Z_INDEX * sublayers.size();

                    for (int i = 0; i < sublayers.size(); i++) {
                        RasterLayerConfig rasterLayerConfig = sublayers.get(i);
                        float sublayerTransparency = rasterLayerConfig.getTransparency();
                        // A positive sublayer transparency scales the user value, e.g. 0.5 * 0.6
                        // gives 0.3; a sublayer value of 0 or less leaves 0.5 as is.
                        addRasterLayerToMap(rasterLayerConfig,
                                zIndex,
                                0f < sublayerTransparency ?
                                        activeRasterLayerTransparency * sublayerTransparency :
                                        activeRasterLayerTransparency,
                                true
                        );
                        zIndex -= RASTER_LAYER_Z_INDEX;
                    }
                }

                // Starts the periodic refresh loop, which the handler keeps going with the same
                // interval.
                uiThreadHandler.sendEmptyMessageDelayed(MSG_REFRESH_RASTER_LAYER,
                        activeRasterLayerConfig.getPollingMillis());
            }
        }
    }

    /**
     * Updates only the transparency of raster layers already on the view, using the same
     * future-radar swap and sublayer scaling rules as updateActiveRasterLayers. The transparency
     * listener calls it only when an active layer exists.
     */
    private void applyActiveRasterLayerTransparency() {
        if (!mapReady) {
            LoggerProvider.getLogger()
                    .w(tag, "updateActiveRasterLayers :: skipping, map is not ready yet");
        } else {
            Map<String, RasterLayerConfig> sublayers = new LinkedHashMap<>();
            // The map overload keys sublayers by id, and that id is used as the overlay id on the
            // view.
            activeRasterLayerConfig.getSublayers(sublayers);

            if (sublayers.isEmpty()) {
                String rasterLayerOverlayId = activeRasterLayerConfig.getLayerDefinitionId();

                Map<String, String> radarDefinitionIds = appConfig.getRadarDefinitionIds();
                // Resolves which overlay id is actually on the map when the tiled radar was
                // replaced by its future counterpart.
                if (radarDefinitionIds.get("RadarTypeTiled")
                        .equals(activeRasterLayerConfig.getLayerDefinitionId())
                        && "RadarTypeTiledFuture".equals(currentRadarLayerType)) {
                    rasterLayerOverlayId = rasterLayersConfig
                            .getRasterLayerById(radarDefinitionIds.get("RadarTypeTiledFuture"))
                            .getLayerDefinitionId();
                }
                getView().setRasterLayerOverlayTransparency(rasterLayerOverlayId, activeRasterLayerTransparency);
            } else {
                IMapView view = getView();
                for (Map.Entry<String, RasterLayerConfig> rasterLayerConfigEntry : sublayers.entrySet()) {
                    RasterLayerConfig rasterLayerConfig = rasterLayerConfigEntry.getValue();
                    float sublayerTransparency = rasterLayerConfig.getTransparency();
                    view.setRasterLayerOverlayTransparency(rasterLayerConfigEntry.getKey(),
                            0f < sublayerTransparency ?
                                    activeRasterLayerTransparency * sublayerTransparency :
                                    activeRasterLayerTransparency
                    );
                }
            }
        }
    }

    /**
     * Builds one callout fragment for a run of same-type objects, titled from the first object,
     * and adds it to the list.
     */
    private void addCalloutFragment(List<ICalloutFragmentAdapter> fragmentsAdapters,
                                    ArrayList<GeoObject> sameTypeItems,
                                    GEOBounds clickedBounds) {
        CalloutItemsFragment calloutFragment = CalloutItemsFragment.newInstance(
                CalloutViewFactory.getCalloutTitle(getContext(), sameTypeItems.get(0)),
                sameTypeItems,
                clickedBounds);
        fragmentsAdapters.add(calloutFragment);
    }

    /**
     * Collects cached objects from overlays that support callouts and hit the tap: either a
     * single-point object exactly at the point or an object inside the area. Hurricanes count only
     * when at least one of their positions is inside the area. The result is sorted like any
     * selection.
     */
    private List<GeoObject> getSelectedItemsSorted(GEOPoint point,
                                                   GEOBounds area) {
        List<GeoObject> result = new ArrayList<>();

        Collection<Map<String, GeoDataCollection>> geoDataMaps = geoOverlayData.values();

        for (Map<String, GeoDataCollection> geoDataCollectionMap : geoDataMaps) {
            Set<String> overlayIds = geoDataCollectionMap.keySet();
            for (String overlayId : overlayIds) {

                GeoOverlayConfig overlayConfig = geoOverlaysConfig.getOverlayById(overlayId);

                if (overlayConfig.isSupportsCallout()) {
                    GeoDataCollection collection = geoDataCollectionMap.get(overlayId);

                    if (collection != null) {
                        List<GeoObject> items;

                        if (collection.isDeclutterableGeoDataCollection()) {
                            // Declutterable data is read for the current zoom, so only objects
                            // visible at that zoom can be picked.
                            items = collection.asDeclutterableGeoDataCollection().getDataForZoom(currentMapZoom);
                        } else {
                            items = collection.getData();
                        }

                        for (GeoObject item : items) {
                            // An exact position match is checked before the area test.
                            if (item.isSinglePointGeoObject() && item.asSinglePointGeoObject().getPosition()
                                    .equals(point)) {
                                result.add(item);
                            } else if (item.isInRegion(area)) {
                                if (item.isHurricane()) {
                                    Hurricane hurricane = item.asHurricane();

                                    // The break adds a hurricane once, however many of its
                                    // positions lie inside the area.
                                    for (HurricanePosition position : hurricane.getPositions()) {
                                        if (position.isInRegion(area)) {
                                            result.add(item);
                                            break;
                                        }
                                    }
                                } else {
                                    result.add(item);
                                }
                            }
                        }
                    }
                }
            }
        }

        sortSelectedItems(result);

        return result;
    }

    /**
     * Moves watch/warning polygons to the front, ordered among themselves by compareTo. All other
     * objects compare as equal, and Collections.sort is stable, so they keep their order: [A, W2,
     * B, W1] with W1 before W2 becomes [W1, W2, A, B].
     */
    private void sortSelectedItems(List<GeoObject> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<GeoObject>() {
                @Override
                public int compare(GeoObject lhs, GeoObject rhs) {
                    return ((lhs.isWatchWarningPolygon() && !rhs.isWatchWarningPolygon()) ?
                            -1 :
                            (!lhs.isWatchWarningPolygon() && rhs.isWatchWarningPolygon() ?
                                    1 :
                                    (lhs.isWatchWarningPolygon() && rhs.isWatchWarningPolygon() ?
                                            lhs.compareTo(rhs) :
                                            0)));
                }
            });
        }
    }

    /**
     * Shows or hides the wind particles overlay from the stored flag. Enabling applies the
     * category colors and asks for an immediate image fetch; disabling stops polling before hiding
     * the overlay.
     */
    private void updateWindParticlesOverlayState() {
        if (!mapReady) {
            LoggerProvider.getLogger()
                    .w(tag, "updateWindParticlesOverlayState :: skipping, map is not ready yet");
        } else {
            LoggerProvider.getLogger().d(tag, "updateWindParticlesOverlayState :: windParticlesEnabled = "
                    + windParticlesEnabled + ", windParticlesCategoryId = " + windParticlesCategoryId
                    + ", windParticlesCategoryConfig = " + windParticlesCategoryConfig);

            IMapView view = getView();

            if (windParticlesEnabled) {
                view.enableWindParticlesOverlay();
                List<SpeedColorConfig> speedColorConfigs = new ArrayList<>();
                // The category config must be set when wind particles are enabled, since its arrow
                // colors are read here.
                windParticlesCategoryConfig.getWindArrowColors(speedColorConfigs);

                view.setWindParticlesColorConfig(speedColorConfigs);

                // Removing first replaces any queued fetch with one immediate fetch.
                uiThreadHandler.removeMessages(MSG_REFRESH_WIND_PARTICLES_IMAGE);
                uiThreadHandler.sendEmptyMessage(MSG_REFRESH_WIND_PARTICLES_IMAGE);
            } else {
                // Polling and the in-flight request are stopped first, so no image arrives for a
                // hidden overlay.
                stopWindParticlesImagePolling();
                view.disableWindParticlesOverlay();
            }
        }
    }

    /**
     * Cancels the queued fetch message and any in-flight image request; onStop and disabling the
     * overlay both use it.
     */
    private void stopWindParticlesImagePolling() {
        LoggerProvider.getLogger().d(tag, "stopWindParticlesImagePolling");
        uiThreadHandler.removeMessages(MSG_REFRESH_WIND_PARTICLES_IMAGE);
        if (windParticlesImageEventAdapter != null) {
            windParticlesImageEventAdapter.cancel(WIND_STREAM_OVERLAY_IMAGE_REQUEST_ID);
        }
    }

    /**
     * Queues the next wind image fetch so that fetches stay one polling interval apart, counted
     * from the last successful load. A timestamp of 0 or an elapsed interval sends it at once.
     */
    private void scheduleWindParticlesImageDataPolling() {
        if (windParticlesOverlayConfig == null) {
            LoggerProvider.getLogger()
                    .e(tag, "scheduleWindParticlesImageDataPolling :: skipping," +
                            " wind particles overlay config is set to null");
        } else {
            // Dropping the queued message first keeps a single pending fetch when several paths
            // schedule one.
            uiThreadHandler.removeMessages(MSG_REFRESH_WIND_PARTICLES_IMAGE);

            long refreshDelay = windParticlesOverlayConfig.getPollingMillis();
            long timeAfterLastRefresh = System.currentTimeMillis() - windParticlesImageRefreshTimestamp;
            LoggerProvider.getLogger()
                    .d(tag, "scheduleWindParticlesImageDataPolling :: windParticlesImageRefreshTimestamp = "
                            + windParticlesImageRefreshTimestamp + ", refreshDelay = "
                            + refreshDelay + ", timeAfterLastRefresh = " + timeAfterLastRefresh);

            if (refreshDelay <= timeAfterLastRefresh) {
                uiThreadHandler.sendEmptyMessage(MSG_REFRESH_WIND_PARTICLES_IMAGE);
            } else {
                uiThreadHandler.sendEmptyMessageDelayed(MSG_REFRESH_WIND_PARTICLES_IMAGE,
                        refreshDelay - timeAfterLastRefresh);
            }
        }
    }

    /**
     * Runs the two refresh loops on the main thread. Each raster message invalidates the tracked
     * layers and requeues itself. Each wind message starts a fetch, whose success or failure event
     * schedules the next one.
     */
    private class UiThreadHandlerCallbackImpl implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            boolean handled = true;

            switch (msg.what) {
                case MSG_REFRESH_RASTER_LAYER: {
                    LoggerProvider.getLogger()
                            .d(tag, "handleMessage :: going to refresh raster layer");
                    IMapView view = getView();
                    // Invalidation makes the view reload the layers' data without removing and
                    // re-adding them.
                    for (String activeRasterLayerId : activeRasterLayers) {
                        view.invalidateRasterLayerOverlay(activeRasterLayerId);
                    }

                    activeLayerRefreshTimestamp = System.currentTimeMillis();
                    // The loop continues only through this resend; removeMessages in
                    // updateActiveRasterLayers or onStop ends it.
                    uiThreadHandler.sendEmptyMessageDelayed(MSG_REFRESH_RASTER_LAYER,
                            activeRasterLayerConfig.getPollingMillis());
                }
                break;

                case MSG_REFRESH_WIND_PARTICLES_IMAGE: {
                    if (windParticlesImageEventAdapter != null) {
                        LoggerProvider.getLogger().d(tag, "handleMessage"
                                + " :: going to refresh wind particles image");

                        // Cancelling under the same id first keeps an older request from
                        // completing after the new one.
                        windParticlesImageEventAdapter.cancel(WIND_STREAM_OVERLAY_IMAGE_REQUEST_ID);
                        // The request uses HIGH priority and the chosen category's source URL; its
                        // result comes back as a bus event.
                        windParticlesImageEventAdapter.fetch(WIND_STREAM_OVERLAY_IMAGE_REQUEST_ID,
                                new WindStreamImageCriteriaImpl(
                                        false,
                                        Request.Priority.HIGH,
                                        windParticlesCategoryConfig.getSourceUrl()));
                    } else {
                        LoggerProvider.getLogger().e(tag, "handleMessage"
                                + " :: cannot refresh wind particles image, "
                                + "wind particles overlay config is null");
                    }
                }
                break;

                default:
                    // Unknown codes return false so the Handler falls back to its own
                    // handleMessage.
                    handled = false;
            }

            return handled;
        }
    }
}
