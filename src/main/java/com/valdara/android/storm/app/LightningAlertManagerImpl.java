/*
 * Keeps a LightningAlertInfo listing the lightning strikes within the user's alerting range of the
 * current location. Three listeners feed location, alerting distance and distance units into
 * shared fields guarded by stateSyncObject. Each listener then calls the gate method, which calls
 * the inherited updateData only once all three are known. The doUpdateData override snapshots
 * those fields and calls analyze, which builds a geo data request with a range filter and a zoom
 * level derived from the screen size, then runs a GeoDataRequest on a shared executor. The worker
 * keeps the strikes inside the range, and its result is posted through a Handler, where only the
 * newest request may publish data.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.DefaultMapOverlaysConfig;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.OverlayDefinition;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.LocationUtils;
import com.valdara.android.storm.utils.alert.PushNotificationAlertingUtils;
import com.valdara.android.weather.commons.concurrent.SharedExecutorsService;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataCollectionProviderImpl;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.dataprovider.IGeoDataCollectionProvider;
import com.valdara.android.weather.maplibrary.dataprovider.IGeoDataProvider;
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
import java.util.Map;

public class LightningAlertManagerImpl extends AbstractDataManager<LightningAlertInfo> implements IDataManager<LightningAlertInfo> {

    private final AppConfig appConfig;

    private final IMapOverlaysConfig mapOverlaysConfig;

    /**
     * Looked up under the key "OverlayTypeLighting". It selects both the overlay config and the
     * overlay definition in analyze, and prefixes the cache file name.
     */
    private final String overlayIdentifier;

    private final GeoOverlaysConfig geoOverlaysConfig;

    private final MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig;

    /**
     * Guards locationInfo, alertingDistanceRange and distanceUnits, which listener callbacks write
     * and doUpdateData reads. The worker also holds it while filtering strikes.
     */
    private final Object stateSyncObject = new Object();
    private final IGeoDataCollectionProvider geoDataCollectionProvider;
    private final IDataHolder<LocationInfo> currentLocationHolder;
    private final IDistanceUnitsSettings distanceUnitsSettings;
    private final ILightningAlertingSettings lightningAlertingSettings;
    private LocationInfo locationInfo;
    /**
     * Shorter side of the default display in pixels, recomputed on each analyze call, e.g. 1080
     * for a 1080x1920 screen.
     */
    private int trackingAreaSize;
    /**
     * The newest request started by analyze. Posted results are published only by the request that
     * is still stored here, and publishing resets it to null, so a request replaced by a later
     * analyze call is ignored.
     */
    private GeoDataRequest currentGeoDataRequest;
    /**
     * A Handler built without a Looper argument posts to the looper of the thread that constructed
     * this manager, so the notify runnables run there.
     */
    private final Handler uiThreadHandler = new Handler();
    private final Context appContext;

    // -1 means the alerting distance has not been set yet
    private int alertingDistanceRange = -1;
    private DistanceUnits distanceUnits;

    private final IDataHolder.IDataListener<LocationInfo> currentLocationListener = new IDataHolder.IDataListener<LocationInfo>() {

        @Override
        public void onDataChanged(IDataHolder<LocationInfo> dataHolder, LocationInfo data) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: locationInfo = " + data);
            synchronized (stateSyncObject) {
                LightningAlertManagerImpl.this.locationInfo = data;
            }
            // Drops the alert info computed for the previous location before a new one is
            // computed.
            setData(null);
            // Called after the lock is released, so the update does not run while holding
            // stateSyncObject.
            updateLightningAlertInfoIfPossible();
        }
    };
    
    private final IAlertingSettings.IAlertingDistanceListener alertingDistanceListener =
            new IAlertingSettings.IAlertingDistanceListener() {

        // The new distance is a stored setting value, not meters; doUpdateData converts it with
        // the current units.
        @Override
        public void onAlertingDistanceChanged(IAlertingSettings alertingSettings, int distance) {
            LoggerProvider.getLogger().d(tag, 
                    "onAlertingDistanceChanged :: settings = " + alertingSettings + ", distance = " + distance);
            synchronized (stateSyncObject) {
                alertingDistanceRange = distance;
            }
            updateLightningAlertInfoIfPossible();
        }
    };
    
    private final IDistanceUnitsSettings.IDistanceUnitsSettingsListener distanceUnitsSettingsListener =
            new IDistanceUnitsSettings.IDistanceUnitsSettingsListener() {

        @Override
        public void onCurrentDistanceUnitsChanged(IDistanceUnitsSettings unitsSettings,
                                                  DistanceUnits distanceUnits) {

            LoggerProvider.getLogger().d(tag, 
                    "onCurrentDistanceUnitsChanged :: settings = " + unitsSettings + ", units = " + distanceUnits);
            synchronized (stateSyncObject) {
                LightningAlertManagerImpl.this.distanceUnits = distanceUnits;
            }
            updateLightningAlertInfoIfPossible();
        }
    };

    public LightningAlertManagerImpl(Context appContext,
                                     AppConfig appConfig,
                                     IDataHolder<LocationInfo> currentLocationHolder,
                                     IDistanceUnitsSettings distanceUnitsSettings,
                                     ILightningAlertingSettings lightningAlertingSettings,
                                     RasterLayersConfig rasterLayersConfig,
                                     MapLayersAndOverlaysDefinitionsConfig appsMapLayersAndOverlaysDefinitionsConfig,
                                     GeoOverlaysConfig geoOverlaysConfig) {

        this.appContext = appContext;
        this.appConfig = appConfig;
        // Built once and shared with the geo data collection provider created below.
        this.mapOverlaysConfig = new DefaultMapOverlaysConfig(appContext, appConfig, rasterLayersConfig,
                appsMapLayersAndOverlaysDefinitionsConfig);
        this.overlayIdentifier = appConfig.getOverlayDefinitionIds().
                get("OverlayTypeLighting");
        this.geoOverlaysConfig = geoOverlaysConfig;
        this.mapLayersAndOverlaysDefinitionsConfig = appsMapLayersAndOverlaysDefinitionsConfig;

        this.geoDataCollectionProvider = new GeoDataCollectionProviderImpl(appContext, mapOverlaysConfig);
        // The provider is bound here, before any request can reach it from a listener callback.
        this.geoDataCollectionProvider.bind();

        this.currentLocationHolder = currentLocationHolder;
        // Listeners are registered only after the fields they use are assigned, so a callback
        // fired during registration finds the provider and settings in place.
        this.currentLocationHolder.addDataListener(currentLocationListener);

        this.distanceUnitsSettings = distanceUnitsSettings;
        this.distanceUnitsSettings.addDistanceUnitsSettingsListener(distanceUnitsSettingsListener);

        this.lightningAlertingSettings = lightningAlertingSettings;
        this.lightningAlertingSettings.addAlertingDistanceSettingsListener(alertingDistanceListener);
    }

    /**
     * Every listener ends here. Until location, alerting distance and units have each been
     * delivered at least once, it logs and returns, so the first update follows the last of the
     * three to arrive.
     */
    private void updateLightningAlertInfoIfPossible() {
        
        if (this.locationInfo == null) {
            LoggerProvider.getLogger().e(tag,
                    "updateLightningAlertInfoIfPossible :: skipping, location info is not set");
            return;
        }

        // -1 is the field's initial value and means no distance has been delivered yet.
        if (-1 == this.alertingDistanceRange) {
            LoggerProvider.getLogger().e(tag,
                    "updateLightningAlertInfoIfPossible :: skipping, alerting distance is not set");
            return;
        }

        if (this.distanceUnits == null) {
            LoggerProvider.getLogger().e(tag,
                    "updateLightningAlertInfoIfPossible :: skipping, distance units are not set");
            return;
        }

        LoggerProvider.getLogger().d(tag, 
                "updateLightningAlertInfoIfPossible :: locationInfo = " 
                        + this.locationInfo
                        + ", alertingDistanceRange = " + this.alertingDistanceRange
                        + ", distanceUnits = " + this.distanceUnits);
        
        updateData();
    }

    @Override
    long getDataTimeToLiveMillis() {
        // The time-to-live that this manager reports to its base class for alert data.
        return Constants.APP_LIGHTNING_ALERT_DATA_TIME_TO_LIVE_MILLIS;
    }

    @Override
    void doUpdateData() {
        LocationInfo locationInfo;
        DistanceUnits distanceUnits;
        int alertingDistanceRange;

        // Copies the three inputs together under the lock, so one run uses a consistent set even
        // if a listener changes them meanwhile.
        synchronized (stateSyncObject) {
            locationInfo = this.locationInfo;
            distanceUnits = this.distanceUnits;
            alertingDistanceRange = this.alertingDistanceRange;
        }

        if (locationInfo == null) {
            LoggerProvider.getLogger().w(tag, "doUpdateData :: skipping, location info if null");
            return;
        }

        // Besides repeating the gate's checks on the snapshot, this rejects a LocationInfo whose
        // location is null.
        Location location = locationInfo.getLocation();
        if (location == null) {
            LoggerProvider.getLogger().w(tag,
                    "doUpdateData :: locationInfo = " + locationInfo + "; skipping, location is null");
            return;
        }

        if (distanceUnits == null) {
            LoggerProvider.getLogger().e(tag, "doUpdateData :: skipping, distance units are not set");
            return;
        }

        if (-1 == alertingDistanceRange) {
            LoggerProvider.getLogger().e(tag, "doUpdateData :: skipping, alerting distance is not set");
            return;
        }

        // Listeners are told loading started before the asynchronous request. The outcome arrives
        // later through setData in notifyLoadSucceeded or notifyLoadFailed.
        notifyListenersLoadingStarted();

        // The stored range setting is turned into a distance in the current units, then into
        // meters, which analyze uses for both the filter and the bounding square.
        analyze(location.getLatitude(), location.getLongitude(),
                distanceUnits.metersValueOf(PushNotificationAlertingUtils.getAlertingRangeDistanceValue(appContext,
                        distanceUnits, alertingDistanceRange)));

    }

    @Override
    public void stopDataPolling() {
        super.stopDataPolling();
    }

    private void analyze(double latitude, double longitude, float alertRangeMeters) {
        // cancel only sets a flag. A worker already running stops at its next check, and anything
        // it still posts is discarded by the identity check in the notify methods.
        if (currentGeoDataRequest != null) {
            currentGeoDataRequest.cancel();
            currentGeoDataRequest = null;
        }
        LoggerProvider.getLogger().d(tag, "analyze: lat = " + latitude + ", lng = " + longitude +
                ", distanceMeters = " + alertRangeMeters);

        GeoOverlayConfig overlaysConfig = geoOverlaysConfig.getOverlayById(overlayIdentifier);
        OverlayDefinition overlayDefinition =
                mapLayersAndOverlaysDefinitionsConfig.getOverlayDefinition(overlayIdentifier);

        Map<String, String> dataProviderParameters = overlayDefinition.getDataProviderParameters();
        // One cache file per overlay, e.g. identifier "X" gives "X_NONE_PUSH".
        final String cacheFileName = overlayIdentifier + "_NONE_PUSH";


        IGeoDataProvider<? extends GeoObject> geoDataProvider =
                (IGeoDataProvider<? extends GeoObject>) overlayDefinition.getDataProvider();

        // Carries the circle to keep: the worker later reads the center and radius back from this
        // filter to measure each strike.
        GeoOverlayFilter geoOverlayFilter = new GeoOverlayFilter();
        geoOverlayFilter.setRangeMeters(alertRangeMeters);
        geoOverlayFilter.setRangeCenterLatitude(latitude);
        geoOverlayFilter.setRangeCenterLongitude(longitude);

        GeoDataType geoDataType = GeoDataType.getGeoDataTypeForId(overlaysConfig.getGeoDataTypeID());
        final String geoFeatureID = overlayDefinition.getGeoFeatureId();

        final WindowManager wm =
                (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        trackingAreaSize = Math.min(size.x, size.y);

        // Each object taken with getInstance here is handed back with restore in the finally
        // block, even if the projection math throws.
        final GEOBounds geoBounds = GEOBounds.getInstance();
        final GEOPoint geoPoint = GEOPoint.getInstance();
        final TiledMapProjection projection = TiledMapProjection.getInstance();

        int zoomLevel = 0;

        try {
            // The two offset calls place opposite corners of a square about the center with
            // half-side alertRangeMeters; including both makes geoBounds cover it, e.g. a 10000 m
            // range gives a square about 20 km across.
            MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(
                    latitude,
                    longitude,
                    alertRangeMeters,
                    -alertRangeMeters,
                    geoPoint);

            geoBounds.include(geoPoint);

            MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(
                    latitude,
                    longitude,
                    -alertRangeMeters,
                    alertRangeMeters,
                    geoPoint);

            geoBounds.include(geoPoint);

            // The zoom level is derived from that square and the shorter screen side. The square
            // is used for nothing else, since the request below gets fixed bounds.
            zoomLevel = TileUtils.calculateTilesZoomLevel(appContext,
                    geoBounds,
                    trackingAreaSize
            );

        } finally {
            geoBounds.restore();
            geoPoint.restore();
            projection.restore();
        }

        // Passes the provider, its parameters, cache name, feature id, data type, range filter,
        // polling interval, fixed bounds, the computed zoom level and the full display size.
        IGeoDataCollectionProvider.GeoDataCollectionRequest geoDataCollectionRequest =
                IGeoDataCollectionProvider.GeoDataCollectionRequest.getInstance().init(
                        geoDataProvider,
                        dataProviderParameters,
                        cacheFileName,
                        geoFeatureID,
                        geoDataType,
                        false,
                        geoOverlayFilter,
                        overlaysConfig.getPollingMillis(),
                        GEOBounds.getInstance().init(
                                -179.0,
                                79.0,
                                -40.0,
                                0.0),
                        zoomLevel,
                        size.x,
                        size.y,
                        null);


        // Stored before execution, so the worker's posted results match this field.
        currentGeoDataRequest = new GeoDataRequest(geoDataCollectionRequest);
        SharedExecutorsService.executeRunnable(currentGeoDataRequest);

    }

    /**
     * Runs on the Handler's thread. It clears the previous info before replacing it with the found
     * strikes and their closest distance.
     */
    private void notifyLoadSucceeded(final GeoDataRequest request, final List<Lightning> lightnings,
                                     final double minDistanceMeters) {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request != currentGeoDataRequest) {
                    return;
                }
                LightningAlertInfo lightningAlertInfo = getData();
                if (lightningAlertInfo != null) {
                    lightningAlertInfo.clear();
                }
                setData(new LightningAlertInfo(lightnings, minDistanceMeters));
                currentGeoDataRequest = null;
            }
        });
    }

    /**
     * Publishes an empty list with Double.MAX_VALUE as the closest distance. It is used for
     * cancellation, null data and when no strike lies within range.
     */
    private void notifyLoadFailed(final GeoDataRequest request) {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request != currentGeoDataRequest) {
                    return;
                }
                LightningAlertInfo lightningAlertInfo = getData();
                if (lightningAlertInfo != null) {
                    lightningAlertInfo.clear();
                }
                setData(new LightningAlertInfo(new ArrayList<Lightning>(), Double.MAX_VALUE));
                currentGeoDataRequest = null;
            }
        });
    }

    /**
     * Fetches the lightning collection on an executor thread and reduces it to the strikes inside
     * the filter's circle. It reports through notifyLoadSucceeded or notifyLoadFailed.
     */
    private class GeoDataRequest implements Runnable {
        private final String tag = LightningAlertManagerImpl.class.getSimpleName() +
                ":" + GeoDataRequest.class.getSimpleName();
        private IGeoDataCollectionProvider.GeoDataCollectionRequest geoDataCollectionRequest;
        private boolean cancel;

        GeoDataRequest(IGeoDataCollectionProvider.GeoDataCollectionRequest geoDataCollectionRequest) {
            this.geoDataCollectionRequest = geoDataCollectionRequest;
        }

        @Override
        public void run() {
            try {
                // Cancellation is checked before and after the blocking fetch, so a stale request
                // stops early and reports failure, which the notify method then ignores.
                if (isCanceled()) {
                    notifyLoadFailed(this);
                    return;
                }
                GeoDataCollection<?> geoData = geoDataCollectionProvider
                        .getGeoDataCollection(geoDataCollectionRequest);

                if (isCanceled()) {
                    notifyLoadFailed(this);
                    return;
                }

                LoggerProvider.getLogger().d(tag, "run :: geoData = " + geoData);

                if (isCanceled() || geoData == null) {
                    notifyLoadFailed(this);
                    return;
                }

                List<Lightning> lightnings = new ArrayList<>();
                double minDistanceMeters = Double.MAX_VALUE;
                double lightningDistance;
                synchronized (stateSyncObject) {
                    GeoOverlayFilter filter = geoDataCollectionRequest.getGeoOverlayFilter();
                    // Measures each strike from the filter's center and keeps it if it lies within
                    // the range, tracking the smallest distance. With a 10000 m range and strikes
                    // at 4000 m and 12000 m, only the first is kept and minDistanceMeters becomes
                    // 4000.
                    for (int i = 0; i < geoData.getData().size(); i++) {
                        Lightning lightning = ((GeoObject) geoData.getData().get(i)).asLightning();

                        lightningDistance = LocationUtils.distance(
                                filter.getRangeCenterLatitude(), 
                                filter.getRangeCenterLongitude(), 
                                lightning.getPosition().getLatitude(), 
                                lightning.getPosition().getLongitude());

                        // Inclusive, so a strike exactly at the range limit is kept.
                        if (filter.getRangeMeters() >= lightningDistance) {
                            if (lightningDistance < minDistanceMeters) {
                                minDistanceMeters = lightningDistance;
                            }
                            lightnings.add(lightning);
                        }
                    }
                }
                // Returned once the filter has been read, since nothing later in this run uses the
                // request.
                geoDataCollectionRequest.restore();

                // An empty result is reported as a failure, which publishes an empty alert info.
                if (isCanceled() || lightnings.isEmpty()) {
                    notifyLoadFailed(this);
                    return;
                }

                notifyLoadSucceeded(this, lightnings, minDistanceMeters);
            } catch (Exception e) {
                LoggerProvider.getLogger().e(tag,
                        "run :: failed to get GEO data; GEO overlay identifier [" + overlayIdentifier + "]", e);
            }
        }

        /**
         * Only sets a flag; run checks it between its steps.
         */
        public void cancel() {
            cancel = true;
        }

        public boolean isCanceled() {
            return cancel;
        }
    }
}
