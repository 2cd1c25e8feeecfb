/*
 * Finds whether radar-tile precipitation lies within a given distance of a geographic point, and
 * how near the closest precipitation pixel is. A call to analyze builds a square tiled projection
 * around the point, asks the tile provider for every tile on it and records those requests as the
 * active set. Each tile completion then scans its bitmap along circles around the point, outside
 * the lock, and merges the bitwise type and the minimum distance into shared state under
 * precipAnalysisStateSyncObject. When the active set empties, listeners are notified on the
 * handler's thread. onCreate must run before analyze, and a new analyze or stopAnalysis discards
 * everything from the previous run.
 */
package com.valdara.android.storm.precipalerts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.DefaultMapOverlaysConfig;
import com.valdara.android.storm.app.config.LayerDefinition;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.weather.commons.graphics.RestorablePointF;
import com.valdara.android.weather.commons.graphics.RestorableRectF;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;
import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.model.TileImage;
import com.valdara.android.weather.maplibrary.model.TiledMapProjection;
import com.valdara.android.weather.maplibrary.tileimageprovider.AbstractCachedTileImageProvider;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageProvider;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageRequest;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageRequestListener;
import com.valdara.android.weather.maplibrary.tileimageprovider.TileImageRequestImpl;
import com.valdara.android.weather.maplibrary.tileimageprovider.teserra.TeSerraTileImageProviderImpl;
import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;
import com.valdara.android.weather.maplibrary.util.TileUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Instances are built once with configuration, then driven through onCreate, any number of
 * analyze/stopAnalysis calls, and onDestroy.
 */
public class PrecipitationAnalyserImpl implements IPrecipitationAnalyser{

    private static final String TAG = PrecipitationAnalyserImpl.class.getSimpleName();

    /**
     * Tile edge in pixels passed to the tile provider.
     */
    private static final int DEFAULT_TILE_SIZE = 256;
    private static final int RASTER_LAYER_TILE_IMAGES_CACHE_SIZE_MB = 5;

    /**
     * Only one frame is requested per tile, so every request uses frame index 0.
     */
    private static final int STATIC_MODE_OVERLAY_FRAME_INDEX = 0;

    /**
     * Volatile so that analyze on another thread sees the flag set by onCreate and onDestroy; it
     * also makes a second onCreate or an extra onDestroy a logged no-op.
     */
    private volatile boolean created;
    private Context appContext;
    private IMapOverlaysConfig mapOverlaysConfig;
    /**
     * Pixel edge of the square virtual screen the projection is laid out on: the shorter side of
     * the default display, e.g. 1080 for a 1080x1920 display.
     */
    private final int precipTrackingAreaSize;
    private final PrecipitationPalette precipitationPalette;
    private final AbstractCachedTileImageProvider tileImageProvider;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the analyser must
     * be built on a thread that has one; success results are posted to it.
     */
    private final Handler uiThreadHandler = new Handler();

    /**
     * Registered with the provider in onCreate; success and failure both go to
     * onTileImageRequestCompleted, failure with a null image so the tile still counts as finished.
     */
    private final ITileImageRequestListener tileImageRequestListener = new ITileImageRequestListener() {

        @Override
        public void onTileImageRequestSucceeded(ITileImageProvider tileImageProvider,
                                                ITileImageRequest tileImageRequest, TileImage tileImage) {

            LoggerProvider.getLogger().d(TAG, "onTileImageRequestSucceeded ::"
                    + " tileImageProvider = " + tileImageProvider
                    + ", tileImageRequest = " + tileImageRequest
                    + ", tileImage = " + tileImage);

            onTileImageRequestCompleted(tileImageRequest, tileImage);
        }

        @Override
        public void onTileImageRequestFailed(ITileImageProvider tileImageProvider,
                                             ITileImageRequest tileImageRequest) {

            LoggerProvider.getLogger().d(TAG, "onTileImageRequestFailed ::"
                    + " tileImageProvider = " + tileImageProvider
                    + ", tileImageRequest = " + tileImageRequest);

            onTileImageRequestCompleted(tileImageRequest, null);
        }
    };

