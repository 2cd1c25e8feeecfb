/*
 * Keeps the map's weather overlays in step with incoming GEO data. Each overlay ID is registered
 * with addGeoOverlay, filled or refilled through showGeoData and dropped with removeGeoOverlay.
 * Canvas-drawn items from every drawable ID are merged into one shared drawable overlay, while
 * marker items get one marker overlay per ID; weather-front IDs use both. One lock object guards
 * all maps and lists, and overlay updates are posted to a main-thread Handler with a short delay,
 * so a burst of changes ends in a single setItems. Camera changes feed zoom and visible region
 * into storm-track items, per-ID zoom hiding and tap hit-testing in getSelectedGeoObjects, and
 * add, remove and show calls after onDestroy are skipped.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.PolygonStyleConfig;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import com.valdara.android.storm.app.config.WatchAndWarningTypeSelector;
import com.valdara.android.storm.utils.OverlayUtils;
import com.valdara.android.weather.commons.datacaching.StringKeyBitmapLRUCacheImpl;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.MapController;
import com.valdara.android.weather.maplibrary.MapSizeListener;
import com.valdara.android.weather.maplibrary.MapVisibleAreaSizeListener;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.dataprovider.model.EWSDStormCell;
import com.valdara.android.weather.maplibrary.dataprovider.model.Earthquake;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.dataprovider.model.Hurricane;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricaneForecastConePolygon;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricanePosition;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricaneTrackPolyline;
import com.valdara.android.weather.maplibrary.dataprovider.model.Lightning;
import com.valdara.android.weather.maplibrary.dataprovider.model.PersonalWeatherStation;
import com.valdara.android.weather.maplibrary.dataprovider.model.PressureCenter;
import com.valdara.android.weather.maplibrary.dataprovider.model.WatchWarningPolygon;
import com.valdara.android.weather.maplibrary.dataprovider.model.WeatherFront;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;
import com.valdara.android.weather.maplibrary.model.MapProjection;
import com.valdara.android.weather.maplibrary.overlay.AbstractDrawableStormTrackOverlayItem;
import com.valdara.android.weather.maplibrary.overlay.CircleDrawableOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.CompositeDrawableOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.DrawableColdWeatherFrontPolylineOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.DrawableDryLineWeatherFrontPolylineOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.DrawableOccludedWeatherFrontPolylineOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.DrawableOverlayItem;
import com.valdara.android.weather.maplibrary.overlay.DrawableStationaryWeatherFrontPolylineOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.DrawableWarmWeatherFrontPolylineOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.EWSDStormTrackDrawableOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.GMV2MarkerOverlayItem;
import com.valdara.android.weather.maplibrary.overlay.GoogleMapV2DrawableItemizedOverlayImpl;
import com.valdara.android.weather.maplibrary.overlay.GoogleMapV2MarkerBasedItemizedOverlayImpl;
import com.valdara.android.weather.maplibrary.overlay.ItemizedOverlay;
import com.valdara.android.weather.maplibrary.overlay.OverlayItem;
import com.valdara.android.weather.maplibrary.overlay.PWSTempAndWindGMV2DrawableOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.PolygonDrawableOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.PolylineDrawableOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.StaticBitmapDrawableOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.StaticBitmapGMV2MarkerOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.TemperatureColorAdapter;
import com.valdara.android.weather.maplibrary.overlay.TextGMV2MarkerOverlayItemImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Manages state for all {@link ItemizedOverlay} elements which are added to the map
 * on the home screen.
 * <p>
 *     Two types of overlays are used:
 *     <ol>
 *         <li>
 *             {@link DrawableOverlayItem} based {@link ItemizedOverlay} - a single overlay holding
 *             overlay items which are drawn on a {@link android.graphics.Canvas}.
 *         </li>
 *         <li>
 *             {@link com.valdara.android.weather.maplibrary.overlay.GMV2MarkerOverlayItem} based
 *             {@link ItemizedOverlay} - one overlay per GEO overlay ID, its items are drawn as markers.
 *         </li>
 *     </ol>
 * </p>
 * <p>
 *     In addition to {@link DrawableOverlayItem} and {@link com.valdara.android.weather.maplibrary.overlay.GMV2MarkerOverlayItem}
 *     supports an extra logic by applying Overlays specific configs, like
 *     {@link com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig},
 *     {@link com.valdara.android.storm.app.config.GeoOverlaysConfig}, etc.
 * </p>
 * Life cycle:
 * <p>
 *     - {@link #onMapControllerInitialized(MapController)} - adds the existing overlays to the map
 *     unless they are hidden.</br>
 *     - {@link #addGeoOverlay(String, GeoDataType)} - creates the {@link ItemizedOverlay} for the
 *     given overlay.</br>
 *     - {@link #removeGeoOverlay(String, GeoDataType)} - removes the given overlay from the map
 *     and restores its overlay items.</br>
 *     - {@link #onDestroy()} - removes all overlays from the map and clears all local cached items.
 * </p>
 */

class ItemizedOverlaysStateManager {

    private static final String TAG = ItemizedOverlaysStateManager.class.getSimpleName();

    /**
     * GEO data types whose objects become canvas-drawn items in the shared drawable overlay. The
     * static block fills this set, and WEATHER_FRONT also appears in the marker set.
     */
    private static final Set<GeoDataType> DRAWABLE_GEO_DATA_TYPES = new HashSet<>();

    /**
     * GEO data types that get their own marker overlay per overlay ID. Only weather-front pressure
     * centers and lightning produce marker items.
     */
    private static final Set<GeoDataType> MARKER_BASED_GEO_DATA_TYPES = new HashSet<>();

    /**
     * Marker text for high and low pressure centers, paired with blue and red text in
     * createPressureCenterOverlayItem.
     */
    private static final String HIGH_PRESSURE_CENTER_OVERLAY_ITEM_TEXT = "H";

    private static final String LOW_PRESSURE_CENTER_OVERLAY_ITEM_TEXT = "L";

    /**
     * Message code that pushes the merged drawable list into the shared drawable overlay. No obj
     * is attached, so one pending message covers all drawable IDs.
     */
    private static final int MSG_UPDATE_DRAWABLE_ITEMIZED_OVERLAY = 0x01;

    /**
     * Message code that refreshes one marker overlay. The message's obj carries the overlay ID, so
     * pending updates can be cancelled per ID.
     */
    private static final int MSG_UPDATE_MARKER_BASED_ITEMIZED_OVERLAY = 0x02;

    /**
     * Delay before a posted update runs. Each state change cancels the pending message and posts a
     * new one, so three showGeoData calls 50 ms apart lead to a single setItems about 200 ms after
     * the last call.
     */
    private static final long MSG_UPDATE_ITEMIZED_OVERLAY_DELAY_MILLIS = 200;

    private static final String DRAWABLE_ITEMIZED_OVERLAY_NAME = "DRAWABLE_ITEMIZED_OVERLAY";

    /**
     * Z-index of the shared drawable overlay. Marker overlays use 1.1, a larger value.
     */
    private static final float DRAWABLE_ITEMIZED_OVERLAY_Z_INDEX = 1.0f;

    /**
     * Frame image scale factor handed to the drawable overlay's constructor, its only use here.
     */
    private static final float DRAWABLE_ITEMIZED_OVERLAY_FRAME_IMAGE_SCALE_FACTOR = 0.75f;

    private static final float MARKER_ITEMIZED_OVERLAY_Z_INDEX = 1.1f;

    /**
     * Scale factor handed to every marker overlay on creation.
     */
    private static final double MARKER_BASED_OVERLAYS_SCALE_FACTOR = 1f;

    /**
     * Per-item z-index values, set on each item as it is built: stations 0.0, pressure centers
     * 0.1, earthquakes 0.2, storm tracks 0.3 and lightning 0.4.
     */
    private static final float WEATHER_STATION_OVERLAY_ITEM_Z_INDEX = 0.0f;

    private static final float EARTHQUAKE_OVERLAY_ITEM_Z_INDEX = 0.2f;

    /**
     * Cap on the magnitude used to size earthquake markers. Stronger quakes get the same radius as
     * magnitude 8.
     */
    private static final float MAX_EARTHQUAKE_MAGNITUDE = 8.0f;

    private static final float LIGHTNING_OVERLAY_ITEM_Z_INDEX = 0.4f;

    private static final float PRESSURE_CENTER_OVERLAY_ITEM_Z_INDEX = 0.1f;

    private static final float EWSD_STORM_TRACK_OVERLAY_ITEM_Z_INDEX = 0.3f;

    /**
     * Context passed to the constructor. It is kept for resources, assets, colors and overlay
     * construction.
     */
    private final Context appContext;

    /**
     * Set by onMapControllerInitialized. getAndSet lets that method tell the first controller from
     * later ones. Every map call reads the controller through getMapController, which gives null
     * before then.
     */
    private final AtomicReference<MapController<GoogleMap>> mapControllerRef
            = new AtomicReference<>();
    
    /**
     * Bound to the main looper, so delayed overlay updates run on the UI thread through
     * uiHandlerCallbackImpl.
     */
    private final Handler uiThreadHandler;

    /**
     * Bitmap cache handed to each marker overlay on creation.
     */
    private final StringKeyBitmapLRUCacheImpl markerBasedOverlaysCache;

    /**
     * Passed into each PWS item for its temperature colors.
     */
    private final TemperatureColorAdapter temperatureColorAdapter;

    /**
     * Consulted for each watch/warning polygon. A polygon whose type has no style config is not
     * drawn.
     */
    private final WatchAndWarningPolygonStylesConfig watchAndWarningPolygonStylesConfig;

    /**
     * Per-overlay config, read for each ID's max zoom and for whether it supports callouts.
     */
    private final GeoOverlaysConfig geoOverlaysConfig;

