/*
 * Shows an alert on a Google map: a marker at the alert point, range rings at the alerting
 * distance, and optional lightning markers and raster tile layers, all driven by the injected
 * presenter through the IAlertMapView calls. The map arrives asynchronously: onViewCreated
 * requests it, and the ready callback builds the map controller, the marker cache, the location
 * overlay and the range-rings controller, then tells the presenter. Lifecycle calls made before
 * that point set flags, and the ready callback replays them on the controller in start, resume,
 * pause, stop order. Most view calls log and return while the controller is null. Each raster
 * layer is tracked in three maps keyed by overlay ID, which the add, remove, invalidate and
 * onDestroyView paths keep in step.
 */
package com.valdara.android.storm.ui.alerts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.MapSettingsUtils;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.utils.ISharable;
import com.valdara.android.storm.utils.map.MapRangeRingsController;
import com.valdara.android.weather.commons.datacaching.StringKeyBitmapLRUCacheImpl;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.view.DispatchTouchEventInterceptionWrapper;
import com.valdara.android.weather.maplibrary.GoogleV2MapController;
import com.valdara.android.weather.maplibrary.MapCameraListener;
import com.valdara.android.weather.maplibrary.MapController;
import com.valdara.android.weather.maplibrary.MapVisibleAreaSizeListener;
import com.valdara.android.weather.maplibrary.dataprovider.ITilesDataProvider;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.model.Lightning;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;
import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.overlay.CircleGMV2MarkerOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.GMV2MarkerOverlayItem;
import com.valdara.android.weather.maplibrary.overlay.GoogleMapV2MarkerBasedItemizedOverlayImpl;
import com.valdara.android.weather.maplibrary.overlay.GoogleMapV2TiledOverlay;
import com.valdara.android.weather.maplibrary.overlay.ItemizedOverlay;
import com.valdara.android.weather.maplibrary.overlay.StaticBitmapGMV2MarkerOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.TiledOverlay;
import com.valdara.android.weather.maplibrary.tileimageprovider.AbstractCachedTileImageProvider;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageProvider;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageRequest;
import com.valdara.android.weather.maplibrary.tileimageprovider.TileImageRequestImpl;
import com.valdara.android.weather.maplibrary.tileimageprovider.teserra.TeSerraTileImageProviderImpl;
import com.valdara.android.weather.maplibrary.tileprovider.TileImageProviderBackedTileProvider;
import com.valdara.android.weather.maplibrary.tileprovider.TileImageProviderBackedTileProviderImpl;
import com.valdara.android.weather.maplibrary.tileprovider.TileImageRequestProvider;
import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * An implementation of the {@link IAlertMapView} to show map information.
 */