    /**
     * Insertion-ordered so listeners are notified in the order they were added; a duplicate add
     * has no effect.
     */
    private final Set<IPrecipitationAnalysisListener> precipitationAnalysisListeners = new LinkedHashSet<IPrecipitationAnalysisListener>();

    /**
     * Guards the run state below (centre, range, matcher, projection, accumulated results and
     * active requests) between analyze, reset and the tile callbacks.
     */
    private final Object precipAnalysisStateSyncObject = new Object();

    /**
     * NaN when no analysis is running; tile completions use NaN and a zero range to detect that
     * state and to tell stale completions from current ones.
     */
    private double rangeCenterPointLatitude;
    private double rangeCenterPointLongitude;
    private float trackingRangeMeters;
    private PrecipitationPaletteMatcher precipitationPaletteMatcher;
    /**
     * Bitwise OR of the types found in all processed tiles of the current run; 0 means none found.
     */
    private int evaluatedPrecipType = 0;
    /**
     * Smallest distance found so far; Integer.MAX_VALUE means no precipitation pixel has been
     * located.
     */
    private int evaluatedPrecipDistanceMeters = Integer.MAX_VALUE;
    /**
     * Owned by the current run and released in resetPrecipitationAnalysisActivities; completions
     * work on a clone of it.
     */
    private TiledMapProjection precipitationAnalysisTiledMapProjection;

    /**
     * Requests of the current run still awaiting completion; the run finishes when this empties,
     * and a completion for a request not in here is ignored.
     */
    private final Set<ITileImageRequest> activeTileImageRequests = new HashSet<ITileImageRequest>();