    /**
     * Every method that reads or changes the maps and lists below holds this lock. Java monitors
     * are reentrant, so updateDrawableOverlayState can take the lock again from callers that
     * already hold it.
     */
    private final Object overlaysStateSyncObject = new Object();

    /**
     * Maps the overlay ID to the data type for every added overlay. It is used to find PWS and
     * storm-cell IDs and to walk every ID on camera changes.
     */
    private final Map<String, GeoDataType> activeGeoOverlaysGeoDataTypes = new HashMap<>();

    /**
     * IDs currently registered for drawable data. Being a Set, a repeated addGeoOverlay for the
     * same ID changes nothing. Whether the set is empty decides whether the shared drawable
     * overlay belongs on the map.
     */
    private final Set<String> activeDrawableGeoOverlays = new HashSet<>();

    /**
     * One marker overlay per marker-based ID, created in addGeoOverlay. It stays here while hidden
     * so it can be re-added to the map.
     */
    private final Map<String, ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem>>
            markerBasedItemizedOverlays = new HashMap<>();

    /**
     * Flattened copy of all per-ID drawable lists. updateDrawableOverlayState rebuilds it in
     * place, and this same list instance is what both setItems calls hand to the drawable overlay.
     */
    private final List<DrawableOverlayItem> drawableItemizedOverlayState
            = new ArrayList<>();

    /**
     * Latest marker items per ID. The marker overlay shows this list unless the zoom is past the
     * ID's max zoom.
     */
    private final Map<String, List<GMV2MarkerOverlayItem>> markerBasedItemizedOverlaysState
            = new HashMap<>();

    /**
     * Shared by all drawable IDs. It is created on the first drawable addGeoOverlay and reused
     * afterwards, even after it has been taken off the map.
     */
    private ItemizedOverlay<GoogleMap, DrawableOverlayItem> drawableItemizedOverlay;

    /**
     * Drawable items per overlay ID, as built in showGeoData. updateDrawableOverlayState merges
     * these lists into drawableItemizedOverlayState.
     */
    private final Map<String, List<DrawableOverlayItem>> drawableOverlaysItems
            = new HashMap<>();

    /**
     * Handles the delayed update messages. Field initializers run before the constructor body, so
     * this is already set when the constructor builds uiThreadHandler with it.
     */
    private final UiHandlerCallbackImpl uiHandlerCallbackImpl = new UiHandlerCallbackImpl();

    /**
     * Registered with the map controller in onMapControllerInitialized and removed in onDestroy.
     */
    private final MapVisibleAreaSizeListener mapVisibleAreaSizeListener
            = new MapVisibleAreaSizeListenerImpl(this);

    /**
     * Visible area size, written through the listener only when it changes.
     */
    private volatile int mapVisibleAreaWidth;

    private volatile int mapVisibleAreaHeight;

    /**
     * Registered and removed together with mapVisibleAreaSizeListener.
     */
    private final MapSizeListener mapSizeListener = new MapSizeListenerImpl(this);

    /**
     * Full map size. The width feeds MapProjection in getSelectedGeoObjects.
     */
    private int mapSizeWidth;

    private int mapSizeHeight;

    /**
     * Visible region from the last accepted camera position. It stays null until one arrives.
     */
    private volatile GEOBounds mapVisibleRegion;

    /**
     * Unit used when building PWS items, changed by applyTemperatureUnits.
     */
    private TemperatureUnits temperatureUnits = TemperatureUnits.FAHRENHEIT;

    /**
     * Zoom from the last accepted camera position, starting at 0. It drives storm-track items,
     * per-ID marker hiding and tap filtering.
     */
    private volatile float mapZoom;

    /**
     * When true, overlays are still built and kept up to date but are not added to the map. It is
     * volatile because showAllItemizedOverlays and hideAllItemizedOverlays write it before taking
     * the lock.
     */
    private volatile boolean hideAllItemizedOverlays;

    /**
     * Set first in onDestroy. The add, remove and show calls and the handler callback check it and
     * stop.
     */
    private volatile boolean destroyed;

    /**
     * Two-way maps between GEO objects and items, kept only for overlays whose config supports
     * callouts. getSelectedGeoObjects uses them for hit-testing.
     */
    private final ClickableGeoOverlayOverlayItemHolder
            clickableGeoOverlayOverlayItemHolder;

    /**
     * Dash patterns built once in the constructor from dimension resources. Every squal-line or
     * trough item uses the matching shared effect.
     */
    private final PathEffect squalLineWeatherFrontOverlayItemPathEffect;

    private final PathEffect troughWeatherFrontOverlayItemPathEffect;

    static {
        // WEATHER_FRONT sits in both sets: fronts are drawn as polylines in the shared overlay,
        // while pressure centers from the same collection become markers.
        DRAWABLE_GEO_DATA_TYPES.add(GeoDataType.WEATHER_FRONT);
        DRAWABLE_GEO_DATA_TYPES.add(GeoDataType.WEATHER_ALERT);
        DRAWABLE_GEO_DATA_TYPES.add(GeoDataType.EWSD_STORM_CELL);
        DRAWABLE_GEO_DATA_TYPES.add(GeoDataType.HURRICANE);
        DRAWABLE_GEO_DATA_TYPES.add(GeoDataType.PWS);
        DRAWABLE_GEO_DATA_TYPES.add(GeoDataType.EARTHQUAKE);
        MARKER_BASED_GEO_DATA_TYPES.add(GeoDataType.WEATHER_FRONT);
        MARKER_BASED_GEO_DATA_TYPES.add(GeoDataType.LIGHTNING);
    }


    ItemizedOverlaysStateManager(final @NonNull Context context,
                                 final @Nullable StringKeyBitmapLRUCacheImpl markerBasedOverlaysCache,
                                 final @Nullable TemperatureColorAdapter temperatureColorAdapter,
                                 final @Nullable WatchAndWarningPolygonStylesConfig watchAndWarningPolygonStylesConfig,
                                 final @Nullable GeoOverlaysConfig geoOverlaysConfig) {
        appContext = context;
        this.markerBasedOverlaysCache = markerBasedOverlaysCache;
        this.temperatureColorAdapter = temperatureColorAdapter;
        this.watchAndWarningPolygonStylesConfig = watchAndWarningPolygonStylesConfig;
        this.geoOverlaysConfig = geoOverlaysConfig;
        // The handler is bound to the main looper with the callback field, which is already
        // initialized at this point.
        this.uiThreadHandler = new Handler(Looper.getMainLooper(), uiHandlerCallbackImpl);
        // The holder reads the same overlay config to decide which IDs keep callout mappings.
        this.clickableGeoOverlayOverlayItemHolder
                = new ClickableGeoOverlayOverlayItemHolder(geoOverlaysConfig);
        final Resources res = context.getResources();
        // Six intervals for squal lines, with phase 0: filled dash, gap, point, gap between
        // points, point, gap. DashPathEffect needs an even number of at least two intervals, and
        // both arrays meet that.
        this.squalLineWeatherFrontOverlayItemPathEffect = new DashPathEffect(
                new float[] {
                        res.getDimension(R.dimen.overlay_item_weather_front_squal_line_filled_line_segment_length),
                        res.getDimension(R.dimen.overlay_item_weather_front_squal_line_transparent_line_segment_length),
                        res.getDimension(R.dimen.overlay_item_weather_front_squal_line_point_line_segment_length),
                        res.getDimension(R.dimen.overlay_item_weather_front_squal_line_transparent_line_between_points_segment_length),
                        res.getDimension(R.dimen.overlay_item_weather_front_squal_line_point_line_segment_length),
                        res.getDimension(R.dimen.overlay_item_weather_front_squal_line_transparent_line_segment_length)
                }, 0f
        );
        // Trough pattern: a filled segment, then a transparent one, repeated along the line.
        this.troughWeatherFrontOverlayItemPathEffect = new DashPathEffect(
                new float[] {
                        res.getDimension(R.dimen.overlay_item_weather_front_trough_filled_line_segment_length),
                        res.getDimension(R.dimen.overlay_item_weather_front_trough_transparent_segment_length)
                }, 0f
        );
    }


    /**
     * Stores the controller and, only when no controller was stored before, adds overlays built
     * before the map was ready and registers both size listeners. A later call replaces the stored
     * controller but adds nothing and registers no listeners on it. While all overlays are hidden
     * they are not added here; showAllItemizedOverlays adds them later.
     */
    void onMapControllerInitialized(final @NonNull MapController<GoogleMap> mapController) {
        LoggerProvider.getLogger().d(TAG, "setMapController :: mapController = " + mapController);
        final MapController<GoogleMap> prevMapController
                = this.mapControllerRef.getAndSet(mapController);
        if (prevMapController == null) {
            if (!hideAllItemizedOverlays) {
                // The drawable overlay goes on the map only if at least one drawable ID is active.
                // The overlay object can exist with no active IDs after all of them were removed.
                if (drawableItemizedOverlay != null
                        && !activeDrawableGeoOverlays.isEmpty()) {
                    mapController.addOverlay(drawableItemizedOverlay);
                }
                for (ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> markerBasedItemizedOverlay
                        : markerBasedItemizedOverlays.values()) {
                    mapController.addOverlay(markerBasedItemizedOverlay);
                }
            }
            mapController.addMapVisibleAreaSizeListener(mapVisibleAreaSizeListener);
            mapController.addMapSizeListener(mapSizeListener);
        }
    }


    /**
     * Returns null until onMapControllerInitialized runs, and every caller here checks for that.
     */
    MapController<GoogleMap> getMapController() {
        return mapControllerRef.get();
    }


    /**
     * Only logs; no state is prepared here.
     */
    void onCreate() {
        LoggerProvider.getLogger().d(TAG, "onCreate");
    }


