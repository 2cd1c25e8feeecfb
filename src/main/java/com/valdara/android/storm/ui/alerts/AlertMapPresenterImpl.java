/*
 * Drives an alert map view for one alert type: type 5 shows a precipitation raster layer and type
 * 3 shows lightning strikes loaded in the background and filtered to the alerting range, and both
 * draw an alerting-range circle around the current location. Listeners registered in onStart and
 * removed in onStop copy distance, units, map type and location into fields, and most changes call
 * updateAlertDetailsIfPossible, which does nothing until the map is ready with a non-zero size and
 * every needed value is known. Periodic refresh runs through a main-looper Handler whose two
 * message kinds reschedule themselves at the configured polling interval, timed from the shared
 * activeLayerRefreshTimestamp. Lightning loads run on a shared executor, can be cancelled through
 * a volatile flag, and post their results back to the UI thread. The app's active raster layer id
 * is saved in onResume and written back in onPause, because showing or hiding precipitation
 * overwrites it.
 */
package com.valdara.android.storm.ui.alerts;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.IAlertingSettings;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IDistanceUnitsSettings;
import com.valdara.android.storm.app.ILightningAlertingSettings;
import com.valdara.android.storm.app.IMapLayerSettings;
import com.valdara.android.storm.app.IMapSettings;
import com.valdara.android.storm.app.IPrecipitationAlertingSettings;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.DefaultMapOverlaysConfig;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.LayerDefinition;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.OverlayDefinition;
import com.valdara.android.storm.app.config.RasterLayerConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.utils.LocationUtils;
import com.valdara.android.storm.utils.alert.PushNotificationAlertingUtils;
import com.valdara.android.weather.commons.concurrent.SharedExecutorsService;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataCollectionProviderImpl;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.dataprovider.IGeoDataCollectionProvider;
import com.valdara.android.weather.maplibrary.dataprovider.config.GeoOverlayFilter;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.dataprovider.model.Lightning;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.TiledMapProjection;
import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;
import com.valdara.android.weather.maplibrary.util.TileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides implementation of {@link IAlertMapPresenter} interface
 * for {@link IAlertMapView} implementations.
 */