public class AlertMapFragmentImpl extends AbstractPresentedFragment
        implements IAlertMapView, ISharable {

    /**
     * Draw-order values: the location overlay, at 1.2, sits above the lightning overlay, at 1.1;
     * the two item values set each item's own order inside its overlay.
     */
    private static final float LOCATION_OVERLAY_Z_INDEX = 1.2f;
    private static final float LOCATION_MARKER_Z_INDEX = 1f;
    private static final float MARKER_ITEMIZED_OVERLAY_Z_INDEX = 1.1f;
    private static final float LIGHTNING_OVERLAY_ITEM_Z_INDEX = 0.4f;
    /**
     * Scale factor handed to the lightning overlay; the location overlay is built without one.
     */
    private static final double MARKER_BASED_OVERLAYS_SCALE_FACTOR = 1.0;

    private static final String LOCATION_ITEMIZED_OVERLAY_NAME = "LOCATION_ITEMIZED_OVERLAY";
    private static final String ALERT_DETAILS_LIGHTNINGS_OVERLAY_NAME = "AlertDetailsLightnings";

    /**
     * Padding, in pixels, that showAlertDetails leaves between the circle's bounding box and the
     * map edges when it fits the camera.
     */
    private static final int MAP_CAMERA_POSITION_PADDING = 10;
    /**
     * Tile size and cache sizes passed to each raster layer's tile image provider and to the
     * shared marker cache.
     */
    private static final int DEFAULT_TILE_SIZE = 256;
    private static final int RASTER_LAYER_TILE_IMAGES_CACHE_SIZE_MB = 2;
    private static final int MARKER_BASED_ITEMIZED_OVERLAYS_CACHE_SIZE_MB = 1;

    /**
     * tileImageRequestProvider builds every tile request with this frame index, so each tile is
     * requested for this single frame.
     */
    private static final int STATIC_MODE_OVERLAY_FRAME_INDEX = 0;
    private static final int LOOP_FPS = 1;

    /**
     * Range rings use a higher z-index than every overlay above, so they draw over the raster and
     * marker layers.
     */
    private static final float RANGE_RINGS_Z_INDEX = 2f;
    private static final float RANGE_RINGS_VISIBILITY_ZOOM_LEVEL = 7f;

    /**
     * Injected in onInjectComponents and returned by getPresenter.
     */
    @Inject
    IAlertMapPresenter presenter;

    /**
     * Its touch listener is set only between onResume and onPause, so touches reach the controller
     * only while the fragment is resumed.
     */
    @Bind(R.id.map_fragment_dispatch_touch_interceptor)
    DispatchTouchEventInterceptionWrapper mapDispatchTouchInterceptor;

    @Bind(R.id.map_fragment)
    View mapFragment;

    /**
     * Shows the map snapshot only while the screenshot callback runs in prepareForScreenshot.
     */
    @Bind(R.id.map_screenshot_holder)
    ImageView mapScreenshot;

    /**
     * These three maps share overlay IDs as keys: the overlay on the map, its cached image
     * provider (needed to clear the cache on invalidate), and its tile provider (needed for
     * onCreate/onDestroy).
     */
    private final Map<String, TiledOverlay<GoogleMap>> tiledOverlays = new HashMap<>();
    private final Map<String, AbstractCachedTileImageProvider> activeRasterLayersTileImageProviders = new HashMap<>();
    private final Map<String, TileImageProviderBackedTileProvider> activeRasterLayersTileProviders = new HashMap<>();

    /**
     * Saved state from onViewCreated, held until the map is ready, passed to
     * mapController.onCreate and then dropped.
     */
    private Bundle onViewCreatedSavedInstanceStateForMap;
    /**
     * Created in the map-ready callback and shared by the location and lightning overlays.
     */
    private StringKeyBitmapLRUCacheImpl markerBasedOverlaysCache;
    /**
     * Null until the map-ready callback and again after onDestroyView; the view methods test it
     * before touching the map.
     */
    private MapController<GoogleMap> mapController;
    /**
     * Non-null exactly while the lightning overlay is enabled; enable and disable toggle it, and
     * onDestroyView resets it.
     */
    private GoogleMapV2MarkerBasedItemizedOverlayImpl lightningItemizedOverlay;
    private ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> locationOverlay;
    private MapRangeRingsController mapRangeRingsController;

    /**
     * Set by lifecycle callbacks that run before the controller exists; the map-ready callback
     * replays each set flag and then clears all four.
     */
    private boolean callMapControllerOnStartWhenMapReady;
    private boolean callMapControllerOnResumeWhenMapReady;
    private boolean callMapControllerOnPauseWhenMapReady;
    private boolean callMapControllerOnStopWhenMapReady;

    /**
     * Current location marker items; the buffer holds the previous ones while a new marker
     * replaces them.
     */
    private final List<GMV2MarkerOverlayItem> locationPinPointList = new ArrayList<>();
    private final List<GMV2MarkerOverlayItem> locationPinPointListBuffer = new ArrayList<>();

    @Override
    public void showAlertDetails(double latitude, double longitude,
                                 DistanceUnits distanceUnits,
                                 float alertingRangeDistance) {
        LoggerProvider.getLogger().d(tag, "showAlertDetails :: latitude = " + latitude
                + ", longitude = " + longitude + ", distanceUnits = " + distanceUnits
                + ", alertingRangeDistance = " + alertingRangeDistance);

        if (mapController == null) {
            LoggerProvider.getLogger().w(tag, "showAlertDetails :: skipping, map controller is null");
            return;
        }

        // The cast truncates, so 4023.36 meters becomes 4023.
        final int distanceInMeters = (int) distanceUnits.metersValueOf(alertingRangeDistance);

        // Add padding to center circle area on a map..
        GEOBounds area = GEOBounds.getInstance();
        // One point object serves both corners; its value is read into the bounds by include
        // before it is overwritten.
        GEOPoint point = GEOPoint.getInstance();

        // Find top-right corner of circle area (i.e. +alertingRangeDistance lat and lon) then include it to GEOBounds..
        MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(latitude, longitude,
                distanceInMeters, distanceInMeters, point);

        // Offsetting by the same distance north and east here, then south and west below, gives a
        // square around the alert point that just contains the alerting circle.
        area.include(point);
        // Find bottom-left corner of circle area (i.e. -alertingRangeDistance lat and lon) then include it to GEOBounds..
        MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(latitude, longitude,
                -distanceInMeters, -distanceInMeters, point);

        area.include(point);
        // point is handed back only after both corners are in the bounds.
        point.restore();

        // Update camera with new padding that will center circle area on a screen..
        mapController.getMap().moveCamera(CameraUpdateFactory
                .newLatLngBounds(LatLngBounds.builder()
                                .include(new LatLng(area.getTop(), area.getLeft()))
                                .include(new LatLng(area.getBottom(), area.getRight())).build(),
                        MAP_CAMERA_POSITION_PADDING));

        // The bounds are restored only after their edges have been read into the camera update.
        area.restore();

        // Add location marker to map..
        addLocationMarkerToMap(latitude, longitude);

        // Styling values for the rings are read from app resources; the same color is passed twice
        // into RangeRingInfo.
        Context context = getContext().getApplicationContext();
        Resources resources = context.getResources();
        int color = ContextCompat.getColor(context, R.color.range_ring_color);

        float rangeRingStrokeWidthPx = resources.getDimension(R.dimen.range_ring_stroke_width);
        int rangeRingLabelTextColor = ContextCompat.getColor(context, R.color.range_ring_label_text_color);
        float rangeRingTextLabelBackgroundCornerRadius =
                resources.getDimension(R.dimen.range_ring_text_label_background_corner_radius);

        float rangeRingTextLabelTextSize =
                resources.getDimension(R.dimen.range_ring_text_label_text_size);

        float rangeRingTextLabelPadding =
                resources.getDimension(R.dimen.range_ring_text_label_text_padding);

        // Rings take the distance in the caller's units, not the truncated meter value;
        // mapRangeRingsController is created together with mapController, so it is non-null past
        // the guard above.
        mapRangeRingsController.setRangeRings(new MapRangeRingsController.RangeRingInfo(
                latitude, longitude, RANGE_RINGS_Z_INDEX, alertingRangeDistance,
                distanceUnits, color, rangeRingStrokeWidthPx, color,
                rangeRingLabelTextColor, rangeRingTextLabelBackgroundCornerRadius,
                rangeRingTextLabelTextSize, rangeRingTextLabelPadding,
                RANGE_RINGS_VISIBILITY_ZOOM_LEVEL));
    }

    /**
     * Each failed check logs and returns before any state changes; a second call with an ID
     * already present keeps the existing overlay untouched.
     */
    @Override
    public void addRasterLayerOverlay(@NonNull final String overlayId, final float zIndex,
                                      final float transparency,
                                      final IMapOverlaysConfig mapOverlaysConfig,
                                      final String rasterLayerId,
                                      final ITilesDataProvider tilesDataProvider) {
        if (mapController == null) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: overlayId = " + overlayId
                    + "; skipping, map controller is null");
            return;
        }

        if (TextUtils.isEmpty(overlayId)) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: overlayId = " + overlayId
                    + "; skipping overlay ID is null or empty string");
            return;
        }

        if (mapOverlaysConfig == null) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: overlayId = "
                    + overlayId + "; skipping, map overlays config is set to null");
            return;
        }

        if (TextUtils.isEmpty(rasterLayerId)) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: overlayId = " + overlayId
                    + ", rasterLayerId = " + rasterLayerId
                    + "; skipping raster layer ID is null or empty string");
            return;
        }

        if (tilesDataProvider == null) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: overlayId = " + overlayId
                    + "; skipping, tiles data provider is null");
            return;
        }

        if (tiledOverlays.containsKey(overlayId)) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: overlayId = " + overlayId
                    + ", zIndex = " + zIndex + ", transparency = " + transparency
                    + "; skipping, overlay is already added");
            return;
        }

        LoggerProvider.getLogger().d(tag, "addRasterLayerOverlay :: overlayId = " + overlayId
                + ", zIndex = " + zIndex + ", transparency = " + transparency
                + ", mapOverlaysConfig = " + mapOverlaysConfig
                + ", rasterLayerId = " + rasterLayerId
                + ", tilesDataProvider = " + tilesDataProvider);

        final Context appContext = getContext().getApplicationContext();

        // A new image provider per layer; the cast below relies on it being an
        // AbstractCachedTileImageProvider so invalidateRasterLayerOverlay can clear its cache.
        final ITileImageProvider tileImageProvider =
                new TeSerraTileImageProviderImpl(appContext, DEFAULT_TILE_SIZE,
                        RASTER_LAYER_TILE_IMAGES_CACHE_SIZE_MB, mapOverlaysConfig,
                        rasterLayerId, tilesDataProvider, LOOP_FPS);
        activeRasterLayersTileImageProviders.put(overlayId,
                (AbstractCachedTileImageProvider) tileImageProvider);

        final TileImageProviderBackedTileProvider tileProvider =
                new TileImageProviderBackedTileProviderImpl(tileImageProvider,
                        tileImageRequestProvider);

        // The tile provider is created before the overlay that uses it; removeRasterLayerOverlay
        // and onDestroyView call the matching onDestroy.
        tileProvider.onCreate();
        activeRasterLayersTileProviders.put(overlayId, tileProvider);

        final TiledOverlay<GoogleMap> tiledOverlay =
                new GoogleMapV2TiledOverlay(appContext, zIndex, overlayId);
        tiledOverlay.setTileProvider(tileProvider);
        tiledOverlay.setTransparency(transparency);

        // The overlay is registered under its ID before it goes on the map, so duplicate checks
        // and later remove/invalidate calls find it.
        tiledOverlays.put(overlayId, tiledOverlay);
        mapController.addOverlay(tiledOverlay);
    }

    @Override
    public void enableLightningOverlay() {
        // Enabling twice is a no-op; the first overlay stays.
        if (lightningItemizedOverlay != null) {
            LoggerProvider.getLogger().d(tag, "enableLightningOverlay :: "
                    + "skipping, itemized overlay is already enabled");
            return;
        }
        // markerBasedOverlaysCache is set in the same ready callback as mapController, so it is
        // non-null once this guard passes.
        if (mapController == null) {
            LoggerProvider.getLogger().w(tag, "enableLightningOverlay :: skipping, map controller is null");
            return;
        }
        //noinspection ConstantConditions
        lightningItemizedOverlay = new GoogleMapV2MarkerBasedItemizedOverlayImpl(
                getContext().getApplicationContext(), MARKER_ITEMIZED_OVERLAY_Z_INDEX,
                ALERT_DETAILS_LIGHTNINGS_OVERLAY_NAME, MARKER_BASED_OVERLAYS_SCALE_FACTOR, markerBasedOverlaysCache);
        mapController.addOverlay(lightningItemizedOverlay);
    }

    @Override
    public void disableLightningOverlay() {
        if (lightningItemizedOverlay == null) {
            LoggerProvider.getLogger().d(tag, "disableLightningOverlay :: "
                    + "skipping, itemized overlay is disabled");
            return;
        }

        // Nulling the field lets a later enableLightningOverlay build and add a fresh overlay.
        mapController.removeOverlay(lightningItemizedOverlay);
        lightningItemizedOverlay = null;
    }

    @Override
    public void removeRasterLayerOverlay(@NonNull String overlayId) {
        if (mapController == null) {
            LoggerProvider.getLogger().w(tag, "removeRasterLayerOverlay :: overlayId = " + overlayId
                    + "; skipping, map controller is null");
            return;
        }

        if (TextUtils.isEmpty(overlayId)) {
            LoggerProvider.getLogger().w(tag, "removeRasterLayerOverlay :: overlayId = " + overlayId
                    + "; skipping overlay ID is null or empty string");
            return;
        }

        // Each of the three maps is cleaned independently, so an ID missing from one still gets
        // its entries in the others removed; an unknown ID does nothing.
        final TiledOverlay<GoogleMap> tiledOverlay = tiledOverlays.remove(overlayId);
        if (tiledOverlay != null) {
            mapController.removeOverlay(tiledOverlay);
        }

        activeRasterLayersTileImageProviders.remove(overlayId);

        final TileImageProviderBackedTileProvider tileProvider =
                activeRasterLayersTileProviders.remove(overlayId);
        if (tileProvider != null) {
            tileProvider.onDestroy();
        }
    }

    @Override
    public void invalidateRasterLayerOverlay(@NonNull String overlayId) {
        if (mapController == null) {
            LoggerProvider.getLogger().w(tag, "invalidateRasterLayerOverlay :: overlayId = "
                    + overlayId + "; skipping, map controller is null");
            return;
        }

        if (TextUtils.isEmpty(overlayId)) {
            LoggerProvider.getLogger().w(tag, "invalidateRasterLayerOverlay :: overlayId = "
                    + overlayId + "; skipping overlay ID is null or empty string");
            return;
        }

        // Both lookups below are checked, so an ID absent from tiledOverlays or mapped to null
        // ends here.
        if (!tiledOverlays.containsKey(overlayId)) {
            LoggerProvider.getLogger().w(tag, "invalidateRasterLayerOverlay :: overlayId = "
                    + overlayId + "; skipping overlay is not added");
            return;
        }

        LoggerProvider.getLogger().d(tag, "invalidateRasterLayerOverlay :: overlayId = "
                + overlayId);

        final TiledOverlay<GoogleMap> tiledOverlay = tiledOverlays.get(overlayId);
        if (tiledOverlay == null) {
            LoggerProvider.getLogger().w(tag, "invalidateRasterLayerOverlay :: overlayId = "
                    + overlayId + "; skipping tiled overlay is null");
            return;
        }

        // Clearing the provider's image cache makes the tiles request new images instead of cached
        // ones.
        final AbstractCachedTileImageProvider tileImageProvider =
                activeRasterLayersTileImageProviders.get(overlayId);
        if (tileImageProvider != null) {
            tileImageProvider.clearCache();
        }

        // Tiles are dropped and redrawn only if the overlay is currently on the map; the cache
        // above is cleared either way.
        if (mapController.isOverlayAdded(tiledOverlay)) {
            // Abandon overlay tiles' bitmaps..
            tiledOverlay.clear();
            // Invalidate overlay..
            tiledOverlay.invalidate();
        }
    }

    @Override
    public void setMapType(final int mapType) {
        if (mapController == null) {
            LoggerProvider.getLogger().w(tag,"setMapType :: mapType = " + mapType
                    + "; skipping, map controller is null");
            return;
        }

        LoggerProvider.getLogger().d(tag, "setMapType :: mapType = " + mapType);
        // The app's map type value is converted to the GoogleMap constant by MapSettingsUtils.
        mapController.getMap().setMapType(
                MapSettingsUtils.getGoogleMapV2MapTypeValueOf(mapType));
    }

    /**
     * Builds a request from the tile alone; the tile provider argument is ignored and the frame
     * index is always STATIC_MODE_OVERLAY_FRAME_INDEX.
     */
    private final TileImageRequestProvider tileImageRequestProvider =
            new TileImageRequestProvider() {
                @Override
                public ITileImageRequest getTileImageRequest(TiledOverlay.TileProvider tileProvider,
                                                             Tile tile) {
                    return TileImageRequestImpl.getInstance(tile, STATIC_MODE_OVERLAY_FRAME_INDEX);
                }
            };

    private final OnMapReadyCallback omMapReadyCallbackImpl = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            LoggerProvider.getLogger().d(tag, "onMapReady :: googleMap = " + googleMap
                    + "; mapCameraPosition = " + googleMap.getCameraPosition());

            // The cache must exist before the location overlay below and any later lightning
            // overlay are built with it.
            markerBasedOverlaysCache = new StringKeyBitmapLRUCacheImpl(MARKER_BASED_ITEMIZED_OVERLAYS_CACHE_SIZE_MB);

            Context appContext = getContext().getApplicationContext();
            locationOverlay = new GoogleMapV2MarkerBasedItemizedOverlayImpl(appContext,
                    LOCATION_OVERLAY_Z_INDEX, LOCATION_ITEMIZED_OVERLAY_NAME, markerBasedOverlaysCache);

            mapRangeRingsController =
                    new MapRangeRingsController(googleMap, getContext());

            // The controller gets the map fragment's own view as its container.
            mapController = new GoogleV2MapController(appContext, googleMap,
                    (ViewGroup) getChildFragmentManager().findFragmentById(R.id.map_fragment).getView());

            // onCreate runs first with the stashed state; then deferred lifecycle calls replay in
            // order, e.g. onStart and onResume flagged before the map came give onCreate, onStart,
            // onResume.
            mapController.onCreate(onViewCreatedSavedInstanceStateForMap);

            if (callMapControllerOnStartWhenMapReady) {
                mapController.onStart();
            }

            if (callMapControllerOnResumeWhenMapReady) {
                mapController.onResume();
            }

            if (callMapControllerOnPauseWhenMapReady) {
                mapController.onPause();
            }

            if (callMapControllerOnStopWhenMapReady) {
                mapController.onStop();
            }

            // Camera and size listeners feed the range rings; onDestroyView removes them.
            mapController.addMapCameraListener(mapCameraListener);
            mapController.addMapVisibleAreaSizeListener(mapVisibleAreaSizeListener);

            mapController.addOverlay(locationOverlay);

            // Flags are cleared so a later ready callback would not replay stale calls; later
            // lifecycle calls reach the controller directly.
            callMapControllerOnStartWhenMapReady = false;
            callMapControllerOnResumeWhenMapReady = false;
            callMapControllerOnPauseWhenMapReady = false;
            callMapControllerOnStopWhenMapReady = false;

            onViewCreatedSavedInstanceStateForMap = null;

            // The presenter is told last, so its follow-up view calls find the controller,
            // overlays and ring controller in place.
            getPresenter().onMapReady();
        }
    };


    private final MapCameraListener mapCameraListener = new MapCameraListener() {
        @Override
        public void onMapCameraPositionChanged(MapCameraPosition position) {
            LoggerProvider.getLogger().d(tag, "onMapCameraPositionChanged :: position = "
                    + position);

            // Rings are recomputed for the new camera position.
            mapRangeRingsController.onMapCameraPositionChanged(position);
        }
    };

    private final MapVisibleAreaSizeListener mapVisibleAreaSizeListener =
            new MapVisibleAreaSizeListener() {
                @Override
                public void onMapVisibleAreaSizeChanged(int width, int height) {
                    LoggerProvider.getLogger().d(tag, "onMapVisibleAreaSizeChanged :: width = "
                            + width + ", height = " + height);

                    // Size changes go to the rings first, then to the presenter.
                    mapRangeRingsController.onMapVisibleAreaSizeChanged(width, height);

                    getPresenter().onMapVisibleAreaSizeChanged(width, height);
                }
            };

    @Override
    protected void onInjectComponents(StormApp application) {
        // Fills presenter through the app's MVP component.
        application.getMVPComponent().inject(this);
    }

    @Override
    protected IAlertMapPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_alert_map;
    }

    /**
     * Without a map or with a zero-sized map view, the callback fires at once and nothing is
     * captured.
     */
    @Override
    public void prepareForScreenshot(final ISharableCallback callback) {
        LoggerProvider.getLogger().d(tag, "prepareForScreenshot :: callback = " + callback);

        if (mapController == null || mapController.getMap() == null
                || mapFragment.getWidth() <= 0 || mapFragment.getHeight() <= 0) {
            callback.onPreparationsDone(AlertMapFragmentImpl.this);
            return;
        }

        // The snapshot is asynchronous; the image is visible only while the callback runs, and the
        // finally block hides it even if the callback throws.
        mapController.getMap().snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                try {
                    mapScreenshot.setImageBitmap(bitmap);
                    mapScreenshot.setVisibility(View.VISIBLE);
                    callback.onPreparationsDone(AlertMapFragmentImpl.this);
                } finally {
                    mapScreenshot.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The state is only stashed here; the controller receives it in the map-ready callback.
        super.onViewCreated(view, savedInstanceState);
        // Save savedInstanceState..
        onViewCreatedSavedInstanceStateForMap = savedInstanceState;

        // Required..
        final SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_fragment);

        // Trigger initialization..
        mapFragment.getMapAsync(omMapReadyCallbackImpl);

        // Re-create tile providers that are still registered..
        for (TileImageProviderBackedTileProvider tileProvider : activeRasterLayersTileProviders.values()) {
            // Calls onCreate on every tile provider still in the map at this point.
            tileProvider.onCreate();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Controller state is written into outState before the superclass saves its own.
        if (mapController != null) {
            mapController.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Forwards now if the map is ready, otherwise flags the call for replay; onResume, onPause
        // and onStop follow the same rule.
        if (mapController != null) {
            mapController.onStart();
        } else {
            callMapControllerOnStartWhenMapReady = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Add listeners to the wrapper for forwarding touch events
        mapDispatchTouchInterceptor.setDispatchTouchEventListener(mapDispatchTouchInterceptorListener);

        if (mapController != null) {
            mapController.onResume();
        } else {
            callMapControllerOnResumeWhenMapReady = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Remove any listeners from the wrapper
        mapDispatchTouchInterceptor.setDispatchTouchEventListener(null);

        if (mapController != null) {
            mapController.onPause();
        } else {
            callMapControllerOnPauseWhenMapReady = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mapController != null) {
            mapController.onStop();
        } else {
            // If several flags are set before the map is ready, all of them are replayed, e.g.
            // onStart then onStop both run.
            callMapControllerOnStopWhenMapReady = true;
        }
    }

    @Override
    public void onDestroyView() {
        // mapRangeRingsController is null until the map is ready..
        if (mapRangeRingsController != null) {
            // Ring data is cleared before the rings on the map are removed.
            mapRangeRingsController.setRangeRings(null);
            mapRangeRingsController.clearOverlayRings();
        }

        if (mapController != null) {
            // Listeners are removed before the controller is destroyed; nulling it makes later
            // view calls skip.
            mapController.removeMapCameraListener(mapCameraListener);
            mapController.removeMapVisibleAreaSizeListener(mapVisibleAreaSizeListener);

            mapController.removeAllOverlays();
            mapController.onDestroy();
            mapController = null;
        }
        // The controller already dropped its overlays, so the next enableLightningOverlay must
        // build a new one.
        lightningItemizedOverlay = null;

        // Must clear here..
        tiledOverlays.clear();

        for (GMV2MarkerOverlayItem overlayItem : locationPinPointList) {
            overlayItem.restore();
        }
        // Must clear here..
        locationPinPointList.clear();

        for (TileImageProviderBackedTileProvider tileProvider : activeRasterLayersTileProviders.values()) {
            tileProvider.onDestroy();
        }
        // Must clear here..
        activeRasterLayersTileProviders.clear();
        activeRasterLayersTileImageProviders.clear();

        super.onDestroyView();
    }

    /**
     * The callback to forward {@link android.view.MotionEvent} from the wrapper given by
     * {@link #mapDispatchTouchInterceptor} to {@link #mapController} for handling
     */
    private final DispatchTouchEventInterceptionWrapper.DispatchTouchEventListener
            mapDispatchTouchInterceptorListener = new DispatchTouchEventInterceptionWrapper.DispatchTouchEventListener() {
        // Events are dropped while there is no controller.
        @Override
        public void onDispatchTouchEvent(MotionEvent ev) {
            if (mapController != null) {
                mapController.onDispatchTouchEvent(ev);
            }
        }
    };


    // Private helpers..

    private void addLocationMarkerToMap(final double latitude, final double longitude) {
        // Keep the previous markers aside and release them once the new one is set..
        locationPinPointListBuffer.addAll(locationPinPointList);
        // Must clear here..
        locationPinPointList.clear();

        // Old markers move to the buffer and are restored only after the overlay has the new list,
        // so the overlay is not left holding items that were already restored.
        Context appContext = getContext().getApplicationContext();
        // The point is restored after the marker item has been built from it.
        final GEOPoint position = GEOPoint.getInstance().init(latitude, longitude);

        locationPinPointList.add(CircleGMV2MarkerOverlayItemImpl.getInstance().init(position,
                LOCATION_MARKER_Z_INDEX,
                getResources().getDimension(R.dimen.map_overlay_item_location_pin_radius),
                getResources().getDimension(R.dimen.map_overlay_item_location_pin_outline_width),
                ContextCompat.getColor(appContext, R.color.location_pin_color),
                ContextCompat.getColor(appContext, R.color.location_pin_outline_color)));

        // locationOverlay is null before the map is ready; the item still stays in the list so
        // onDestroyView restores it.
        if (locationOverlay != null) {
            locationOverlay.setItems(locationPinPointList);
        }

        position.restore();

        // Each replaced marker is restored, then the buffer is emptied for the next call.
        for (GMV2MarkerOverlayItem item : locationPinPointListBuffer) {
            item.restore();
        }

        // Must clear here..
        locationPinPointListBuffer.clear();
    }

    /**
     * Passes the alert type straight to the presenter.
     */
    public void setAlertTypeToShow(int alertType) {
        getPresenter().onAlertTypeChanged(alertType);
    }

    @Override
    public void showLightnings(LightningAlertInfo lightningAlertInfo) {
        if (lightningItemizedOverlay == null) {
            LoggerProvider.getLogger().e(tag, "showLightnings :: skipping, "
                    + "lightningItemizedOverlay is null"); //NON-NLS
            return;
        }

        Resources res = getContext().getApplicationContext().getResources();
        List<GMV2MarkerOverlayItem> lightningOverlays = new ArrayList<>();
        // New items are built on each call, one per lightning, each shown only from that
        // lightning's zoom level up.
        for (Lightning lightning : lightningAlertInfo.getLightnings()) {
            lightningOverlays.add(StaticBitmapGMV2MarkerOverlayItemImpl.getInstance().init(
                    lightning.getPosition(), LIGHTNING_OVERLAY_ITEM_Z_INDEX, R.drawable.ic_mapoverlay_lightning_24dp,
                    Math.round(res.getDimension(R.dimen.overlay_item_lightning_marker_width)),
                    Math.round(res.getDimension(R.dimen.overlay_item_lightning_marker_height)))
                    .setMinZoomLevel(lightning.getZoomLevel()));
        }

        // The overlay is updated only when the new list differs under equals, so identical data
        // leaves the current markers in place.
        if (!lightningItemizedOverlay.getItems().equals(lightningOverlays)) {
            lightningItemizedOverlay.setItems(lightningOverlays);
        }
    }
}