    /**
     * Restores and clears each drawable ID's items and callout mappings, then drops all IDs. The
     * loop body edits only the lists and the holder, not drawableOverlaysItems, so walking its key
     * set raises no ConcurrentModificationException.
     */
    private void clearAllDrawableOverlayItems() {
        for (String overlayId : drawableOverlaysItems.keySet()) {
            clearDrawableOverlayItems(overlayId, drawableOverlaysItems.get(overlayId));
        }
        drawableOverlaysItems.clear();
    }


    /**
     * Same as the drawable version, but it clears whichever list each marker overlay currently
     * holds. The overlay map is emptied only after the loop, for the same iteration reason.
     */
    private void clearAllMarkerOverlayItems() {
        for (String overlayId : markerBasedItemizedOverlays.keySet()) {
            final List<GMV2MarkerOverlayItem> overlayItems
                    = markerBasedItemizedOverlays.get(overlayId).getItems();
            if (overlayItems != null){
                clearMarkerOverlayItems(overlayId, overlayItems);
            }
        }
        markerBasedItemizedOverlays.clear();
    }


    /**
     * Drops the ID's callout mappings in both directions, restores each item, then empties the
     * list in place so any other holder of that list instance sees it empty. A null list does
     * nothing, and the mappings are left as they were.
     */
    private void clearDrawableOverlayItems(final @NonNull String overlayId,
                                           final @Nullable List<DrawableOverlayItem> overlayItems) {
        if (overlayItems != null) {
            clickableGeoOverlayOverlayItemHolder.clearGeoObjectToOverlayItemsMap(overlayId);
            clickableGeoOverlayOverlayItemHolder.clearOverlayItemsToGeoObjectsMap(overlayId);
            for (OverlayItem overlayItem : overlayItems) {
                overlayItem.restore();
            }
            overlayItems.clear();
        }
    }


    /**
     * Marker counterpart of clearDrawableOverlayItems, with the same order of steps and the same
     * null handling.
     */
    private void clearMarkerOverlayItems(final @NonNull String overlayId,
                                         final @Nullable List<GMV2MarkerOverlayItem> overlayItems) {
        if (overlayItems != null) {
            clickableGeoOverlayOverlayItemHolder.clearGeoObjectToOverlayItemsMap(overlayId);
            clickableGeoOverlayOverlayItemHolder.clearOverlayItemsToGeoObjectsMap(overlayId);
            for (OverlayItem overlayItem : overlayItems) {
                overlayItem.restore();
            }
            overlayItems.clear();
        }
    }


    /**
     * Tears everything down. The destroyed flag is set and pending updates are cancelled before
     * the lock is taken, so a message that still arrives is ignored by the callback. Overlays and
     * listeners come off the map only if a controller was set, but items are restored and every
     * map and list is emptied either way.
     */
    void onDestroy() {
        LoggerProvider.getLogger().d(TAG, "onDestroy");
        destroyed = true;
        uiThreadHandler.removeMessages(MSG_UPDATE_DRAWABLE_ITEMIZED_OVERLAY);
        uiThreadHandler.removeMessages(MSG_UPDATE_MARKER_BASED_ITEMIZED_OVERLAY);
        synchronized (overlaysStateSyncObject) {
            final MapController<GoogleMap> mapController = getMapController();
            if (mapController != null) {
                for (ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> itemItemizedOverlay
                        : markerBasedItemizedOverlays.values()) {
                    mapController.removeOverlay(itemItemizedOverlay);
                }
                mapController.removeOverlay(drawableItemizedOverlay);
                mapController.removeMapVisibleAreaSizeListener(mapVisibleAreaSizeListener);
                mapController.removeMapSizeListener(mapSizeListener);
            }
            // Items held by the marker overlays are restored first, then the stored per-ID state
            // lists.
            clearAllMarkerOverlayItems();
            for (List<GMV2MarkerOverlayItem> overlayItems
                    : markerBasedItemizedOverlaysState.values()) {
                for (GMV2MarkerOverlayItem overlayItem : overlayItems) {
                    overlayItem.restore();
                }
            }
            markerBasedItemizedOverlaysState.clear();
            clearAllDrawableOverlayItems();
            activeGeoOverlaysGeoDataTypes.clear();
            drawableItemizedOverlayState.clear();
            activeDrawableGeoOverlays.clear();
        }
    }


    /**
     * Registers an overlay ID; blank IDs, null types and calls after onDestroy are logged and
     * dropped. A drawable type adds the ID to the active set, creates the shared drawable overlay
     * on first need and posts a delayed update. A marker type creates this ID's own marker overlay
     * unless one exists. Either overlay goes on the map at once only when a controller is set and
     * overlays aren't hidden.
     */
    void addGeoOverlay(final @NonNull String overlayId, final @NonNull GeoDataType geoDataType) {
        if (TextUtils.isEmpty(overlayId)) {
            LoggerProvider.getLogger().e(TAG, "addGeoOverlay :: skipping,"
                    + " overlay ID is null or empty; overlayId = " + overlayId);
            return;
        }
        if (geoDataType == null) {
            LoggerProvider.getLogger().e(TAG, "addGeoOverlay :: skipping"
                    + " GEO data type is null; overlayId = " + overlayId);
            return;
        }
        if (isDestroyed()) {
            LoggerProvider.getLogger().e(TAG, "addGeoOverlay :: skipping, already destroyed;"
                    + " overlayId = " + overlayId + ", geoDataType = " + geoDataType);
            return;
        }
        synchronized (overlaysStateSyncObject) {
            LoggerProvider.getLogger().d(TAG, "addGeoOverlay :: overlayId = "
                    + overlayId + ", geoDataType = " + geoDataType);
            final MapController<GoogleMap> mapController = getMapController();
            // add returns false for an ID that is already active, so a repeated call neither
            // cancels nor reposts the update.
            if (isDrawableGeoDataType(geoDataType)
                    && activeDrawableGeoOverlays.add(overlayId)) {
                uiThreadHandler.removeMessages(MSG_UPDATE_DRAWABLE_ITEMIZED_OVERLAY);
                if (drawableItemizedOverlay == null) {
                    drawableItemizedOverlay = new GoogleMapV2DrawableItemizedOverlayImpl(appContext,
                            DRAWABLE_ITEMIZED_OVERLAY_Z_INDEX, DRAWABLE_ITEMIZED_OVERLAY_NAME,
                            DRAWABLE_ITEMIZED_OVERLAY_FRAME_IMAGE_SCALE_FACTOR);
                }
                if (!hideAllItemizedOverlays && mapController != null) {
                    mapController.addOverlay(drawableItemizedOverlay);
                }
                // After the delay the overlay receives the merged list, which holds no items for
                // this ID until showGeoData fills it.
                uiThreadHandler.sendEmptyMessageDelayed(MSG_UPDATE_DRAWABLE_ITEMIZED_OVERLAY,
                        MSG_UPDATE_ITEMIZED_OVERLAY_DELAY_MILLIS);
            }
            // Weather-front IDs pass both checks, so they get a drawable slot and a marker overlay
            // of their own.
            if (isMarkerBasedGeoDataType(geoDataType)
                    && !markerBasedItemizedOverlays.containsKey(overlayId)) {
                final ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> itemizedOverlay
                        = new GoogleMapV2MarkerBasedItemizedOverlayImpl(appContext,
                        MARKER_ITEMIZED_OVERLAY_Z_INDEX, overlayId, MARKER_BASED_OVERLAYS_SCALE_FACTOR,
                        markerBasedOverlaysCache);
                if (!hideAllItemizedOverlays && mapController != null) {
                    mapController.addOverlay(itemizedOverlay);
                }
                markerBasedItemizedOverlays.put(overlayId, itemizedOverlay);
            }
            // Recorded for every accepted call, even when the type is in neither set, so camera
            // and unit updates walk it.
            activeGeoOverlaysGeoDataTypes.put(overlayId, geoDataType);
        }
    }


    /**
     * Unregisters an ID, mirroring addGeoOverlay, with the same input checks.
     */
    void removeGeoOverlay(final @NonNull String overlayId, final @NonNull GeoDataType geoDataType) {
        if (TextUtils.isEmpty(overlayId)) {
            LoggerProvider.getLogger().e(TAG, "removeGeoOverlay :: skipping,"
                    + " overlay ID is null or empty; overlayId = " + overlayId);
            return;
        }
        if (geoDataType == null) {
            LoggerProvider.getLogger().e(TAG, "removeGeoOverlay :: skipping"
                    + " GEO data type is null; overlayId = " + overlayId);
            return;
        }
        if (isDestroyed()) {
            LoggerProvider.getLogger().e(TAG, "removeGeoOverlay :: skipping, already destroyed;"
                    + " overlayId = " + overlayId + ", geoDataType = " + geoDataType);
            return;
        }
        synchronized (overlaysStateSyncObject) {
            LoggerProvider.getLogger().d(TAG, "removeGeoOverlay :: overlayId = "
                    + overlayId + ", geoDataType = " + geoDataType);
            final MapController<GoogleMap> mapController = getMapController();
            if (isDrawableGeoDataType(geoDataType)
                    && activeDrawableGeoOverlays.remove(overlayId)) {
                uiThreadHandler.removeMessages(MSG_UPDATE_DRAWABLE_ITEMIZED_OVERLAY);
                // Taken out of the per-ID map first, so the merged list rebuilt next no longer
                // contains these items.
                final List<DrawableOverlayItem> itemsToRestore
                        = drawableOverlaysItems.remove(overlayId);
                updateDrawableOverlayState();
                // Handed to the overlay at once rather than after the delay, so the overlay stops
                // holding these items before clearDrawableOverlayItems restores them.
                drawableItemizedOverlay.setItems(drawableItemizedOverlayState);
                clearDrawableOverlayItems(overlayId, itemsToRestore);
                // The delayed push is reposted anyway and sets the same merged list again.
                uiThreadHandler.sendEmptyMessageDelayed(MSG_UPDATE_DRAWABLE_ITEMIZED_OVERLAY,
                        MSG_UPDATE_ITEMIZED_OVERLAY_DELAY_MILLIS);
                // When the last drawable ID is gone, the shared overlay leaves the map but is kept
                // for the next addGeoOverlay.
                if (activeDrawableGeoOverlays.isEmpty()) {
                    if (mapController != null) {
                        mapController.removeOverlay(drawableItemizedOverlay);
                    }
                }
            }
            if (isMarkerBasedGeoDataType(geoDataType)) {
                // Cancels only a pending marker update whose obj is this same ID object; Handler
                // matches obj by reference.
                uiThreadHandler.removeMessages(MSG_UPDATE_MARKER_BASED_ITEMIZED_OVERLAY, overlayId);
                // The marker overlay is taken out of markerBasedItemizedOverlays, and its items
                // restored, only while a controller is set.
                if (mapController != null) {
                    final ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> itemsToRestore
                            = markerBasedItemizedOverlays.remove(overlayId);
                    if (itemsToRestore != null) {
                        clearMarkerOverlayItems(overlayId, itemsToRestore.getItems());
                    }
                    mapController.removeOverlay(itemsToRestore);
                }
                // The stored state list is restored whether or not a controller is set.
                final List<GMV2MarkerOverlayItem> markerBasedOverlayItemState
                        = markerBasedItemizedOverlaysState.remove(overlayId);
                if (markerBasedOverlayItemState != null) {
                    for (GMV2MarkerOverlayItem overlayItem : markerBasedOverlayItemState) {
                        overlayItem.restore();
                    }
                }
            }
            // Forgets the ID's type, which ends camera and unit updates for it.
            activeGeoOverlaysGeoDataTypes.remove(overlayId);
        }
    }