public class AlertMapPresenterImpl extends AbstractFragmentPresenter
        implements IAlertMapPresenter {

    /**
     * Z-index passed to the view when the precipitation raster layer is added, so the layer is
     * drawn at this fixed depth.
     */
    private static final float RASTER_LAYER_Z_INDEX = 0.1f;

    /**
     * What values of the two refresh messages; handleMessage switches on them, and both are
     * removed in onStop and before each new polling start.
     */
    private static final int MSG_REFRESH_RASTER_LAYER = 1;
    private static final int MSG_REFRESH_GEO_OVERLAY = 2;

    // application config object
    private final AppConfig appConfig;

    // radar config object
    private final RasterLayersConfig rasterLayersConfig;

    // geo overlays config object
    private final GeoOverlaysConfig geoOverlaysConfig;

    // map layers and overlays definitions config object
    private final MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig;

    // settings containing precipitation alerting range distance value
    private final IPrecipitationAlertingSettings precipAlertingSettings;

    // settings containing lightning alerting range distance value
    private final ILightningAlertingSettings lightningAlertingSettings;

    // settings containing map layer definition IDs and transparency values
    private final IMapLayerSettings mapLayerSettings;

    // settings containing distance units settings
    private final IDistanceUnitsSettings distanceUnitsSettings;

    // settings containing current map type value
    private final IMapSettings mapSettings;

    // holder of the current location information
    private final IDataHolder<LocationInfo> currentLocationInfoHolder;

    // map overlays config object
    private final IMapOverlaysConfig mapOverlaysConfig;

    // provider of geo data
    private final IGeoDataCollectionProvider geoDataCollectionProvider;

    // precipitation alerting range distance value
    private int precipitationAlertingRangeDistance = -1;

    // lightning alerting range distance value
    private int lightningAlertingRangeDistance = -1;

    // application selected distance units
    private DistanceUnits distanceUnits;

    // locations information
    private LocationInfo locationInfo;

    // alert type that is controlled by the fragment
    private int alertType = -1;

    // timestamp of the last active layer refresh
    private long activeLayerRefreshTimestamp;

    // handler for messages coming to UI thread
    private final Handler uiThreadHandler =
            new Handler(Looper.getMainLooper(), new UiThreadHandlerCallbackImpl());

    // layer ID that was active when the presenter was resumed
    private String savedAppActiveRasterLayerId;

    // currently running geo overlay data collection request
    private LightingGeoDataRequest lightningGeoDataRequest;

    // lightning event to show on the alert map
    private LightningAlertInfo lightningAlertInfo;

    // map visible area height, px;
    // must be not 0 if it is specified during onVisibleAreaSizeChanged
    private int mapVisibleAreaHeight;
    // map visible area width, px
    // must be not 0 if it is specified during onVisibleAreaSizeChanged
    private int mapVisibleAreaWidth;

    // map type value
    private int mapType;

    // map ready state; changed from onMapReady method
    private boolean mapReady;

    // synchronization object for the state data (state of the class)
    private final Object stateSyncObject = new Object();

    /**
     * Constructs new instance using context and settings objects
     *
     * @param context
     *         The application context
     * @param appConfig
     *         The application configuration
     * @param rasterLayersConfig
     *         The configuration containing raster layers definitions
     * @param geoOverlaysConfig
     *         The configuration containing geo overlays definitions
     * @param mapLayersAndOverlaysDefinitionsConfig
     *         The configuration containing map layers definitions
     * @param precipAlertingSettings
     *         The settings holding precipitation alerting distance
     *         value
     * @param lightningAlertingSettings
     *         The settings holding lightning alerting distance value
     * @param mapLayerSettings
     *         The settings holding layer definition IDs and
     *         corresponding transparency values
     * @param distanceUnitsSettings
     *         The settings containing distance units settings
     * @param mapSettings
     *         The settings containing map type value
     * @param currentLocationInfoHolder
     *         The holder of the current location information
     */
    public AlertMapPresenterImpl(Context context,
                          AppConfig appConfig,
                          RasterLayersConfig rasterLayersConfig,
                          GeoOverlaysConfig geoOverlaysConfig,
                          MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
                          IPrecipitationAlertingSettings precipAlertingSettings,
                          ILightningAlertingSettings lightningAlertingSettings,
                          IMapLayerSettings mapLayerSettings,
                          IDistanceUnitsSettings distanceUnitsSettings,
                          IMapSettings mapSettings,
                          IDataHolder<LocationInfo> currentLocationInfoHolder) {
        // Only stores collaborators here; no listener is registered and nothing is bound until
        // onStart.
        super(context);
        this.appConfig = appConfig;
        this.rasterLayersConfig = rasterLayersConfig;
        this.geoOverlaysConfig = geoOverlaysConfig;
        this.mapLayersAndOverlaysDefinitionsConfig = mapLayersAndOverlaysDefinitionsConfig;
        this.precipAlertingSettings = precipAlertingSettings;
        this.lightningAlertingSettings = lightningAlertingSettings;
        this.mapLayerSettings = mapLayerSettings;
        this.distanceUnitsSettings = distanceUnitsSettings;
        this.mapSettings = mapSettings;
        this.currentLocationInfoHolder = currentLocationInfoHolder;
        // One overlay config object is shared by the geo data provider and by every raster layer
        // the view is asked to add.
        mapOverlaysConfig = new DefaultMapOverlaysConfig(
                context, appConfig, rasterLayersConfig, mapLayersAndOverlaysDefinitionsConfig);
        // The provider is bound in onStart and unbound in onStop, and lightning requests call it
        // from worker threads.
        geoDataCollectionProvider =
                new GeoDataCollectionProviderImpl(context, mapOverlaysConfig);
    }

    /**
     * isMapReady also needs a non-zero visible size, so the three calls below do nothing until
     * onMapVisibleAreaSizeChanged has also delivered one.
     */
    @Override
    public void onMapReady() {
        LoggerProvider.getLogger().d(tag, "onMapReady");
        mapReady = true;
        applyMapType();
        showRadarOnMapIfPossible();
        updateAlertDetailsIfPossible();
    }

    /**
     * Runs the same three steps as onMapReady; whichever of the two callbacks arrives second is
     * the one that puts the layer and circle on the map.
     */
    @Override
    public void onMapVisibleAreaSizeChanged(int width, int height) {
        LoggerProvider.getLogger().d(tag,
                "onMapVisibleAreaSizeChanged :: width = " + width + ", height = " + height);
        mapVisibleAreaWidth = width;
        mapVisibleAreaHeight = height;
        applyMapType();
        showRadarOnMapIfPossible();
        updateAlertDetailsIfPossible();
    }

    /**
     * Only refreshes the circle and the layer choice; polling for the new type starts from
     * showRadarOnMapIfPossible or onResume, not from here.
     */
    @Override
    public void onAlertTypeChanged(int alertType) {
        this.alertType = alertType;
        updateAlertDetailsIfPossible();
    }

    /**
     * Until each listener delivers a value, the range fields stay -1 and units and location stay
     * null, so updateAlertDetailsIfPossible keeps skipping.
     */
    @Override
    public void onStart() {
        super.onStart();
        precipAlertingSettings.addAlertingDistanceSettingsListener(
                precipitationAlertingDistanceListener);
        lightningAlertingSettings.addAlertingDistanceSettingsListener(
                lightningAlertingDistanceListener);
        distanceUnitsSettings.addDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
        mapSettings.addMapTypeListener(mapTypeListener);
        currentLocationInfoHolder.addDataListener(locationInfoDataListener);
        geoDataCollectionProvider.bind();
    }

    /**
     * Polling starts only if the map is already ready, and the saved layer id is what the settings
     * held at resume, so it can be restored on pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        initiateRadarDataPollingIfPossible();
        savedAppActiveRasterLayerId = mapLayerSettings.getActiveRasterLayerId();
    }

    /**
     * Undoes the active-layer changes made by showPrecipOnMap and hidePrecipOnMap while the screen
     * was visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapLayerSettings.setActiveRasterLayerId(savedAppActiveRasterLayerId);
    }

    /**
     * Removing both message kinds ends the self-rescheduling polling chain; an
     * IllegalArgumentException from unbind is logged and not rethrown.
     */
    @Override
    public void onStop() {
        super.onStop();
        precipAlertingSettings.removeAlertingDistanceSettingsListener(
                precipitationAlertingDistanceListener);
        lightningAlertingSettings.removeAlertingDistanceSettingsListener(
                lightningAlertingDistanceListener);
        distanceUnitsSettings.removeDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
        mapSettings.removeMapTypeListener(mapTypeListener);
        currentLocationInfoHolder.removeDataListener(locationInfoDataListener);
        uiThreadHandler.removeMessages(MSG_REFRESH_RASTER_LAYER);
        uiThreadHandler.removeMessages(MSG_REFRESH_GEO_OVERLAY);
        try {
            geoDataCollectionProvider.unbind();
        } catch (IllegalArgumentException e) {
            LoggerProvider.getLogger().w(tag,
                    "onStop :: failed unbinding geoDataCollectionProvider");
        }
    }

    /**
     * Narrows the base view; an attached view that does not implement IAlertMapView would raise
     * ClassCastException here.
     */
    @Override
    protected IAlertMapView getView() {
        return (IAlertMapView) super.getView();
    }

    // listener of the precipitation alerting distance value
    private final IAlertingSettings.IAlertingDistanceListener precipitationAlertingDistanceListener
            = new IAlertingSettings.IAlertingDistanceListener() {
        // Stores the raw setting value; it is turned into a display value only when the circle is
        // drawn or the lightning range is computed.
        @Override
        public void onAlertingDistanceChanged(IAlertingSettings precipAlertingSettings,
                                              int distance) {
            LoggerProvider.getLogger()
                    .d(tag, "onAlertingDistanceChanged :: precipitation settings = "
                            + precipAlertingSettings + ", distance = " + distance);
            precipitationAlertingRangeDistance = distance;
            updateAlertDetailsIfPossible();
        }
    };

    // listener of the lightning alerting distance value
    private final IAlertingSettings.IAlertingDistanceListener lightningAlertingDistanceListener
            = new IAlertingSettings.IAlertingDistanceListener() {
        // Same pattern as the precipitation listener, feeding the range used for alert type 3.
        @Override
        public void onAlertingDistanceChanged(IAlertingSettings lightningAlertingSettings,
                                              int distance) {
            LoggerProvider.getLogger()
                    .d(tag, "onAlertingDistanceChanged :: lightning settings = "
                            + lightningAlertingSettings + ", distance = " + distance);
            lightningAlertingRangeDistance = distance;
            updateAlertDetailsIfPossible();
        }
    };

    // listener of the distance units settings change
    private final IDistanceUnitsSettings.IDistanceUnitsSettingsListener
            distanceUnitsSettingsListener
            = new IDistanceUnitsSettings.IDistanceUnitsSettingsListener() {
        // Units drive both the circle value and the meters conversion of the lightning range, so a
        // change redraws the details.
        @Override
        public void onCurrentDistanceUnitsChanged(IDistanceUnitsSettings distanceUnitsSettings,
                                                  DistanceUnits currentDistanceUnits) {
            LoggerProvider.getLogger()
                    .d(tag, "onCurrentDistanceUnitsChanged :: settings = " + distanceUnitsSettings
                            + ", units = " + currentDistanceUnits);
            distanceUnits = currentDistanceUnits;
            updateAlertDetailsIfPossible();
        }
    };

    // the function refreshes alert map details
    // (map layer or geo overlay and alerting radius)
    private void updateAlertDetailsIfPossible() {

        // Each guard returns quietly so the method can be called from any callback in any order;
        // only the last missing value to arrive makes it draw.
        if (!isMapReady()) {
            LoggerProvider.getLogger().d(tag,
                    "updateAlertDetailsIfPossible :: skipping, map is not ready");
            return;
        }
        // if location is not set by now
        if (null == locationInfo) {
            LoggerProvider.getLogger().d(tag,
                    "updateAlertDetailsIfPossible :: skipping, location info is not set");
            return;
        }
        Location location = locationInfo.getLocation();
        if (null == location) {
            LoggerProvider.getLogger().d(tag,
                    "updateAlertDetailsIfPossible :: skipping, location is not set");
            return;
        }
        if (null == distanceUnits) {
            LoggerProvider.getLogger().d(tag,
                    "updateAlertDetailsIfPossible :: skipping, distance units are not set");
            return;
        }
        // Proceeds as soon as either range has been reported, whichever alert type is selected.
        if (-1 == precipitationAlertingRangeDistance && -1 == lightningAlertingRangeDistance) {
            LoggerProvider.getLogger().e(tag,
                    "updateAlertDetailsIfPossible :: skipping, alerting range distance is not set");
            return;
        }
        if (-1 == alertType) {
            LoggerProvider.getLogger().e(tag,
                    "updateAlertDetailsIfPossible :: skipping, alert type is not set");
            return;
        }

        int alertingRangeDistanceUnitsless;
        // Alert type 5 selects precipitation and type 3 lightning; since -1 was already filtered
        // out, any other value, for example 4, throws from inside the calling listener.
        if (5 == alertType) {
            // show map layer and radar range
            showPrecipOnMap();
            hideLightningsOnMap();

            alertingRangeDistanceUnitsless = precipitationAlertingRangeDistance;
        } else if (3 == alertType) {
            // show geo overlay and lightning range
            hidePrecipOnMap();
            showLightningsOnMap();

            alertingRangeDistanceUnitsless = lightningAlertingRangeDistance;
        } else {
            throw new IllegalArgumentException("undefined alert type = " + alertType);
        }

        // show alerting radius circle
        getView().showAlertDetails(location.getLatitude(),
                location.getLongitude(),
                distanceUnits,
                PushNotificationAlertingUtils.getAlertingRangeDistanceValue(getContext(),
                        distanceUnits, alertingRangeDistanceUnitsless));
    }

    // the function gets radar layer configuration from config objects
    // and returns it
    private RasterLayerConfig getPrecipLayerConfig() {
        // Two-step lookup: the radar definition id stored under the key RadarTypeTiled, then the
        // raster layer config with that id, whose layer definition id and polling interval are
        // used elsewhere.
        return rasterLayersConfig.getRasterLayerById(appConfig.getRadarDefinitionIds().get(
                "RadarTypeTiled"));
    }

    // the function gets lightning overlay configuration from config objects
    // and returns it
    private GeoOverlayConfig getLightningOverlayConfig() {
        // Same two-step lookup for the lightning overlay under the key OverlayTypeLighting; called
        // again for every field it supplies.
        return geoOverlaysConfig.getOverlayById(appConfig.getOverlayDefinitionIds().get(
                "OverlayTypeLighting"));
    }

    // the function starts radar data polling
    private void initiateRadarDataPollingIfPossible() {

        // Skipped polling is retried from showRadarOnMapIfPossible once the map becomes ready.
        if (!isMapReady()) {
            LoggerProvider.getLogger().e(tag,
                    "initiateRadarDataPollingIfPossible :: skipping, map is not ready yet");
            return;
        }

        // remove pending refresh messages from the UI thread handler queue
        uiThreadHandler.removeMessages(MSG_REFRESH_RASTER_LAYER);
        // Clearing both kinds means a type switch leaves only the new type's refresh pending.
        uiThreadHandler.removeMessages(MSG_REFRESH_GEO_OVERLAY);

        // Polling interval and message code for the current alert type; any type other than 5 or 3
        // throws here.
        long polingMilis;
        int refreshMessage;
        // Example: polling 300000 ms and last refresh 120000 ms ago gives a delayed message in
        // 180000 ms; a timestamp still at 0 makes the elapsed time huge, so the refresh is sent at
        // once.
        switch (alertType) {
            case 5:
                // get radar polling value from the configuration
                polingMilis = getPrecipLayerConfig().getPollingMillis();
                refreshMessage = MSG_REFRESH_RASTER_LAYER;
                break;
            case 3:
                // get lightning polling value from the configuration
                polingMilis = getLightningOverlayConfig().getPollingMillis();
                refreshMessage = MSG_REFRESH_GEO_OVERLAY;
                break;
            default:
                throw new IllegalArgumentException("Undefined alert type = " + alertType);
        }

        // calculate time after last refresh
        long timeAfterLastRefresh = System.currentTimeMillis() - activeLayerRefreshTimestamp;
        // if polling time passed
        if (polingMilis <= timeAfterLastRefresh) {
            // then just refresh layer immediately
            uiThreadHandler.sendEmptyMessage(refreshMessage);
        } else {
            // set the delayed message to refresh layer
            uiThreadHandler.sendEmptyMessageDelayed(refreshMessage,
                    polingMilis - timeAfterLastRefresh);
        }
    }

    // implementation of ui thread handler messages callback
    private class UiThreadHandlerCallbackImpl implements Handler.Callback {

        /**
         * Returns true when a refresh message was handled; any other code returns false, leaving
         * it to the Handler's own handling.
         */
        @Override
        public boolean handleMessage(Message msg) {
            boolean res = true;
            switch (msg.what) {
                case MSG_REFRESH_RASTER_LAYER:
                    LoggerProvider.getLogger().d(tag,
                            "handleMessage :: going to refresh radar layer");
                    // The radar refresh only invalidates the tiles of the existing layer rather
                    // than adding it again.
                    RasterLayerConfig layerConfig = getPrecipLayerConfig();
                    // update radar tiles
                    getView().invalidateRasterLayerOverlay(layerConfig.getLayerDefinitionId());

                    // save last update timestamp
                    activeLayerRefreshTimestamp = System.currentTimeMillis();

                    // schedule next update
                    uiThreadHandler.sendEmptyMessageDelayed(MSG_REFRESH_RASTER_LAYER,
                            layerConfig.getPollingMillis());
                    // The new delay is the full interval from now, so each handled message keeps
                    // exactly one follow-up queued.
                    break;
                // The lightning strikes are loaded again and the next message scheduled; this
                // message is removed in onStop like the raster one.
                case MSG_REFRESH_GEO_OVERLAY:
                    LoggerProvider.getLogger().d(tag,
                            "handleMessage :: going to refresh geo overlay");
                    // showLightningsOnMap cancels any running lightning request and starts a new
                    // one, so slow loads never pile up.
                    GeoOverlayConfig overlayConfig = getLightningOverlayConfig();
                    showLightningsOnMap();

                    // save last update timestamp
                    activeLayerRefreshTimestamp = System.currentTimeMillis();
                    // schedule next update
                    uiThreadHandler.sendEmptyMessageDelayed(MSG_REFRESH_GEO_OVERLAY,
                            overlayConfig.getPollingMillis());
                    break;
                default:
                    res = false;
                    break;
            }
            return res;
        }
    }

    /**
     * The mapType field starts at 0 and is updated even when the map is not ready, so onMapReady
     * applies the latest value later.
     */
    private final IMapSettings.IMapTypeListener mapTypeListener = new IMapSettings.IMapTypeListener() {
        @Override
        public void onMapTypeChanged(int mapType) {
            // An identical map type is ignored to avoid pushing the same type to the view again.
            if (AlertMapPresenterImpl.this.mapType == mapType) {
                LoggerProvider.getLogger().d(tag, "onMapTypeChanged :: mapType = "
                        + mapType + "; skipping, given map type is already applied");
            } else {
                LoggerProvider.getLogger().d(tag, "onMapTypeChanged :: mapType = " + mapType);
                AlertMapPresenterImpl.this.mapType = mapType;
                applyMapType();
            }
        }
    };

    /**
     * Shows the layer for the current type, hides the other, and restarts polling; with no type
     * set yet it logs and leaves the map unchanged.
     */
    private void showRadarOnMapIfPossible() {

        if (!isMapReady()) {
            LoggerProvider.getLogger().e(tag,
                    "showRadarOnMapIfPossible :: skipping, map is not ready yet");
            return;
        }

        switch (alertType) {
            case 5:
                // show radar
                showPrecipOnMap();
                hideLightningsOnMap();
                initiateRadarDataPollingIfPossible();
                break;
            case 3:
                // show geo overlay
                showLightningsOnMap();
                hidePrecipOnMap();
                initiateRadarDataPollingIfPossible();
                break;
            default:
                LoggerProvider.getLogger()
                        .e(tag, "updateAlertDetailsIfPossible :: undefined alert type = " + alertType);
                break;
        }
    }

    // adds the precipitation raster layer to the map and marks it as active
    private void showPrecipOnMap() {
        // The layer definition is looked up by the config's definition id to get its layer
        // identifier and data provider for the view.
        String radarLayerDefinitionId = getPrecipLayerConfig().getLayerDefinitionId();
        LayerDefinition radarLayerDefinition =
                mapLayersAndOverlaysDefinitionsConfig.getLayerDefinition(radarLayerDefinitionId);

        // save last update timestamp
        activeLayerRefreshTimestamp = System.currentTimeMillis();

        // Transparency comes from the settings for this layer id, and setting the refresh
        // timestamp just before makes the next poll a full interval away.
        getView().addRasterLayerOverlay(radarLayerDefinitionId, RASTER_LAYER_Z_INDEX,
                mapLayerSettings.getTransparency(radarLayerDefinitionId), mapOverlaysConfig,
                radarLayerDefinition.getLayerIdentifier(), radarLayerDefinition.getDataProvider());
        // Marks the radar as the app's active raster layer; onPause writes the saved value back.
        mapLayerSettings.setActiveRasterLayerId(radarLayerDefinitionId);
    }

    // removes the precipitation raster layer from the map and clears the active layer
    private void hidePrecipOnMap() {
        // Clearing the active id with null mirrors showPrecipOnMap.
        getView().removeRasterLayerOverlay(getPrecipLayerConfig().getLayerDefinitionId());
        mapLayerSettings.setActiveRasterLayerId(null);
    }

    private void showLightningsOnMap() {

        // Unlike updateAlertDetailsIfPossible, it does not check map readiness, because it is also
        // called from the refresh handler.
        if (null == distanceUnits || null == locationInfo || null == locationInfo.getLocation()) {
            LoggerProvider.getLogger().d(tag,
                    "showLightningsOnMap :: skipping, distance units or location are not set");
            return;
        }

        // if there is already running request
        if (null != lightningGeoDataRequest) {
            // cancel only sets a flag; the worker checks it between steps, so a stale fetch may
            // finish but its result is dropped.
            lightningGeoDataRequest.cancel();
            lightningGeoDataRequest = null;
        }

        String lightningOverlayId = getLightningOverlayConfig().getOverlayDefinitionId();
        OverlayDefinition lightningOverlayDefinition =
                mapLayersAndOverlaysDefinitionsConfig.getOverlayDefinition(lightningOverlayId);

        // The setting is first turned into a value in the display units, then converted to meters
        // for the filter and the zoom bounds.
        float lightningAlertingRangeDistanceInMeters =
                distanceUnits.metersValueOf(PushNotificationAlertingUtils
                        .getAlertingRangeDistanceValue(getContext(), distanceUnits,
                                lightningAlertingRangeDistance));

        // save last update timestamp
        activeLayerRefreshTimestamp = System.currentTimeMillis();

        // cache file name for the alert details geo data
        String dataSourceId = lightningOverlayId + "_NONE_ALERT_DETAILS";

        // prepare geo data request
        GeoOverlayFilter geoOverlayFilter = new GeoOverlayFilter();
        // limit data to the alerting range around the location
        geoOverlayFilter.setRangeMeters(lightningAlertingRangeDistanceInMeters);
        // The filter carries the range center, which the worker uses again when it measures each
        // strike's distance.
        geoOverlayFilter.setRangeCenterLatitude(locationInfo.getLocation().getLatitude());
        geoOverlayFilter.setRangeCenterLongitude(locationInfo.getLocation().getLongitude());

        // enable lightning overlay
        getView().enableLightningOverlay();

        // find maximum suitable tile zoom level
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The smaller screen side is used as the area the range box must fit into, so the zoom
        // suits both orientations.
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int trackAreaSize = Math.min(size.x, size.y);

        // These objects come from getInstance and are handed back with restore in the finally
        // block, even if a projection or zoom calculation throws.
        GEOBounds geoBounds = GEOBounds.getInstance();
        GEOPoint distancedGeoPoint = GEOPoint.getInstance();
        TiledMapProjection tiledMapProjection = TiledMapProjection.getInstance();
        int zoomLevel = 0;
        try {

            // The two points are offset from the location by the range with opposite signs on each
            // axis, giving diagonally opposite corners of a box twice the range across; for
            // example, 10000 m gives a box about 20 km wide.
            MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(
                    locationInfo.getLocation().getLatitude(),
                    locationInfo.getLocation().getLongitude(),
                    lightningAlertingRangeDistanceInMeters,
                    -lightningAlertingRangeDistanceInMeters, distancedGeoPoint);
            geoBounds.include(distancedGeoPoint);

            MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(
                    locationInfo.getLocation().getLatitude(),
                    locationInfo.getLocation().getLongitude(),
                    -lightningAlertingRangeDistanceInMeters,
                    lightningAlertingRangeDistanceInMeters, distancedGeoPoint);
            geoBounds.include(distancedGeoPoint);

            // The zoom level is chosen so that the range box fits into trackAreaSize pixels and is
            // sent with the data request.
            zoomLevel = TileUtils.calculateTilesZoomLevel(getContext(), geoBounds, trackAreaSize);
        } finally {
            geoBounds.restore();
            distancedGeoPoint.restore();
            tiledMapProjection.restore();
        }

        // build geo data collection request
        IGeoDataCollectionProvider.GeoDataCollectionRequest geoDataRequest =
                IGeoDataCollectionProvider.GeoDataCollectionRequest.getInstance()
                        .init(lightningOverlayDefinition.getDataProvider(),
                                lightningOverlayDefinition.getDataProviderParameters(),
                                dataSourceId,
                                lightningOverlayDefinition.getGeoFeatureId(),
                                GeoDataType.getGeoDataTypeForId(
                                        getLightningOverlayConfig().getGeoDataTypeID()),
                                getLightningOverlayConfig().isDecluttering(),
                                geoOverlayFilter,
                                getLightningOverlayConfig().getPollingMillis(),
                                GEOBounds.getInstance().init(-179, 79, -40, 0),
                                zoomLevel,
                                mapVisibleAreaWidth,
                                mapVisibleAreaHeight, null);

        // The field keeps the request so that a later show or hide can cancel it before it reports
        // back.
        lightningGeoDataRequest = new LightingGeoDataRequest(geoDataRequest);
        SharedExecutorsService.executeRunnable(lightningGeoDataRequest);
    }

    private void hideLightningsOnMap() {
        // The overlay is disabled first, then any pending load is cancelled so its result can't
        // bring strikes back.
        getView().disableLightningOverlay();

        if (null != lightningGeoDataRequest) {
            lightningGeoDataRequest.cancel();
            lightningGeoDataRequest = null;
        }
    }

    /**
     * Runs one lightning fetch on an executor thread, keeps only strikes inside the filter's
     * range, and posts either the result or an empty set to the UI thread.
     */
    private class LightingGeoDataRequest implements Runnable {

        /**
         * Log tag that combines the outer and inner class names, shadowing the presenter's own
         * tag.
         */
        private final String tag =
                AlertMapPresenterImpl.class.getSimpleName() + ":"
                        + LightingGeoDataRequest.class.getSimpleName();

        /**
         * Volatile so that a cancel set on the UI thread is seen by the worker thread.
         */
        private volatile boolean cancel;

        private IGeoDataCollectionProvider.GeoDataCollectionRequest geoDataCollectionRequest;

        LightingGeoDataRequest(
                IGeoDataCollectionProvider.GeoDataCollectionRequest geoDataCollectionRequest) {
            this.geoDataCollectionRequest = geoDataCollectionRequest;
        }

        @Override
        public void run() {

            try {
                // Cancel is checked before the fetch, after it, before filtering and before
                // notifying, so a request cancelled at any of those points reports nothing.
                if (!isCanceled()) {
                    GeoDataCollection<?> geoDataCollection =
                            geoDataCollectionProvider.getGeoDataCollection(
                                    geoDataCollectionRequest);

                    if (!isCanceled()) {
                        LoggerProvider.getLogger().d(tag, "run :: geoData = " + geoDataCollection);

                        if (!isCanceled() && null != geoDataCollection) {

                            ArrayList<Lightning> filteredGeoObjects = new ArrayList<>();
                            // Filtering runs while holding stateSyncObject, the presenter's lock
                            // for state data.
                            synchronized (stateSyncObject) {
                                GeoOverlayFilter overlayFilter =
                                        geoDataCollectionRequest.getGeoOverlayFilter();
                                // Keeps a strike only if its distance from the range center is at
                                // most the range: with 10000 m, a strike 10000 m away is kept and
                                // one 12000 m away is dropped.
                                for (int i = 0; i < geoDataCollection.getData().size(); i++) {
                                    GeoObject geoObject = geoDataCollection.getData().get(i);
                                    Lightning lightning = geoObject.asLightning();
                                    double distanceToLocationMeters = LocationUtils.distance(
                                            overlayFilter.getRangeCenterLatitude(),
                                            overlayFilter.getRangeCenterLongitude(),
                                            lightning.getPosition().getLatitude(),
                                            lightning.getPosition().getLongitude());
                                    if (overlayFilter.getRangeMeters()
                                            >= distanceToLocationMeters) {
                                        filteredGeoObjects.add(lightning);
                                    }
                                }
                            }

                            // An empty filtered list falls through to the empty-set path below
                            // rather than reporting success.
                            if (!isCanceled() && !filteredGeoObjects.isEmpty()) {
                                notifyLightningLoadSucceeded(filteredGeoObjects);
                                return;
                            }
                        }
                    }
                }

                // Reached when the request was cancelled, no collection came back or nothing lay
                // in range; unless cancelled, the map is then shown an empty lightning set.
                if (!isCanceled()) {
                    notifyLightningLoadFailed();
                }
            } catch (Exception e) {
                // Any exception is only logged, so the map keeps whatever lightnings it showed
                // before.
                LoggerProvider.getLogger().e(tag,
                        "run :: failed to get GEO data; "
                                + "GEO overlay identifier ["
                                + getLightningOverlayConfig().getOverlayDefinitionId() + "]", e);
            }
        }

        /**
         * Only sets the flag; it doesn't interrupt a fetch that is already running.
         */
        public void cancel() {
            this.cancel = true;
        }

        public boolean isCanceled() {
            return this.cancel;
        }
    }

    // the function applies map type to the view
    private void applyMapType() {
        // The map type is pushed only when the map is ready; otherwise it stays in the field until
        // onMapReady or a size change applies it.
        if (isMapReady()) {
            getView().setMapType(mapType);
        } else {
            LoggerProvider.getLogger().w(tag,
                    "applyMapType :: mapType = " + mapType + "; skipping map is not ready yet");
        }
    }

    // listener of the current location info changes
    private final IDataHolder.IDataListener<LocationInfo> locationInfoDataListener = new IDataHolder
            .IDataListener<LocationInfo>() {
        // A null location info or a location without coordinates is stored as well, and it makes
        // updateAlertDetailsIfPossible skip.
        @Override
        public void onDataChanged(IDataHolder<LocationInfo> locationInfoDataHolder,
                                  LocationInfo locationInfo) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = "
                    + locationInfoDataHolder + ", data = " + locationInfo);
            AlertMapPresenterImpl.this.locationInfo = locationInfo;
            updateAlertDetailsIfPossible();
        }
    };

    // the function returns true if map is ready
    private boolean isMapReady() {
        // True only when onMapReady has run and both visible sizes are positive; for example,
        // width 1080 with height 0 still counts as not ready.
        return mapReady && mapVisibleAreaWidth > 0 && mapVisibleAreaHeight > 0;
    }

    // the function shows loaded lightnings on the UI thread
    private void notifyLightningLoadSucceeded(final List<Lightning> lightnings) {
        // Posted to the main looper because the view, lightningAlertInfo and the request field are
        // used from the UI thread.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {

                // The previous info is cleared before the new list replaces it.
                LightningAlertInfo dataInstance = getData();
                if (null != dataInstance) {
                    dataInstance.clear();
                }

                // notify lightning alert info available
                showLightnings(new LightningAlertInfo(lightnings, Double.MAX_VALUE));
                // clear request reference
                lightningGeoDataRequest = null;
            }
        });
    }

    private void notifyLightningLoadFailed() {
        // Shows an empty set first and only then clears the previous info, so the view is given
        // the empty set before the old data is emptied.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {

                LightningAlertInfo dataInstance = getData();
                // clear layers
                showLightnings(new LightningAlertInfo(new ArrayList<Lightning>(), Double.MAX_VALUE));
                // recycle
                if (null != dataInstance) {
                    dataInstance.clear();
                }
                // clear request reference
                lightningGeoDataRequest = null;
            }
        });
    }

    /**
     * Returns the info last passed to showLightnings, or null before any lightning load has
     * reported.
     */
    public LightningAlertInfo getData() {
        return lightningAlertInfo;
    }

    /**
     * Stores the info before handing it to the view so that the next load's getData can clear it.
     */
    private void showLightnings(LightningAlertInfo lightningAlertInfo) {
        this.lightningAlertInfo = lightningAlertInfo;
        getView().showLightnings(this.lightningAlertInfo);
    }

}