    public PrecipitationAnalyserImpl(Context appContext, AppConfig appConfig,
                                     RasterLayersConfig rasterLayersConfig,
                                     MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
                                     int precipitationPaletteResId) {
        this.appContext = appContext;
        this.mapOverlaysConfig = new DefaultMapOverlaysConfig(appContext, appConfig, rasterLayersConfig,
                mapLayersAndOverlaysDefinitionsConfig);
        final WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        // Tiles are requested so that the tracking bounds fit into a square of this many pixels.
        this.precipTrackingAreaSize = Math.min(size.x, size.y);
        this.precipitationPalette = new PrecipitationPalette();
        try {
            // A load failure is only logged; the palette then stays empty and every analyze
            // reports failure.
            this.precipitationPalette.loadFromResourceXML(this.appContext, precipitationPaletteResId);
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG,
                    "PrecipitationAnalyserImpl :: failed to load the precipitation palette", e);
        }
        // The tile provider serves the tiled radar layer found under the "RadarTypeTiled" id in
        // the application config.
        final LayerDefinition radarLayerDefinition = mapLayersAndOverlaysDefinitionsConfig.getLayerDefinition(
                appConfig.getRadarDefinitionIds().get("RadarTypeTiled"));
        tileImageProvider = new TeSerraTileImageProviderImpl(appContext,
                DEFAULT_TILE_SIZE,
                RASTER_LAYER_TILE_IMAGES_CACHE_SIZE_MB,
                mapOverlaysConfig,
                radarLayerDefinition.getLayerIdentifier(),
                radarLayerDefinition.getDataProvider(),
                1);
    }

    @Override
    public void onCreate() {
        if (created) {
            LoggerProvider.getLogger().e(TAG, "onCreate :: already created, skipping");
            return;
        }

        LoggerProvider.getLogger().d(TAG, "onCreate");

        // The provider is created before the listener is attached, and onDestroy undoes both steps
        // in reverse order.
        tileImageProvider.onCreate();
        tileImageProvider.addTileImageRequestListener(tileImageRequestListener);

        created = true;
    }

    @Override
    public void onDestroy() {
        if (!created) {
            LoggerProvider.getLogger().e(TAG, "onDestroy :: not created, skipping");
            return;
        }

        LoggerProvider.getLogger().d(TAG, "onDestroy");

        tileImageProvider.removeTileImageRequestListener(tileImageRequestListener);
        tileImageProvider.onDestroy();

        created = false;
    }

    @Override
    public void addPrecipitationAnalysisListener(IPrecipitationAnalysisListener listener) {
        LoggerProvider.getLogger().d(TAG, "addPrecipitationAnalysisListener :: listener = " + listener);
        synchronized (precipitationAnalysisListeners) {
            precipitationAnalysisListeners.add(listener);
        }
    }

    @Override
    public void removePrecipitationAnalysisListener(IPrecipitationAnalysisListener listener) {
        LoggerProvider.getLogger().d(TAG, "removePrecipitationAnalysisListener :: listener = " + listener);
        synchronized (precipitationAnalysisListeners) {
            precipitationAnalysisListeners.remove(listener);
        }
    }

    /**
     * Starts a new run and returns once the tile requests are issued; the result arrives later
     * through listeners, or immediately as a failure if the analyser is not ready or setup throws.
     */
    @Override
    public void analyze(double rangeCenterPointLatitude, double rangeCenterPointLongitude,
                        float trackingRangeMeters, int minDbz) {
        LoggerProvider.getLogger().d(TAG, "analyze ::"
                + " rangeCenterPointLatitude = " + rangeCenterPointLatitude
                + ", rangeCenterPointLongitude = " + rangeCenterPointLongitude
                + ", trackingRangeMeters = " + trackingRangeMeters
                + ", minDbz = " + minDbz);

        if (!created) {
            LoggerProvider.getLogger().e(TAG, "analyze :: analyzer is not initialized, skipping");
            return;
        }

        // This failure is reported synchronously on the caller's thread, unlike success, which is
        // posted through the handler.
        if (precipitationPalette.isEmpty()) {
            LoggerProvider.getLogger().e(TAG, "analyze :: failed to initialize the palette; skipping precipitation check");
            notifyPrecipitationAnalysisListenersAnalysisFailed();
            return;
        }

        synchronized (precipAnalysisStateSyncObject) {
            // Cancels the previous run before the new parameters are stored; the lock is already
            // held here, and Java monitors are reentrant, so the nested synchronized block in the
            // reset does not deadlock.
            resetPrecipitationAnalysisActivities();

            this.rangeCenterPointLatitude = rangeCenterPointLatitude;
            this.rangeCenterPointLongitude = rangeCenterPointLongitude;
            this.trackingRangeMeters = trackingRangeMeters;

            LoggerProvider.getLogger().d(TAG, "analyze ::"
                    + " latitude = " + rangeCenterPointLatitude
                    + ", longitude = " + rangeCenterPointLongitude
                    + ", rangeMeters = " + trackingRangeMeters
                    + ", minDbz = " + minDbz
                    + ", precipitationPalette = " + precipitationPalette
                    + ", tileImageProvider = " + tileImageProvider
                    + ", precipTrackingAreaSize = " + precipTrackingAreaSize);

            final GEOBounds precipitationTargetGeoBounds = GEOBounds.getInstance();
            final GEOPoint geoPoint = GEOPoint.getInstance();
            final TiledMapProjection tiledMapProjection = TiledMapProjection.getInstance();
            final float positiveRangeMeters = trackingRangeMeters;
            final float negativeRangeMeters = -trackingRangeMeters;
            // The two calls offset the centre by the range with opposite signs in each direction,
            // giving diagonal corners; including both makes the bounds a box of twice the range on
            // each side around the centre.
            try {
                // one corner of the tracking range bounds
                MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(rangeCenterPointLatitude, rangeCenterPointLongitude,
                        positiveRangeMeters, negativeRangeMeters, geoPoint);
                precipitationTargetGeoBounds.include(geoPoint);

                // the opposite corner of the tracking range bounds
                MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(rangeCenterPointLatitude, rangeCenterPointLongitude,
                        negativeRangeMeters, positiveRangeMeters, geoPoint);
                precipitationTargetGeoBounds.include(geoPoint);
                // Picks the zoom level at which these bounds fit into precipTrackingAreaSize
                // pixels, so a larger range yields a lower zoom and coarser tiles.
                final int tilesZoomLevel = TileUtils.calculateTilesZoomLevel(appContext, precipitationTargetGeoBounds,
                        precipTrackingAreaSize);

                LoggerProvider.getLogger().d(TAG, "analyze :: tilesZoomLevel = " + tilesZoomLevel);

                tiledMapProjection.init(precipTrackingAreaSize, precipitationTargetGeoBounds, tilesZoomLevel);
                tiledMapProjection.initializeOnScreenTiles();

                // Stored only after init succeeds; completions later clone it to map between geo
                // and screen coordinates.
                precipitationAnalysisTiledMapProjection = tiledMapProjection;

                final Set<Tile> onScreenTiles = precipitationAnalysisTiledMapProjection.getOnScreenTilesAsSet();
                // Tells the provider which tiles make up the current grid before any of them is
                // requested.
                tileImageProvider.onTilesGridChanged(onScreenTiles);

                // Created before the requests are issued so that a completion arriving at once
                // already finds a matcher.
                precipitationPaletteMatcher = new PrecipitationPaletteMatcher(precipitationPalette, minDbz);
                for (Tile tile : onScreenTiles) {
                    // Each request is added to the active set right after it is issued;
                    // completions arrive only after this method releases the lock, because they
                    // need the same lock to check the set.
                    final ITileImageRequest request = TileImageRequestImpl.getInstance(tile, STATIC_MODE_OVERLAY_FRAME_INDEX);
                    tileImageProvider.request(request);
                    activeTileImageRequests.add(request);
                }
            } catch (Exception e) {
                // Any error while setting up the run is reported as a failure; requests issued
                // before the error stay in the active set.
                LoggerProvider.getLogger().e(TAG, "analyze :: failed to define a precipitation level in the current location", e);
                notifyPrecipitationAnalysisListenersAnalysisFailed();
            } finally {
                // The geo point and bounds are pooled temporaries and go back to their pools on
                // every path, while the projection is kept in the field for the completions.
                geoPoint.restore();
                precipitationTargetGeoBounds.restore();
            }
        }
    }

    /**
     * Cancels all outstanding requests and clears the run state, so later completions of this run
     * are dropped.
     */
    @Override
    public void stopAnalysis() {
        LoggerProvider.getLogger().d(TAG, "stopAnalysis");
        resetPrecipitationAnalysisActivities();
    }

    private void notifyPrecipitationAnalysisListenersAnalysisSucceeded(PrecipitationAlertInfo precipitationAlertInfo) {
        LoggerProvider.getLogger().d(TAG, "notifyPrecipitationAnalysisListeners ::"
                + " precipitationAlertInfo = " + precipitationAlertInfo);

        // Iterates over a copy so listeners may add or remove listeners during the callback, and
        // the listener set is not locked while user code runs.
        for (IPrecipitationAnalysisListener listener : getPrecipitationAnalysisListenersSnapshot()) {
            listener.onPrecipitationAnalysisSucceeded(this, precipitationAlertInfo);
        }
    }

    private void notifyPrecipitationAnalysisListenersAnalysisFailed() {
        LoggerProvider.getLogger().d(TAG, "notifyPrecipitationAnalysisListenersAnalysisFailed");

        for (IPrecipitationAnalysisListener listener : getPrecipitationAnalysisListenersSnapshot()) {
            listener.onPrecipitationAnalysisFailed(this);
        }
    }

    /**
     * Copy taken under the listener lock; an empty set gives an empty list.
     */
    private List<IPrecipitationAnalysisListener> getPrecipitationAnalysisListenersSnapshot() {
        final List<IPrecipitationAnalysisListener> precipitationAnalysisListenersSnapshot =
                new ArrayList<IPrecipitationAnalysisListener>();

        synchronized (precipitationAnalysisListeners) {
            precipitationAnalysisListenersSnapshot.addAll(precipitationAnalysisListeners);
        }

        return precipitationAnalysisListenersSnapshot;
    }

    /**
     * Returns the state to "no run": a cancelled request is also restored, so a callback that
     * still arrives for it stops at the isRestored check or the active-set check.
     */
    private void resetPrecipitationAnalysisActivities() {

        LoggerProvider.getLogger().d(TAG, "cancelPrevPrecipitationAnalysisActivities");

        synchronized (precipAnalysisStateSyncObject) {
            for (ITileImageRequest tileImageRequest : activeTileImageRequests) {
                tileImageProvider.cancel(tileImageRequest);
                tileImageRequest.restore();
            }
            activeTileImageRequests.clear();
            // Zero type, maximum distance and a null matcher are the starting values the next run
            // accumulates from.
            evaluatedPrecipType = 0;
            evaluatedPrecipDistanceMeters = Integer.MAX_VALUE;
            precipitationPaletteMatcher = null;
            if (null != precipitationAnalysisTiledMapProjection) {
                precipitationAnalysisTiledMapProjection.restore();
                precipitationAnalysisTiledMapProjection = null;
            }
            // NaN centre and zero range are what onTileImageRequestCompleted treats as "not set",
            // so no analysis uses leftover values.
            rangeCenterPointLatitude = Double.NaN;
            rangeCenterPointLongitude = Double.NaN;
            trackingRangeMeters = 0;
            // Clearing the cache makes the next run fetch fresh tiles, not images from an earlier
            // run.
            tileImageProvider.clearCache();
        }
    }

    /**
     * Called for each finished request, with a null image on failure, and does three phases:
     * copies the run state under the lock, scans the bitmap without holding it, then merges the
     * result under the lock and reports when it was the last pending tile.
     */
    private void onTileImageRequestCompleted(ITileImageRequest tileImageRequest, TileImage tileImage) {

        // A restored request was already cancelled or completed, so it carries no usable tile.
        if (null == tileImageRequest || tileImageRequest.isRestored()) {
            LoggerProvider.getLogger().e(TAG, "onTileImageRequestCompleted ::"
                    + " skipping, tile image request is null or restored; tileImageRequest = "
                    + tileImageRequest);
            return;
        }

        PrecipitationPaletteMatcher precipitationPaletteMatcherRef = null;
        MapProjection mapProjection = null;
        double targetPointLatitude = Double.NaN;
        double targetPointLongitude = Double.NaN;
        float precipitationRangeRadiusMeters = 0;

        synchronized (precipAnalysisStateSyncObject) {
            // Requests from a run that was reset or replaced are no longer in the set, so their
            // results never mix into the current one.
            if (!activeTileImageRequests.contains(tileImageRequest)) {
                LoggerProvider.getLogger().e(TAG, "onTileImageRequestCompleted ::"
                        + " tileImageRequest = " + tileImageRequest
                        + ", tileImage = " + tileImage
                        + ", skipping, not among requested tile images"
                );
                return;
            }

            precipitationPaletteMatcherRef = precipitationPaletteMatcher;
            if (null != precipitationAnalysisTiledMapProjection
                    && !precipitationAnalysisTiledMapProjection.isRestored()) {
                // A clone is taken because a reset may restore the shared projection while this
                // thread is still scanning outside the lock.
                mapProjection = precipitationAnalysisTiledMapProjection.clone();
            }
            targetPointLatitude = rangeCenterPointLatitude;
            targetPointLongitude = rangeCenterPointLongitude;
            precipitationRangeRadiusMeters = trackingRangeMeters;
        }

        int tilePrecipitationType = 0;
        int tilePrecipitationMinDistanceMeters = Integer.MAX_VALUE;

        final GEOPoint precipitationAlertingRadiusGeoPoint = GEOPoint.getInstance();
        final RestorablePointF precipitationAlertingRadiusOnScreenPoint = RestorablePointF.getInstance();
        final GEOPoint precipitationAlertingTargetGeoPoint = GEOPoint.getInstance();
        final RestorablePointF precipitationAlertingTargetOnScreenPoint = RestorablePointF.getInstance();
        final RestorableRectF tileOnScreenRect = RestorableRectF.getInstance();
        final GEOPoint circleGeoPoint = GEOPoint.getInstance();
        // Every check below runs and logs, and any failing one skips the scan; the request still
        // goes through the merge phase, so a failed tile adds no type and no distance.
        boolean canProcessImage = true;
        try {
            if (null == precipitationPaletteMatcherRef) {
                LoggerProvider.getLogger().e(TAG, "onTileImageRequestCompleted ::"
                        + " tileImageRequest = " + tileImageRequest
                        + "; skipping analysis, precipitation palette matcher is null");
                canProcessImage = false;
            }

            if (null == mapProjection) {
                LoggerProvider.getLogger().e(TAG, "onTileImageRequestCompleted ::"
                        + " tileImageRequest = " + tileImageRequest
                        + "; skipping analysis, map projection is null");
                canProcessImage = false;
            }

            if (Double.isNaN(targetPointLatitude)) {
                LoggerProvider.getLogger().e(TAG, "onTileImageRequestCompleted ::"
                        + " tileImageRequest = " + tileImageRequest
                        + "; skipping analysis, target point latitude is not not set");
                canProcessImage = false;
            }

            if (Double.isNaN(targetPointLongitude)) {
                LoggerProvider.getLogger().e(TAG, "onTileImageRequestCompleted ::"
                        + " tileImageRequest = " + tileImageRequest
                        + "; skipping analysis, target point longitude is not not set");
                canProcessImage = false;
            }

            // Also catches the reset state, where the range is 0.
            if (0 >= precipitationRangeRadiusMeters) {
                LoggerProvider.getLogger().e(TAG, "onTileImageRequestCompleted ::"
                        + " tileImageRequest = " + tileImageRequest
                        + "; skipping analysis, precipitation alerting range is not set");
                canProcessImage = false;
            }

            if (null == tileImage || tileImage.isRestored()) {
                LoggerProvider.getLogger().e(TAG, "onTileImageRequestCompleted ::"
                        + " tileImageRequest = " + tileImageRequest
                        + ", tileImage = " + tileImage
                        + "; skipping, tile image is null or restored");
                canProcessImage = false;
            }

            if (canProcessImage) {
                LoggerProvider.getLogger().d(TAG, "onTileImageRequestCompleted ::"
                        + " tileImageRequest = " + tileImageRequest
                        + ", tileImage = " + tileImage
                        + ", precipitationPaletteMatcherRef = " + precipitationPaletteMatcherRef
                        + ", mapProjection = " + mapProjection
                        + ", targetPointLatitude = " + targetPointLatitude
                        + ", targetPointLongitude = " + targetPointLongitude
                        + ", precipitationRangeRadiusMeters = " + precipitationRangeRadiusMeters
                );

                // defining the target point on screen
                MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(targetPointLatitude, targetPointLongitude,
                        precipitationRangeRadiusMeters, precipitationRangeRadiusMeters, precipitationAlertingRadiusGeoPoint);
                // The scan radius is the on-screen distance between the centre and a point offset
                // by the range along both axes; e.g. if that point falls 30 px right of and 40 px
                // below the centre, the radius is round(sqrt(900 + 1600)) = 50 px.
                mapProjection.toScreenCoordinates(precipitationAlertingRadiusGeoPoint, precipitationAlertingRadiusOnScreenPoint);
                precipitationAlertingTargetGeoPoint.init(targetPointLatitude, targetPointLongitude);
                mapProjection.toScreenCoordinates(precipitationAlertingTargetGeoPoint, precipitationAlertingTargetOnScreenPoint);
                final int precipitationAlertingRadiusPixels = (int)Math.round(Math.sqrt(
                             Math.pow(precipitationAlertingRadiusOnScreenPoint.x - precipitationAlertingTargetOnScreenPoint.x, 2)
                           + Math.pow(precipitationAlertingRadiusOnScreenPoint.y - precipitationAlertingTargetOnScreenPoint.y, 2)));

                // precipitation analysis
                final Tile tile = tileImage.getTile();
                final int tileSize = tile.getSize();
                final RestorablePointF tileTopLeftOnScreenPoint = tile.getTopLeftScreenCoordinate();
                // This tile's square in the projection's screen space; only circle points inside
                // it are read from this bitmap.
                tileOnScreenRect.set(tileTopLeftOnScreenPoint.x, tileTopLeftOnScreenPoint.y,
                        tileTopLeftOnScreenPoint.x + tileSize, tileTopLeftOnScreenPoint.y + tileSize);
                final Bitmap tileBitmap = tileImage.getBitmap();
                final int tileBitmapWidth = tileBitmap.getWidth();
                final int tileBitmapHeight = tileBitmap.getHeight();
                // Converts screen pixels to bitmap pixels when the bitmap is not tile-sized, e.g.
                // a 256 px tile with a 512 px bitmap gives 0.5, so a screen offset of 100 maps to
                // bitmap pixel 200.
                final double tileSizeToBitmapSizeFactor = tileSize / (double)tileBitmapWidth;
                // Radii grow from 0, so the first precipitation pixel hit gives the smallest
                // radius; MAX_VALUE means no hit in this tile.
                int minRadiusPixels = Integer.MAX_VALUE;
                double minRadiusPointAngleRadians = 0.;
                radiusLoop:
                for (int r = 0; r < precipitationAlertingRadiusPixels; r++) {
                    // Walks whole-degree angles from 0 up to 358, since the bound is 360 minus 1
                    // and the comparison is strict.
                    for (int i=0; i < (Math.toDegrees(Math.PI*2) - 1); i++) {
                        final double angleRadians = Math.toRadians(i);

                        // Points are rounded to whole screen pixels, so small radii revisit the
                        // same pixel at several angles.
                        final float circlePointX = precipitationAlertingTargetOnScreenPoint.x
                                + Math.round(r * Math.cos(angleRadians));
                        final float circlePointY = precipitationAlertingTargetOnScreenPoint.y
                                + Math.round(r * Math.sin(angleRadians));
                        // Each tile is scanned over the full circle, but only the points on this
                        // tile are evaluated; the other tiles cover the rest.
                        if (!tileOnScreenRect.contains(circlePointX, circlePointY)) {
                            continue;
                        }

                        final float tileX = circlePointX - tileTopLeftOnScreenPoint.x;
                        final float tileY = circlePointY - tileTopLeftOnScreenPoint.y;

                        int tileBitmapX = (int) Math.round(tileX / tileSizeToBitmapSizeFactor);
                        int tileBitmapY = (int) Math.round(tileY / tileSizeToBitmapSizeFactor);
                        // Rounding can reach the width or height at the tile's far edge, so the
                        // index is clamped to the last pixel; there is no lower clamp because
                        // points inside the rect give non-negative offsets.
                        if (tileBitmapX >= tileBitmapWidth) {
                            tileBitmapX = tileBitmapWidth - 1;
                        }
                        if (tileBitmapY >= tileBitmapHeight) {
                            tileBitmapY = tileBitmapHeight - 1;
                        }
                        final int pixel = tileBitmap.getPixel(tileBitmapX, tileBitmapY);
                        // A pixel value of 0 is fully transparent and carries no radar data.
                        if (0 == pixel) {
                            // transparent
                            continue;
                        }

                        // Types are bit flags and are combined with OR, so e.g. 1 then 2 gives 3.
                        final int pixelPrecipType = precipitationPaletteMatcherRef.getPrecipTypeFromPixel(pixel);
                        tilePrecipitationType |= pixelPrecipType;

                        // The radius is recorded for any non-transparent pixel, whatever type the
                        // matcher returns for it.
                        if (minRadiusPixels > r) {
                            minRadiusPixels = r;
                            minRadiusPointAngleRadians = angleRadians;
                        }

                        // Once the value is 3 the scan stops, since the nearest radius was already
                        // recorded by the first hit.
                        if (3 == tilePrecipitationType) {
                            break radiusLoop;
                        }
                    }
                }

                // The nearest point is rebuilt from the stored radius and angle, mapped back to
                // geo coordinates, and its geodesic distance to the centre becomes this tile's
                // distance.
                if (minRadiusPixels != Integer.MAX_VALUE) {
                    final RestorablePointF minRadiusPoint = RestorablePointF.getInstance();
                    minRadiusPoint.set(
                            precipitationAlertingTargetOnScreenPoint.x + Math.round(minRadiusPixels * Math.cos(minRadiusPointAngleRadians)),
                            precipitationAlertingTargetOnScreenPoint.y + Math.round(minRadiusPixels * Math.sin(minRadiusPointAngleRadians)));

                    mapProjection.toGeoCoordinates(minRadiusPoint, circleGeoPoint);
                    tilePrecipitationMinDistanceMeters = (int)Math.round(MercatorProjectionUtils.getDistanceMeters(
                            precipitationAlertingTargetGeoPoint, circleGeoPoint));

                    minRadiusPoint.restore();
                }
            }
        } finally {
            // All pooled temporaries and the projection clone go back on every path, including
            // when the scan throws.
            precipitationAlertingRadiusGeoPoint.restore();
            precipitationAlertingRadiusOnScreenPoint.restore();
            precipitationAlertingTargetGeoPoint.restore();
            precipitationAlertingTargetOnScreenPoint.restore();
            tileOnScreenRect.restore();
            circleGeoPoint.restore();
            if (null != mapProjection) {
                mapProjection.restore();
            }
        }

        LoggerProvider.getLogger().d(TAG, "onTileImageRequestCompleted ::"
                + " tileImageRequest = " + tileImageRequest
                + ", tilePrecipitationType = " + tilePrecipitationType
                + ", tilePrecipitationMinDistanceMeters = " + tilePrecipitationMinDistanceMeters);

        // The request is removed before the stale-run check so it leaves the active set even when
        // its result is discarded.
        synchronized (precipAnalysisStateSyncObject) {
            // remove request from the list of scheduled requests and restore it
            ITileImageRequest requestToRestore = null;
            // Looks up the stored instance equal to the callback's request so that the object that
            // was added is the one restored.
            for (ITileImageRequest scheduledTileImageRequest : activeTileImageRequests) {
                if (scheduledTileImageRequest.equals(tileImageRequest)) {
                    requestToRestore = scheduledTileImageRequest;
                    break;
                }
            }
            activeTileImageRequests.remove(requestToRestore);
            if (null != requestToRestore) {
                requestToRestore.restore();
            }

            // checking if the tile request completion corresponds the last series of tile requests
            if (targetPointLatitude != rangeCenterPointLatitude
                    || targetPointLongitude != rangeCenterPointLongitude
                    || precipitationRangeRadiusMeters != trackingRangeMeters) {
                // The copied centre and range differ from the current ones when a new analyze or a
                // reset happened during the scan, so this result belongs to an old run and is
                // dropped; a NaN copy also lands here because NaN never equals itself.
                return;
            }

            // Merges this tile into the run: types by OR, distance by minimum, e.g. tiles at 1200
            // m and 800 m leave 800.
            evaluatedPrecipType |= tilePrecipitationType;
            if (evaluatedPrecipDistanceMeters > tilePrecipitationMinDistanceMeters) {
                evaluatedPrecipDistanceMeters = tilePrecipitationMinDistanceMeters;
            }

            // The last pending tile finishes the run; with results from every tile merged,
            // listeners are notified.
            if (activeTileImageRequests.isEmpty()) {
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fields are read when the runnable runs on the handler's thread, not
                        // when it is posted; a type of 0 is reported as a successful run with null
                        // info, meaning no precipitation was found.
                        notifyPrecipitationAnalysisListenersAnalysisSucceeded(evaluatedPrecipType == 0 ? null :
                                new PrecipitationAlertInfo(evaluatedPrecipType, evaluatedPrecipDistanceMeters));
                    }
                });
            }
        }
    }

}