    /**
     * Replaces all items of an ID with items built from the collection. Data for an ID that wasn't
     * added, or whose type doesn't match, is dropped without a log. Each object goes through both
     * factories when the type is in both sets, and each factory returns null for objects it
     * doesn't draw.
     */
    void showGeoData(final @NonNull String overlayId,
                     final @NonNull GeoDataType geoDataType,
                     final @Nullable GeoDataCollection collection) {
        if (TextUtils.isEmpty(overlayId)) {
            LoggerProvider.getLogger().e(TAG, "showGeoData :: skipping,"
                    + " overlay ID is null or empty string; overlayId = " + overlayId);
            return;
        }
        if (geoDataType == null) {
            LoggerProvider.getLogger().e(TAG, "showGeoData :: skipping,"
                    + " GEO data type is null; overlayId = " + overlayId);
            return;
        }
        if (isDestroyed()) {
            LoggerProvider.getLogger().e(TAG, "showGeoData :: skipping, already destroyed;"
                    + " overlayId = " + overlayId + ", geoDataType = " + geoDataType + ", collection = " + collection);
            return;
        }
        synchronized (overlaysStateSyncObject) {
            LoggerProvider.getLogger().d(TAG, "showGeoData :: overlayId = " + overlayId
                    + ", geoDataType = " + geoDataType + ", collection = " + collection);
            final List<GeoObject> geoObjects;
            // A null collection counts as empty: the old items are restored and the ID is left
            // with none.
            if (collection == null) {
                 geoObjects = new ArrayList<>();
            } else {
                geoObjects = collection.getData();
            }
            if (isDrawableGeoDataType(geoDataType) && activeDrawableGeoOverlays.contains(overlayId)) {
                uiThreadHandler.removeMessages(MSG_UPDATE_DRAWABLE_ITEMIZED_OVERLAY);
                // The first data for this ID gets a new list stored in the map. Later data reuses
                // the same list after restoring and clearing its old items and callout mappings.
                List<DrawableOverlayItem> overlayItems = drawableOverlaysItems.get(overlayId);
                if (overlayItems == null) {
                    overlayItems = new ArrayList<>();
                    drawableOverlaysItems.put(overlayId, overlayItems);
                } else {
                    clearDrawableOverlayItems(overlayId, overlayItems);
                }
                // Take a WEATHER_FRONT collection of three fronts and two pressure centers: this
                // loop keeps three polyline items and the marker loop two text markers.
                // createDrawableOverlayItem returns null for the pressure centers and
                // createGMV2MarkerBasedOverlayItem returns null for the fronts.
                for (GeoObject geoObject : geoObjects) {
                    final DrawableOverlayItem overlayItem = createDrawableOverlayItem(geoObject);
                    if (overlayItem != null) {
                        overlayItems.add(overlayItem);
                        // Mappings are kept only if the ID's config supports callouts.
                        clickableGeoOverlayOverlayItemHolder.addIfSupportCallout(overlayId, geoObject, overlayItem);
                    }
                }
                // The merged list is rebuilt now, and the overlay receives it when the delayed
                // message runs.
                updateDrawableOverlayState();
                uiThreadHandler.sendEmptyMessageDelayed(MSG_UPDATE_DRAWABLE_ITEMIZED_OVERLAY,
                        MSG_UPDATE_ITEMIZED_OVERLAY_DELAY_MILLIS);
            }
            if (isMarkerBasedGeoDataType(geoDataType)
                    && markerBasedItemizedOverlays.containsKey(overlayId)) {
                uiThreadHandler.removeMessages(MSG_UPDATE_MARKER_BASED_ITEMIZED_OVERLAY, overlayId);
                // The first marker data for an ID stores a fresh list; later data is cleared by
                // one of the branches below.
                List<GMV2MarkerOverlayItem> overlayItems = markerBasedItemizedOverlaysState.get(overlayId);
                if (overlayItems == null) {
                    overlayItems = new ArrayList<>();
                    markerBasedItemizedOverlaysState.put(overlayId, overlayItems);
                } else if (isDrawableGeoDataType(geoDataType)
                        && activeDrawableGeoOverlays.contains(overlayId)) {
                    // The drawable branch above already dropped this ID's callout mappings and
                    // added new ones, so only the items are restored here.
                    for (GMV2MarkerOverlayItem overlayItem : overlayItems) {
                        overlayItem.restore();
                    }
                    overlayItems.clear();
                } else {
                    // Marker-only IDs drop their own callout mappings along with the items.
                    clearMarkerOverlayItems(overlayId, overlayItems);
                }
                for (GeoObject geoObject : geoObjects) {
                    final GMV2MarkerOverlayItem overlayItem = createGMV2MarkerBasedOverlayItem(geoObject);
                    if (overlayItem != null) {
                        overlayItems.add(overlayItem);
                        clickableGeoOverlayOverlayItemHolder.addIfSupportCallout(overlayId, geoObject, overlayItem);
                    }
                }
                // The ID goes into obj so the handler knows which marker overlay to refresh, and
                // so removeMessages can cancel just this one.
                final Message updateMarkerBasedItemizedOverlayMsg = Message.obtain();
                updateMarkerBasedItemizedOverlayMsg.what = MSG_UPDATE_MARKER_BASED_ITEMIZED_OVERLAY;
                updateMarkerBasedItemizedOverlayMsg.obj = overlayId;
                uiThreadHandler.sendMessageDelayed(updateMarkerBasedItemizedOverlayMsg,
                        MSG_UPDATE_ITEMIZED_OVERLAY_DELAY_MILLIS);
            }
        }
    }


    /**
     * Stores the unit for items built later and updates existing PWS items in place. PWS items
     * live in the shared drawable overlay.
     */
    void applyTemperatureUnits(final @NonNull TemperatureUnits temperatureUnits) {
        LoggerProvider.getLogger().d(TAG, "applyTemperatureUnits ::"
                + " temperatureUnits = " + temperatureUnits);
        synchronized (overlaysStateSyncObject) {
            // Stored first, so PWS items built by later showGeoData calls use the new unit.
            this.temperatureUnits = temperatureUnits;
            for (Map.Entry<String, GeoDataType> entry : activeGeoOverlaysGeoDataTypes.entrySet()) {
                // Only PWS IDs are touched. The cast below relies on every item under such an ID
                // being a PWS item, which holds when its collection contains only PWS objects.
                if (GeoDataType.PWS == entry.getValue()) {
                    final String overlayId = entry.getKey();
                    if (drawableItemizedOverlay != null) {
                        final List<DrawableOverlayItem> items
                                = drawableOverlaysItems.get(overlayId);
                        if (items != null && !items.isEmpty()) {
                            // FAHRENHEIT maps to 1 and any other unit to 2, the same mapping
                            // createWeatherStationOverlayItem uses.
                            for (DrawableOverlayItem overlayItem : items) {
                                ((PWSTempAndWindGMV2DrawableOverlayItemImpl) overlayItem)
                                        .setTempUnits(TemperatureUnits.FAHRENHEIT == temperatureUnits
                                                ? 1 : 2);
                            }
                            // Redraws the shared overlay once per PWS ID whose items changed. IDs
                            // with no items skip the redraw.
                            drawableItemizedOverlay.invalidate();
                        }
                    }
                }
            }
        }
    }


    /**
     * Accepts only camera positions not marked as restored. It stores zoom and region for later
     * item builds, hit tests and zoom hiding, then updates each active overlay.
     */
    void onMapCameraPositionChanged(final @Nullable MapCameraPosition mapCameraPosition) {
        if (mapCameraPosition != null && !mapCameraPosition.isRestored()) {
            synchronized (overlaysStateSyncObject) {
                mapZoom = mapCameraPosition.getPreciseZoom();
                mapVisibleRegion = mapCameraPosition.getVisibleRegion();
                for (Map.Entry<String, GeoDataType> entry : activeGeoOverlaysGeoDataTypes.entrySet()) {
                    // Runs for every active ID but only acts on IDs that own a marker overlay.
                    hideItemizedOverlayIfNecessary(entry.getKey());
                    // Storm-track items take the map zoom, so the new value is pushed into each
                    // one and the shared overlay is redrawn. The cast relies on every item under a
                    // storm-cell ID being a storm-track item.
                    if (GeoDataType.EWSD_STORM_CELL == entry.getValue()) {
                        final String overlayId = entry.getKey();
                        final List<DrawableOverlayItem> drawableOverlayItems
                                = drawableOverlaysItems.get(overlayId);
                        if (drawableOverlayItems != null && !drawableOverlaysItems.isEmpty()) {
                            for (DrawableOverlayItem item : drawableOverlayItems) {
                                ((AbstractDrawableStormTrackOverlayItem) item).setMapZoomLevel(mapZoom);
                            }
                            drawableItemizedOverlay.invalidate();
                        }
                    }
                }
            }
        } else {
            LoggerProvider.getLogger().w(TAG, "onMapCameraPositionChanged ::"
                    + " skipping map camera position is null or restored;"
                    + " mapCameraPosition = " + mapCameraPosition);
        }
    }


    /**
     * Clears the hide flag before the lock, so later addGeoOverlay calls add their overlays
     * directly. It then puts every marker overlay back, plus the drawable overlay if any drawable
     * ID is active. Without a controller only the flag changes, and onMapControllerInitialized
     * adds the overlays later.
     */
    void showAllItemizedOverlays() {
        hideAllItemizedOverlays = false;
        synchronized (overlaysStateSyncObject) {
            final MapController<GoogleMap> mapController = getMapController();
            if (mapController == null) {
                LoggerProvider.getLogger().d(TAG, "showAllItemizedOverlays ::"
                        + " skipping, map controller is not set");
                return;
            }
            LoggerProvider.getLogger().d(TAG, "showAllItemizedOverlays"
                    + " marker based itemized overlays = " + markerBasedItemizedOverlays.keySet()
                    + ", drawable itemized overlays = " + drawableOverlaysItems.keySet());
            for (ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> itemizedOverlay
                    : markerBasedItemizedOverlays.values()) {
                mapController.addOverlay(itemizedOverlay);
            }
            // As in onMapControllerInitialized, the test is on activeDrawableGeoOverlays.
            if (drawableItemizedOverlay != null && !activeDrawableGeoOverlays.isEmpty()) {
                mapController.addOverlay(drawableItemizedOverlay);
            }
        }
    }


    /**
     * Sets the flag first, then takes every marker overlay and the drawable overlay off the map.
     * Items keep updating while hidden. Without a controller only the flag changes.
     */
    void hideAllItemizedOverlays() {
        hideAllItemizedOverlays = true;
        synchronized (overlaysStateSyncObject) {
            final MapController<GoogleMap> mapController = getMapController();
            if (mapController == null) {
                LoggerProvider.getLogger().d(TAG, "hideAllItemizedOverlays ::"
                        + " skipping, map controller is not set");
                return;
            }
            LoggerProvider.getLogger().d(TAG, "hideAllItemizedOverlays marker based itemized overlays = "
                    + markerBasedItemizedOverlays.keySet() + ", drawable itemized overlays = "
                    + drawableOverlaysItems.keySet());
            for (ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> itemizedOverlay
                    : markerBasedItemizedOverlays.values()) {
                mapController.removeOverlay(itemizedOverlay);
            }
            if (drawableItemizedOverlay != null) {
                mapController.removeOverlay(drawableItemizedOverlay);
            }
        }
    }


    /**
     * Applies an ID's max zoom to its marker overlay: past that zoom the overlay gets an empty
     * list, otherwise the stored state list. With max zoom 10, zoom 10.5 empties it, while at 10.0
     * the items show because the test is strictly greater. IDs without a marker overlay are
     * ignored, and IDs with no config always show.
     */
    private void hideItemizedOverlayIfNecessary(final @NonNull String overlayId) {
        final ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> itemizedOverlay
                = markerBasedItemizedOverlays.get(overlayId);
        if (itemizedOverlay != null) {
            final GeoOverlayConfig geoOverlayConfig = geoOverlaysConfig.getOverlayById(overlayId);
            if (geoOverlayConfig != null
                    && geoOverlayConfig.getMaxZoomLevel() < mapZoom) {
                itemizedOverlay.setItems(new ArrayList<GMV2MarkerOverlayItem>());
            } else {
                // List equality compares element by element, so setItems is skipped when the
                // overlay already shows exactly the stored items.
                if (itemizedOverlay.getItems() == null
                        || !itemizedOverlay.getItems().equals(
                        markerBasedItemizedOverlaysState.get(overlayId))) {
                    itemizedOverlay.setItems(markerBasedItemizedOverlaysState.get(overlayId));
                }
            }
        }
    }


    /**
     * Reads the volatile flag and needs no lock.
     */
    private boolean isDestroyed() {
        return destroyed;
    }


    /**
     * Rebuilds drawableItemizedOverlayState in place from every per-ID list. IDs a with 2 items
     * and b with 3 give 5 items, in HashMap iteration order rather than the order the IDs were
     * added.
     */
    private void updateDrawableOverlayState() {
        synchronized (overlaysStateSyncObject) {
            drawableItemizedOverlayState.clear();
            for (List<DrawableOverlayItem> drawableOverlayItems : drawableOverlaysItems.values()) {
                drawableItemizedOverlayState.addAll(drawableOverlayItems);
            }
        }
    }


    /**
     * Picks a factory by the object's own GEO data type, not the overlay's, and checks the
     * matching isX test before converting with asX. A type mismatch, an unlisted type or a null
     * object gives null, and callers skip those. Of the factories called here, only the PWS one
     * uses the typeface.
     */
    private @Nullable DrawableOverlayItem createDrawableOverlayItem(final @Nullable GeoObject geoObject) {
        final DrawableOverlayItem item;
        if (geoObject == null) {
            item = null;
        } else {
            final Resources res = appContext.getResources();
            final Typeface typeface = Typeface.createFromAsset(appContext.getAssets(),
                    "fonts/VerbRegular.otf");
            switch (geoObject.getGeoDataType()) {
                case WEATHER_FRONT:
                    if (geoObject.isWeatherFront()) {
                        item = createWeatherFrontOverlayItem(geoObject.asWeatherFront(), res);
                    } else {
                        item = null;
                    }
                    break;
                case WEATHER_ALERT:
                    if (geoObject.isWatchWarningPolygon()) {
                        item = createWatchWarningPolygonOverlayItem(geoObject.asWatchWarningPolygon());
                    } else {
                        item = null;
                    }
                    break;
                case EWSD_STORM_CELL:
                    if (geoObject.isEWSDStormCell()) {
                        item = createEWSDStormTrackOverlayItem(geoObject.asEWSDStormCell(),
                                res, mapZoom);
                    } else {
                        item = null;
                    }
                    break;
                case HURRICANE:
                    if (geoObject.isHurricane()) {
                        item = createHurricaneOverlayItem(geoObject.asHurricane(), res);
                    } else {
                        item = null;
                    }
                    break;
                case PWS:
                    if (geoObject.isPersonalWeatherStation()) {
                        item = createWeatherStationOverlayItem(geoObject.asPersonalWeatherStation(),
                                typeface, res);
                    } else {
                        item = null;
                    }
                    break;
                case EARTHQUAKE:
                    if (geoObject.isEarthquake()) {
                        item = createEarthquakeOverlayItem(geoObject.asEarthquake(), res);
                    } else {
                        item = null;
                    }
                    break;
                default:
                    item = null;
                    break;
            }
        }
        return item;
    }


    /**
     * Marker counterpart: only pressure centers inside weather-front data, and lightning, produce
     * items. Everything else yields null.
     */
    private @Nullable GMV2MarkerOverlayItem createGMV2MarkerBasedOverlayItem(
            final @Nullable GeoObject geoObject) {
        final GMV2MarkerOverlayItem item;
        if (geoObject == null) {
            item = null;
        } else {
            final Resources res = appContext.getResources();
            final Typeface typeface = Typeface.createFromAsset(appContext.getAssets(),
                    "fonts/VerbRegular.otf");
            switch (geoObject.getGeoDataType()) {
                case WEATHER_FRONT:
                    if (geoObject.isPressureCenter()) {
                        item = createPressureCenterOverlayItem(geoObject.asPressureCenter(),
                                typeface, res);
                    } else {
                        item = null;
                    }
                    break;
                case LIGHTNING:
                    if (geoObject.isLightning()) {
                        item = createLightningOverlayItem(geoObject.asLightning(), res);
                    } else {
                        item = null;
                    }
                    break;
                default:
                    item = null;
                    break;
            }
        }
        return item;
    }


    /**
     * Temperature is passed in Fahrenheit and wind speed in mph. The current unit enters as 1 for
     * FAHRENHEIT and 2 otherwise, and applyTemperatureUnits later changes it in place. The item's
     * minimum zoom comes from the station.
     */
    private @NonNull DrawableOverlayItem createWeatherStationOverlayItem(
            final @NonNull PersonalWeatherStation pws,
            final @NonNull Typeface typeface,
            final @NonNull Resources res) {
        return PWSTempAndWindGMV2DrawableOverlayItemImpl.getInstance()
                .init(pws.getPosition(),
                        WEATHER_STATION_OVERLAY_ITEM_Z_INDEX,
                        pws.getTemperatureF(),
                        pws.getWindSpeedMph(),
                        pws.getWindDirection(),
                        TemperatureUnits.FAHRENHEIT == temperatureUnits
                                ? 1 : 2,
                        ContextCompat.getColor(appContext, R.color.overlay_item_weather_station_temperature_text_color),
                        (int) res.getDimension(R.dimen.overlay_item_weather_stations_text_size),
                        typeface,
                        temperatureColorAdapter,
                        res.getDimension(R.dimen.overlay_item_weather_station_wind_speed_barb_height),
                        res.getDimension(R.dimen.overlay_item_weather_station_wind_speed_barb_width),
                        res.getDimension(R.dimen.overlay_item_weather_station_wind_speed_barb_spacing),
                        res.getDimension(R.dimen.overlay_item_weather_station_wind_speed_barb_pennant_width),
                        res.getDimension(R.dimen.overlay_item_weather_station_wind_speed_barb_flag_height),
                        res.getDimension(R.dimen.overlay_item_weather_station_wind_speed_barb_flag_width),
                        res.getDimension(R.dimen.overlay_item_weather_station_temp_f_circle_radius))
                .setMinZoomLevel(pws.getZoomLevel());
    }


    /**
     * Chooses an icon by date index 1 to 4; any other index leaves the resource ID at 0 and
     * returns null. The radius is the minimum radius plus step times magnitude, with magnitude
     * capped at 8. With a 4 px minimum and 2 px step, magnitude 5 gives 4 + 10 = 14, a 28 px
     * square. Magnitude 9.1 gives 4 + 16 = 20, a 40 px square.
     */
    private @Nullable DrawableOverlayItem createEarthquakeOverlayItem(
            final @NonNull Earthquake earthquake,
            final @NonNull Resources res) {
        int drawableResId = 0;
        switch (earthquake.getDateIndex()) {
            case 1:
                drawableResId = R.drawable.ic_mapoverlay_earthquake_last6hrs_24dp;
                break;
            case 2:
                drawableResId = R.drawable.ic_mapoverlay_earthquake_7to12hrs_24dp;
                break;
            case 3:
                drawableResId = R.drawable.ic_mapoverlay_earthquake_13to24hrs_24dp;
                break;
            case 4:
                drawableResId = R.drawable.ic_mapoverlay_earthquake_older_24dp;
                break;
        }
        final StaticBitmapDrawableOverlayItemImpl item;
        if (drawableResId == 0) {
            item = null;
        } else {
            double markerRadius;
            final float earthquakeMagnitude = earthquake.getMagnitude();
            markerRadius = res.getDimension(R.dimen.overlay_item_earthquake_min_marker_radius);
            // Magnitude 8 or more uses the cap; exactly 8 gives the same radius through either
            // branch.
            if (MAX_EARTHQUAKE_MAGNITUDE > earthquakeMagnitude) {
                 markerRadius += res.getDimension(R.dimen.overlay_item_earthquake_marker_radius_step)
                         * earthquakeMagnitude;
            } else {
                markerRadius += res.getDimension(R.dimen.overlay_item_earthquake_marker_radius_step)
                        * MAX_EARTHQUAKE_MAGNITUDE;
            }
            // The diameter is rounded to whole pixels and used for both width and height.
            final int markerWidthHeight = (int) Math.round(markerRadius * 2);
            item = StaticBitmapDrawableOverlayItemImpl.getInstance()
                    .init(earthquake.getPosition(), EARTHQUAKE_OVERLAY_ITEM_Z_INDEX, drawableResId,
                            markerWidthHeight, markerWidthHeight)
                    .setMinZoomLevel(earthquake.getZoomLevel());
        }
        return item;
    }


    /**
     * Icon codes 0 to 5 map to five drawables, with 1 and 2 sharing one; other codes return null.
     * The current zoom is passed in so the item starts in step with the map, and
     * onMapCameraPositionChanged updates it later. The raw icon code is passed along as well.
     */
    private @Nullable DrawableOverlayItem createEWSDStormTrackOverlayItem(
            final @NonNull EWSDStormCell ewsdStormCell,
            final @NonNull Resources res,
            final float mapZoom) {
        int drawableResId = 0;
        final int icon = ewsdStormCell.getIcon();
        switch (icon) {
            case 0:
                drawableResId = R.drawable.ic_mapoverlay_stormtracks_strong_24dp;
                break;
            case 1:
            case 2:
                drawableResId = R.drawable.ic_mapoverlay_stormtracks_hail_24dp;
                break;
            case 3:
                drawableResId = R.drawable.ic_mapoverlay_stormtracks_highwinds_24dp;
                break;
            case 4:
                drawableResId = R.drawable.ic_mapoverlay_stormtracks_tornadic_24dp;
                break;
            case 5:
                drawableResId = R.drawable.ic_mapoverlay_stormtracks_debris_24dp;
                break;
        }
        return drawableResId == 0 ? null
                : EWSDStormTrackDrawableOverlayItemImpl.getInstance()
                    .init(ewsdStormCell.getPosition(), EWSD_STORM_TRACK_OVERLAY_ITEM_Z_INDEX,
                            ewsdStormCell.getStormId(), ewsdStormCell.getConeAngle(),
                            drawableResId,
                            Math.round(res.getDimension(R.dimen.overlay_item_storm_track_marker_width)),
                            Math.round(res.getDimension(R.dimen.overlay_item_storm_track_marker_height)),
                            mapZoom,
                            res.getDimension(R.dimen.overlay_item_storm_track_arrow_size),
                            res.getDimension(R.dimen.overlay_item_storm_track_stroke_width),
                            ewsdStormCell.getArrowAngle(),
                            ewsdStormCell.getSpeed(),
                            ewsdStormCell.getDirection(),
                            icon)
                    .setMinZoomLevel(ewsdStormCell.getZoomLevel());
    }


    /**
     * Lightning strikes become bitmap markers sized from dimension resources and shown from the
     * strike's zoom level.
     */
    private @Nullable GMV2MarkerOverlayItem createLightningOverlayItem(
            final @NonNull Lightning lightning,
            final @NonNull Resources res) {
        return StaticBitmapGMV2MarkerOverlayItemImpl
                .getInstance().init(lightning.getPosition(),
                        LIGHTNING_OVERLAY_ITEM_Z_INDEX,
                        R.drawable.ic_mapoverlay_lightning_24dp,
                        Math.round(res.getDimension(R.dimen.overlay_item_lightning_marker_width)),
                        Math.round(res.getDimension(R.dimen.overlay_item_lightning_marker_height)))
                .setMinZoomLevel(lightning.getZoomLevel());
    }


    /**
     * LOW gives a red "L" and HIGH a blue "H". Any other type leaves the text null, and
     * TextUtils.isEmpty(null) is true, so null is returned. Outline and halo colors and widths
     * come from resources.
     */
    private @Nullable GMV2MarkerOverlayItem createPressureCenterOverlayItem(
            final @NonNull PressureCenter pressureCenter,
            final @NonNull Typeface typeface,
            final @NonNull Resources res) {
        String pressureCenterText = null;
        int textColor = 0;
        switch (pressureCenter.getType()) {
            case LOW:
                pressureCenterText = LOW_PRESSURE_CENTER_OVERLAY_ITEM_TEXT;
                textColor = Color.RED;
                break;
            case HIGH:
                pressureCenterText = HIGH_PRESSURE_CENTER_OVERLAY_ITEM_TEXT;
                textColor = Color.BLUE;
                break;
        }
        return TextUtils.isEmpty(pressureCenterText) ? null
                : TextGMV2MarkerOverlayItemImpl.getInstance()
                    .init(pressureCenter.getPosition(),
                            PRESSURE_CENTER_OVERLAY_ITEM_Z_INDEX,
                            pressureCenterText,
                            (int) res.getDimension(R.dimen.overlay_item_pressure_center_text_size),
                            textColor,
                            typeface,
                            res.getDimension(R.dimen.overlay_item_pressure_center_text_stroke_width),
                            ContextCompat.getColor(appContext, R.color.overlay_item_pressure_center_outline_color),
                            res.getDimension(R.dimen.overlay_item_pressure_center_text_halo_width),
                            ContextCompat.getColor(appContext, R.color.overlay_item_pressure_center_halo_color))
                    .setMinZoomLevel(pressureCenter.getZoomLevel());
    }


    /**
     * Maps the front type to an item. Cold, warm, stationary, occluded and dry-line fronts use
     * dedicated polyline classes sized by stroke width and token lengths. Squal line, trough and
     * tropical wave use a plain polyline with a color and a path effect, and the tropical wave
     * gets no effect. Types not listed return null.
     */
    private @Nullable DrawableOverlayItem createWeatherFrontOverlayItem(
            final @NonNull WeatherFront weatherFront,
            final @NonNull Resources res) {
        DrawableOverlayItem overlayItem = null;
        switch (weatherFront.getType()) {
            case COLD:
                overlayItem = DrawableColdWeatherFrontPolylineOverlayItemImpl
                        .getInstance()
                            .init(weatherFront.getPoints(),
                                    res.getDimension(R.dimen.overlay_item_weather_front_stroke_width),
                                    res.getDimension(R.dimen.overlay_item_weather_front_ideal_token_length),
                                    res.getDimension(
                                            R.dimen
                                                    .overlay_item_weather_front_additional_geometry_segment_length))
                            .setMinZoomLevel(weatherFront.getZoomLevel());
                break;
            case WARM:
                overlayItem = DrawableWarmWeatherFrontPolylineOverlayItemImpl
                        .getInstance()
                            .init(weatherFront.getPoints(),
                                    res.getDimension(R.dimen.overlay_item_weather_front_stroke_width),
                                    res.getDimension(R.dimen.overlay_item_weather_front_ideal_token_length),
                                    res.getDimension(
                                            R.dimen
                                                .overlay_item_weather_front_additional_geometry_segment_length))
                            .setMinZoomLevel(weatherFront.getZoomLevel());
                break;
            case STATIONARY:
                overlayItem = DrawableStationaryWeatherFrontPolylineOverlayItemImpl
                        .getInstance()
                            .init(weatherFront.getPoints(),
                                    res.getDimension(R.dimen.overlay_item_weather_front_stroke_width),
                                    res.getDimension(R.dimen.overlay_item_weather_front_ideal_token_length),
                                    res.getDimension(
                                            R.dimen
                                                    .overlay_item_weather_front_additional_geometry_segment_length))
                            .setMinZoomLevel(weatherFront.getZoomLevel());
                break;
            case OCCLUDED:
                overlayItem = DrawableOccludedWeatherFrontPolylineOverlayItemImpl
                        .getInstance()
                            .init(weatherFront.getPoints(),
                                    res.getDimension(R.dimen.overlay_item_weather_front_stroke_width),
                                    res.getDimension(R.dimen.overlay_item_weather_front_ideal_token_length),
                                    res.getDimension(
                                            R.dimen
                                                    .overlay_item_weather_front_additional_geometry_segment_length))
                            .setMinZoomLevel(weatherFront.getZoomLevel());
                break;
            case DRY_LINE:
                overlayItem = DrawableDryLineWeatherFrontPolylineOverlayItemImpl
                        .getInstance()
                            .init(weatherFront.getPoints(),
                                    res.getDimension(R.dimen.overlay_item_weather_front_stroke_width),
                                    res.getDimension(R.dimen.overlay_item_weather_front_ideal_token_length),
                                    res.getDimension(R.dimen.overlay_item_weather_front_ideal_token_length))
                            .setMinZoomLevel(weatherFront.getZoomLevel());
                break;
            // Red line using the shared squal-line dash pattern.
            case SQUAL_LINE:
                overlayItem = PolylineDrawableOverlayItemImpl
                        .getInstance()
                            .init(weatherFront.getPoints(),
                                    res.getDimension(R.dimen.overlay_item_weather_front_stroke_width),
                                    Color.RED,
                                    squalLineWeatherFrontOverlayItemPathEffect)
                            .setMinZoomLevel(weatherFront.getZoomLevel());
                break;
            // Trough color from resources with the shared trough dash pattern.
            case TROUGH:
                overlayItem = PolylineDrawableOverlayItemImpl
                        .getInstance()
                            .init(weatherFront.getPoints(),
                                    res.getDimension(R.dimen.overlay_item_weather_front_stroke_width),
                                    ContextCompat.getColor(appContext, R.color.overlay_item_weather_front_trough_color),
                                    troughWeatherFrontOverlayItemPathEffect)
                            .setMinZoomLevel(weatherFront.getZoomLevel());
                break;
            case TROPICAL_WAVE:
                overlayItem = PolylineDrawableOverlayItemImpl
                        .getInstance()
                            .init(weatherFront.getPoints(),
                                    res.getDimension(R.dimen.overlay_item_weather_front_stroke_width),
                                    ContextCompat.getColor(appContext, R.color.overlay_item_weather_front_tropical_wave_color),
                                    null)
                            .setMinZoomLevel(weatherFront.getZoomLevel());
                break;
        }
        return overlayItem;
    }


    /**
     * Builds one composite item for a storm from an optional forecast cone, the track line and one
     * item per position. Without a track, or with no positions, it returns null, so a storm with
     * only a cone is not drawn. Positions that can't be built are logged and skipped, and the rest
     * are kept.
     */
    private @Nullable DrawableOverlayItem createHurricaneOverlayItem(
            final @NonNull Hurricane hurricane,
            final @NonNull Resources res) {
        final HurricaneTrackPolyline track = hurricane.getTrack();
        final List<HurricanePosition> positions = hurricane.getPositions();
        final CompositeDrawableOverlayItemImpl
                overlayItem;
        if (track != null && positions != null && !positions.isEmpty()) {
            overlayItem = CompositeDrawableOverlayItemImpl.getInstance();
            final HurricaneForecastConePolygon forecastCone = hurricane.getForecastCone();
            if (forecastCone != null) {
                // Cone polygon filled with the cone's own color, with zero outline width and
                // color; the flags ask for fill and no outline, in the same argument order the
                // watch/warning polygons use.
                final PolygonDrawableOverlayItemImpl
                        forecastConeOverlayItem
                        = PolygonDrawableOverlayItemImpl.getInstance()
                        .init(forecastCone.getOutlinePoints(), 0f, 0, forecastCone.getColor(),
                                true, false);
                overlayItem.addOverlayItem(forecastConeOverlayItem);
                forecastConeOverlayItem.restore();
            }
            final PolylineDrawableOverlayItemImpl
                    polylineDrawableOverlayItem = PolylineDrawableOverlayItemImpl.getInstance()
                    .init(track.getPoints(),
                            res.getDimension(R.dimen.overlay_item_hurricane_track_stoke_width),
                            ContextCompat.getColor(appContext, R.color.overlay_item_hurricane_track_color),
                            null);
            overlayItem.addOverlayItem(polylineDrawableOverlayItem);
            polylineDrawableOverlayItem.restore();

            // Positions are added after the cone and the track, in list order.
            for (HurricanePosition position : positions) {
                final DrawableOverlayItem positionOverlayItem
                        = createHurricanePositionOverlayItem(position, res);
                if (positionOverlayItem == null) {
                    LoggerProvider.getLogger().e(TAG, "createHurricaneOverlayItem"
                            + " :: failed to create overlay item for hurricane position = " + position);
                    continue;
                }
                overlayItem.addOverlayItem(positionOverlayItem);
                positionOverlayItem.restore();
            }
        } else {
            overlayItem = null;
        }
        return overlayItem;
    }


    /**
     * UNKNOWN positions return null. The current position becomes a storm-type icon sized from
     * resources, and every other position becomes a circle filled by category color with a fixed
     * outline.
     */
    private @Nullable DrawableOverlayItem createHurricanePositionOverlayItem(
            final @NonNull HurricanePosition hurricanePosition,
            final @NonNull Resources res) {
        return HurricanePosition.Type.UNKNOWN.equals(hurricanePosition.getType()) ? null
                : hurricanePosition.isCurrent() ?
                    StaticBitmapDrawableOverlayItemImpl.getInstance()
                            .init(hurricanePosition.getPosition(), 0f,
                                    OverlayUtils.getHurricaneTypeDrawableResId(
                                            hurricanePosition.getType(),
                                            false,
                                            true),
                                    (int) res.getDimension(R.dimen.overlay_item_hurricane_track_current_position_icon_width),
                                    (int) res.getDimension(R.dimen.overlay_item_hurricane_track_current_position_icon_height))
                : CircleDrawableOverlayItemImpl.getInstance()
                    .init(hurricanePosition.getPosition(), 0f,
                            res.getDimension(R.dimen.overlay_item_hurricane_track_position_radius),
                            getHurricanePositionColor(hurricanePosition),
                            ContextCompat.getColor(appContext, R.color.overlay_item_hurricane_position_stroke_color),
                            res.getDimension(R.dimen.overlay_item_hurricane_track_position_stroke_width));
    }


    /**
     * Maps a category to a fill color: cyclone, hurricane and typhoon are red; tropical and
     * subtropical storms are yellow; a tropical depression is green. UNKNOWN is logged and, like
     * any unlisted type, returns 0, which as an ARGB int is fully transparent black.
     * createHurricanePositionOverlayItem filters UNKNOWN out before calling this.
     */
    @ColorInt
    private int getHurricanePositionColor(final @NonNull HurricanePosition hurricanePosition) {
        @ColorInt int color = 0;
        switch (hurricanePosition.getType()) {
            case CYCLONE:
            case HURRICANE:
            case TYPHOON:
                color = ContextCompat.getColor(appContext, R.color.overlay_item_hurricane_position_red_color);
                break;
            case TROPICAL_STORM:
            case SUBTROPICAL_STORM:
                color = ContextCompat.getColor(appContext, R.color.overlay_item_hurricane_position_yellow_color);
                break;
            case TROPICAL_DEPRESSION:
                color = ContextCompat.getColor(appContext, R.color.overlay_item_hurricane_position_green_color);
                break;
            case UNKNOWN:
                LoggerProvider.getLogger().e(TAG, "getHurricanePositionColor :: hurricanePosition = "
                        + hurricanePosition + "; has unknown hurricane type");
        }
        return color;
    }


    /**
     * Called by the listener only when the size differs from the last report.
     */
    private void onMapVisibleAreaSizeChanged(final int width, final int height) {
        mapVisibleAreaWidth = width;
        mapVisibleAreaHeight = height;
    }


    /**
     * Looks up the style for the polygon's type and subtype. The selector serves only as the
     * lookup key, so it is restored right after the lookup. With no style the result is null, and
     * that polygon is not drawn.
     */
    private @Nullable DrawableOverlayItem createWatchWarningPolygonOverlayItem(
            final @NonNull WatchWarningPolygon wwPolygon) {
        DrawableOverlayItem overlayItem = null;
        final WatchAndWarningTypeSelector typeSelector = WatchAndWarningTypeSelector
                .getInstance().init(wwPolygon.getType(), wwPolygon.getSubType());
        final PolygonStyleConfig wwStyleConfig = watchAndWarningPolygonStylesConfig.
                getStyleConfig(typeSelector);
        typeSelector.restore();
        if (wwStyleConfig != null) {
            overlayItem = PolygonDrawableOverlayItemImpl.getInstance()
                    .init(wwPolygon.getOutlinePoints(), wwStyleConfig.getOutlineThickness(),
                            wwStyleConfig.getOutlineColor(), wwStyleConfig.getFillColor(),
                            wwStyleConfig.isDrawFilled(), wwStyleConfig.isDrawOutlined())
                    .setMinZoomLevel(wwPolygon.getZoomLevel());
        }
        return overlayItem;
    }


    /**
     * Membership test against the static set; a type can pass both this and the marker test.
     */
    private static boolean isDrawableGeoDataType(final @NonNull GeoDataType geoDataType) {
        return DRAWABLE_GEO_DATA_TYPES.contains(geoDataType);
    }


    private static boolean isMarkerBasedGeoDataType(final @NonNull GeoDataType geoDataType) {
        return MARKER_BASED_GEO_DATA_TYPES.contains(geoDataType);
    }


    /**
     * Returns the GEO objects under a tap. For each callout-enabled ID, items outside their
     * min/max zoom window are skipped and the rest are tested with isInRegion against the given
     * bounds. The projection is built from the map width and the last visible region. An item with
     * min zoom 6 is skipped at zoom 5.5 and tested at 7.
     */
    public @NonNull List<GeoObject> getSelectedGeoObjects(final @NonNull GEOPoint geoPoint,
                                                          final @NonNull GEOBounds geoBounds) {
        final List<GeoObject> geoObjects = new ArrayList<>();
        MapProjection mapProjection = null;
        try {
            mapProjection = MapProjection.getInstance().init(mapSizeWidth, mapVisibleRegion);
            final Set<String> overlayIds = new HashSet<>();
            // The holder returns a live key set, so it is copied under the lock and walked outside
            // it.
            synchronized (overlaysStateSyncObject) {
                overlayIds.addAll(clickableGeoOverlayOverlayItemHolder.getOverlayIdsSet());
            }
            final Map<GeoObject, OverlayItem> geoObjectToOverlayItemsMap = new HashMap<>();
            for (String overlayId : overlayIds) {
                // One scratch map is reused per ID and refilled under the lock; hit-testing then
                // runs without holding the lock.
                geoObjectToOverlayItemsMap.clear();
                synchronized (overlaysStateSyncObject) {
                    geoObjectToOverlayItemsMap.putAll(
                            clickableGeoOverlayOverlayItemHolder.getGeoObjectToOverlayItemsMap(overlayId));
                }
                for (GeoObject object : geoObjectToOverlayItemsMap.keySet()) {
                    final OverlayItem item = geoObjectToOverlayItemsMap.get(object);
                    if (item.getMaxZoomLevel() < mapZoom || item.getMinZoomLevel() > mapZoom) {
                        LoggerProvider.getLogger().d(TAG, "getSelectedFromVisibleGeoObjects ::"
                                + " item is not shown on the map, skipping");
                    } else {
                        // Distance tolerance passed to isInRegion.
                        final double maxDistance = 0.75;
                        if (item.isInRegion(geoBounds, mapProjection, maxDistance)) {
                            geoObjects.add(object);
                        }
                    }
                }
            }
        } finally {
            // Restored in finally, so the projection is released even if a test throws. The null
            // check covers a failure inside getInstance or init.
            if (mapProjection != null) {
                mapProjection.restore();
            }
        }
        return geoObjects;
    }


    /**
     * Called by the listener only on change. The width feeds the hit-test projection.
     */
    private void onMapSizeChanged(final int width, final int height) {
        mapSizeWidth = width;
        mapSizeHeight = height;
    }


    /**
     * Runs the delayed updates on the main thread. Once destroyed, or for an unknown code, it
     * returns false and leaves the message to the Handler's own handleMessage.
     */
    private class UiHandlerCallbackImpl implements Handler.Callback {

        @Override
        public boolean handleMessage(final Message msg) {
            boolean handled = false;
            if (!isDestroyed()) {
                handled = true;
                switch (msg.what) {
                    case MSG_UPDATE_DRAWABLE_ITEMIZED_OVERLAY:
                        synchronized (overlaysStateSyncObject) {
                            // The shared overlay exists here, because this message is posted only
                            // after addGeoOverlay created it.
                            drawableItemizedOverlay.setItems(drawableItemizedOverlayState);
                        }
                        break;
                    case MSG_UPDATE_MARKER_BASED_ITEMIZED_OVERLAY:
                        final String overlayId = (String) msg.obj;
                        synchronized (overlaysStateSyncObject) {
                            final ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> itemizedOverlay
                                    = markerBasedItemizedOverlays.get(overlayId);
                            // The overlay is gone if the ID was removed after this message was
                            // posted and the cancel did not match it.
                            if (itemizedOverlay == null) {
                                LoggerProvider.getLogger().e(TAG, "handleMessage :: overlayId = "
                                        + overlayId + "; skipping, itemized overlay is null");
                            } else {
                                // Applies zoom hiding, which also hands the latest state list to
                                // the overlay.
                                hideItemizedOverlayIfNecessary(overlayId);
                            }
                        }
                        break;
                    default:
                        handled = false;
                }
            }
            return handled;
        }
    }


    /**
     * Forwards visible-area size changes only when they differ from the last forwarded pair. That
     * pair starts at 0 by 0, so an initial report of 0 by 0 is not forwarded.
     */
    private static final class MapVisibleAreaSizeListenerImpl
            implements MapVisibleAreaSizeListener {

        private final ItemizedOverlaysStateManager itemizedOverlaysStateManager;

        /**
         * Last size forwarded to the manager, used to drop repeat reports.
         */
        private int lastNotifiedWidth;
        private int lastNotifiedHeight;


        private MapVisibleAreaSizeListenerImpl(
                final @NonNull ItemizedOverlaysStateManager overlaysStateManager) {
            itemizedOverlaysStateManager = overlaysStateManager;
        }


        @Override
        public void onMapVisibleAreaSizeChanged(int width, int height) {
            if (width != lastNotifiedWidth || height != lastNotifiedHeight) {
                itemizedOverlaysStateManager.onMapVisibleAreaSizeChanged(width, height);
                lastNotifiedWidth = width;
                lastNotifiedHeight = height;
            }
        }
    }


    /**
     * Same de-duplication for the full map size, starting from 0 by 0.
     */
    private static final class MapSizeListenerImpl implements MapSizeListener {

        private final ItemizedOverlaysStateManager itemizedOverlaysStateManager;

        private int lastNotifiedWidth;

        private int lastNotifiedHeight;


        private MapSizeListenerImpl(
                final @NonNull ItemizedOverlaysStateManager overlaysStateManager) {
            itemizedOverlaysStateManager = overlaysStateManager;
        }


        @Override
        public void onMapSizeChanged(int width, int height) {
            if (width != lastNotifiedWidth || height != lastNotifiedHeight) {
                itemizedOverlaysStateManager.onMapSizeChanged(width, height);
                lastNotifiedWidth = width;
                lastNotifiedHeight = height;
            }
        }
    }


    /**
     * Keeps two maps per overlay ID, GEO object to item and item to GEO object. They are filled
     * only for IDs whose config supports callouts and cleared with the ID's items.
     */
    private static final class ClickableGeoOverlayOverlayItemHolder {

        /**
         * Read by getSelectedGeoObjects for hit-testing.
         */
        private final Map<String, Map<GeoObject, OverlayItem>> geoObjectToOverlayItemsMaps
                = new HashMap<>();

        /**
         * Kept in step with the forward map, entry for entry.
         */
        private final Map<String, Map<OverlayItem, GeoObject>> overlayItemsToGeoObjectMaps
                = new HashMap<>();

        private final GeoOverlaysConfig geoOverlaysConfig;


        ClickableGeoOverlayOverlayItemHolder(final @NonNull GeoOverlaysConfig geoOverlaysConfig) {
            this.geoOverlaysConfig = geoOverlaysConfig;
        }


        /**
         * Adds both directions together. An object already mapped is remapped to the new item by
         * the HashMap put.
         */
        void addIfSupportCallout(final @NonNull String overlayId,
                                 final @NonNull GeoObject geoObject,
                                 final @NonNull OverlayItem overlayItem) {
            final GeoOverlayConfig overlayConfig
                    = geoOverlaysConfig.getOverlayById(overlayId);
            if (overlayConfig != null && overlayConfig.isSupportsCallout()) {
                getGeoObjectToOverlayItemsMap(overlayId).put(geoObject, overlayItem);
                getOverlayItemsToGeoObjectsMap(overlayId).put(overlayItem, geoObject);
            }
        }


        /**
         * Returns the live key set, not a copy, so callers must copy it under the manager's lock.
         */
        Set<String> getOverlayIdsSet() {
            return geoObjectToOverlayItemsMaps.keySet();
        }


        /**
         * Empties and drops the ID's map; an unknown ID does nothing.
         */
        void clearGeoObjectToOverlayItemsMap(final @NonNull String overlayId) {
            final Map<GeoObject, OverlayItem> geoObjectOverlayItemMap
                    = geoObjectToOverlayItemsMaps.get(overlayId);
            if (geoObjectOverlayItemMap != null) {
                geoObjectOverlayItemMap.clear();
                geoObjectToOverlayItemsMaps.remove(overlayId);
            }
        }


        void clearOverlayItemsToGeoObjectsMap(final @NonNull String overlayId) {
            final Map<OverlayItem, GeoObject> overlayItemsToGeoObjectMap
                    = overlayItemsToGeoObjectMaps.get(overlayId);
            if (overlayItemsToGeoObjectMap != null) {
                overlayItemsToGeoObjectMap.clear();
                overlayItemsToGeoObjectMaps.remove(overlayId);
            }
        }


        /**
         * Creates and stores an empty map for an ID on first use, so callers never get null.
         * Reading an unknown ID therefore adds it to the key set.
         */
        @NonNull Map<GeoObject, OverlayItem> getGeoObjectToOverlayItemsMap(
                final @NonNull String overlayId) {
            Map<GeoObject, OverlayItem> geoObjectOverlayItemMap
                    = geoObjectToOverlayItemsMaps.get(overlayId);
            if (geoObjectOverlayItemMap == null) {
                geoObjectOverlayItemMap = new HashMap<>();
                geoObjectToOverlayItemsMaps.put(overlayId, geoObjectOverlayItemMap);
            }
            return geoObjectOverlayItemMap;
        }


        @NonNull Map<OverlayItem, GeoObject> getOverlayItemsToGeoObjectsMap(
                final @NonNull String overlayId) {
            Map<OverlayItem, GeoObject> overlayItemsToGeoObjectMap
                    = overlayItemsToGeoObjectMaps.get(overlayId);
            if (overlayItemsToGeoObjectMap == null) {
                overlayItemsToGeoObjectMap = new HashMap<>();
                overlayItemsToGeoObjectMaps.put(overlayId, overlayItemsToGeoObjectMap);
            }
            return overlayItemsToGeoObjectMap;
        }
    }
}
