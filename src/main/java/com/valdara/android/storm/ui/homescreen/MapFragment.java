/*
 * Hosts a Google map for the home screen and layers weather data on it as the view side of a
 * presenter. The map arrives asynchronously. onMapReady builds the map controller, the animation
 * controller, the location overlay, the range rings and the wind particles, then replays lifecycle
 * calls and padding that came earlier before telling the presenter. Each raster layer is kept as a
 * static tiled overlay plus an animated frame overlay under one id. The playing flag decides which
 * of the two is on the map. Progress and playback state leave as events on a shared bus, and
 * onDestroyView tears everything down.
 */
package com.valdara.android.storm.ui.homescreen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.squareup.otto.Subscribe;
import com.belronor.android.framework.map.overlay.WSIWindParticlesMapOverlayImpl;
import com.belronor.android.framework.utils.opengl.view.IWSIGLView;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.MapSettingsUtils;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.SpeedColorConfig;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.utils.ColorProvider;
import com.valdara.android.storm.utils.ISharable;
import com.valdara.android.storm.utils.map.MapRangeRingsController;
import com.valdara.android.weather.commons.datacaching.StringKeyBitmapLRUCacheImpl;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.view.DispatchTouchEventInterceptionWrapper;
import com.valdara.android.weather.maplibrary.GoogleV2MapController;
import com.valdara.android.weather.maplibrary.MapCameraListener;
import com.valdara.android.weather.maplibrary.MapClickListener;
import com.valdara.android.weather.maplibrary.MapController;
import com.valdara.android.weather.maplibrary.MapVisibleAreaSizeListener;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.dataprovider.ITilesDataProvider;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.frameimageprovider.CachedFrameImageProvider;
import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageProvider;
import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageRequest;
import com.valdara.android.weather.maplibrary.frameimageprovider.TiledFrameImageRequestImpl;
import com.valdara.android.weather.maplibrary.frameimageprovider.teserra.TeSerraTiledFrameImageProviderImpl;
import com.valdara.android.weather.maplibrary.model.FrameImage;
import com.valdara.android.weather.maplibrary.model.FrameInfo;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;
import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.overlay.CircleGMV2MarkerOverlayItemImpl;
import com.valdara.android.weather.maplibrary.overlay.FrameOverlay;
import com.valdara.android.weather.maplibrary.overlay.GMV2MarkerOverlayItem;
import com.valdara.android.weather.maplibrary.overlay.GoogleMapV2FrameOverlay;
import com.valdara.android.weather.maplibrary.overlay.GoogleMapV2MarkerBasedItemizedOverlayImpl;
import com.valdara.android.weather.maplibrary.overlay.GoogleMapV2TiledOverlay;
import com.valdara.android.weather.maplibrary.overlay.ItemizedOverlay;
import com.valdara.android.weather.maplibrary.overlay.Overlay;
import com.valdara.android.weather.maplibrary.overlay.TemperatureColorAdapter;
import com.valdara.android.weather.maplibrary.overlay.TiledOverlay;
import com.valdara.android.weather.maplibrary.overlay.animation.AnimationController;
import com.valdara.android.weather.maplibrary.overlay.animation.CacheBackedFrameOverlayAnimationController;
import com.valdara.android.weather.maplibrary.overlay.animation.FrameOverlayAnimationController;
import com.valdara.android.weather.maplibrary.overlay.animation.FrameOverlayAnimationControllerCallback;
import com.valdara.android.weather.maplibrary.overlay.animation.FrameOverlayAnimationControllerImpl;
import com.valdara.android.weather.maplibrary.tileimageprovider.AbstractCachedTileImageProvider;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageProvider;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageRequest;
import com.valdara.android.weather.maplibrary.tileimageprovider.TileImageRequestImpl;
import com.valdara.android.weather.maplibrary.tileimageprovider.teserra.TeSerraTileImageProviderImpl;
import com.valdara.android.weather.maplibrary.tileprovider.TileImageProviderBackedTileProvider;
import com.valdara.android.weather.maplibrary.tileprovider.TileImageProviderBackedTileProviderImpl;
import com.valdara.android.weather.maplibrary.tileprovider.TileImageRequestProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A fragment that shows the map.
 * 
 */
public class MapFragment extends AbstractPresentedFragment
                         implements IMapView, ISharable {
	/**
	 * Class constants
	 */
    private static final String TAG = MapFragment.class.getSimpleName();

    /**
     * Stored instance state keys
     */
    private static final String EXTRA_IS_PLAYING = MapFragment.class.getName() + ".EXTRA_IS_PLAYING";

    /**
     * Tile size handed to every tile image provider that addRasterLayerOverlay creates.
     */
    private static final int DEFAULT_TILE_SIZE = 256;

    /**
     * Cache size argument for each raster layer's tile image provider; every layer gets its own
     * provider, so the total grows with the number of active layers.
     */
    private static final int RASTER_LAYER_TILE_IMAGES_CACHE_SIZE_MB = 5;

    /**
     * Cache size argument for each raster layer's frame image provider, created next to that
     * layer's tile image provider.
     */
    private static final int RASTER_LAYER_FRAMES_CACHE_SIZE_MB = 25;

    /**
     * Size of the single bitmap cache built in onMapReady and handed to the location overlay.
     */
    private static final int MARKER_BASED_ITEMIZED_OVERLAYS_CACHE_SIZE_MB = 10;

    /**
     * Zoom that showLocation moves the camera to, centred on the requested point.
     */
    private static final float SHOW_LOCATION_ON_MAP_ZOOM_LEVEL = 9.5F;

    private static final String LOCATION_ITEMIZED_OVERLAY_NAME = "LOCATION_ITEMIZED_OVERLAY";

    private static final String WIND_PARTICLES_OVERLAY_NAME = "WIND_PARTICLES_OVERLAY";

    /**
     * Z indexes of the overlays this class builds itself: wind particles 0.0, location marker 1.0,
     * location overlay 1.2, range and overlay rings 2.0; raster layers use whatever zIndex the
     * caller passes.
     */
    private static final float WIND_PARTICLES_OVERLAY_Z_INDEX = 0.0F;

    private static final float LOCATION_OVERLAY_Z_INDEX = 1.2F;

    private static final float LOCATION_MARKER_Z_INDEX = 1.0F;

    /**
     * Minimum zoom passed with each range ring; overlay rings from addMapOverlayRing use
     * LOCATION_OVERLAY_VISIBILITY_ZOOM_LEVEL instead.
     */
    private static final float RANGE_RINGS_VISIBILITY_ZOOM_LEVEL = 7.0F;

    private static final float LOCATION_OVERLAY_VISIBILITY_ZOOM_LEVEL = 5.0F;

    private static final float RANGE_RINGS_Z_INDEX = 2.0F;

    /**
     * Given to the animation controller both as the frame duration and as the delay after the last
     * frame.
     */
    private static final int DELAY_BETWEEN_RASTER_LAYER_ANIMATION_FRAMES_MILLIS = 370;

    /**
     * The only message code the main-looper handler acts on; the message payload is posted to the
     * home-screen bus.
     */
    private static final int MSG_POST_EVENT_ON_HOME_SCREEN_EVENT_BUS = 1;

    /**
     * Frame index used for every static tile request and for the timestamp read while not playing.
     */
    private static final int STATIC_MODE_OVERLAY_FRAME_INDEX = 0;

    /**
     * Both counts are handed to the wind particles overlay; the tablet count is the larger one.
     */
    private static final int TABLET_WIND_PARTICLES_COUNT = 1024;

    private static final int HANDSET_WIND_PARTICLES_COUNT = 512;

    /**
     * Wraps the map; onResume installs a listener that forwards each dispatched touch to the map
     * controller, and onPause removes it.
     */
    @Bind(R.id.map_fragment_dispatch_touch_interceptor)
    DispatchTouchEventInterceptionWrapper mapDispatchTouchInterceptor;

    @Inject
    WatchAndWarningPolygonStylesConfig watchAndWarningPolygonStylesConfig;

    @Inject
    GeoOverlaysConfig geoOverlaysConfig;

    /**
     * GL view handed to the wind particles overlay; its onResume, onPause and onDestroy follow the
     * fragment's own.
     */
    @Bind(R.id.map_gl_view)
    IWSIGLView glView;

    /**
     * Shows the map snapshot only while the share callback runs; it is invisible the rest of the
     * time.
     */
    @Bind(R.id.map_screenshot_holder)
    ImageView mapScreenshot;

    @Inject
    IMapPresenter presenter;

    /**
     * First of five maps keyed by raster overlay id, filled together in addRasterLayerOverlay and
     * emptied together in removeRasterLayerOverlay. This one keeps each layer's tile image
     * provider. invalidateRasterLayerOverlay clears its cache, and its frame 0 timestamp feeds the
     * progress event while not playing.
     */
    private final Map<String, AbstractCachedTileImageProvider> activeRasterLayersTileImageProviders = new HashMap<>();

    /**
     * Tile providers behind the static tiled overlays; each gets onCreate when its layer is added
     * and onDestroy when it is removed.
     */
    private final Map<String, TileImageProviderBackedTileProvider> activeRasterLayersTileProviders = new HashMap<>();

    /**
     * Frame image providers that feed the animation controller; they follow the same onCreate and
     * onDestroy pattern as the tile providers.
     */
    private final Map<String, CachedFrameImageProvider> activeRasterLayersFrameImageProviders = new HashMap<>();

    /**
     * Loop FPS per layer; the layer with the largest value becomes the source of progress
     * timestamps.
     */
    private final Map<String, Integer> activeRasterLayersFPS = new HashMap<>();

    /**
     * Frame order flag per layer; the invalidation listener unboxes the value it reads, so an id
     * missing here while playback is off would throw there.
     */
    private final Map<String, Boolean> activeRasterLayersInvertFramesOrder = new HashMap<>();

    /**
     * Static tiles always ask for frame 0, whichever tile provider is asking.
     */
    private final TileImageRequestProvider tileImageRequestProvider = new TileImageRequestProvider() {
        @Override
        public ITileImageRequest getTileImageRequest(TiledOverlay.TileProvider tileProvider, Tile tile) {
            return TileImageRequestImpl.getInstance(tile, STATIC_MODE_OVERLAY_FRAME_INDEX);
        }
    };

    /**
     * Turns a frame index and the camera state supplied by the animation controller into a tiled
     * frame request.
     */
    private FrameOverlayAnimationControllerCallback frameOverlayAnimationControllerCallback =
            new FrameOverlayAnimationControllerCallback() {
                @Override
                public FrameImageRequest getFrameImageRequest(FrameImageProvider frameImageProvider,
                                                              FrameInfo frameInfo,
                                                              int frameIndex,
                                                              MapCameraPosition mapCameraPosition,
                                                              int mapVisibleAreaWidth,
                                                              int mapVisibleAreaHeight) {
                    LoggerProvider.getLogger().d(tag, "getFrameImageRequest :: " +
                            "frameImageProvider = " + frameImageProvider +
                            ", frameInfo = " + frameInfo +
                            ", frameIndex = " + frameIndex +
                            ", mapCameraPosition = " + mapCameraPosition);
                    // The scale depends only on the fractional part of the zoom. Zoom 6.0 gives 1
                    // / (1 + 0) = 1.0 and zoom 6.5 gives 1 / 1.5 ≈ 0.667. Just below the next
                    // whole zoom it approaches 0.5.
                    float mapPreciseZoom = mapCameraPosition.getPreciseZoom();
                    float delta = (float) Math.floor(mapPreciseZoom);
                    double scaleFactor = 1.0D / (1.0D + (mapPreciseZoom - delta));
                    FrameImageRequest frameImageRequest =
                            TiledFrameImageRequestImpl.getInstance(frameInfo,
                                    scaleFactor,
                                    frameIndex,
                                    mapCameraPosition,
                                    mapVisibleAreaWidth,
                                    mapVisibleAreaHeight);
                    return frameImageRequest;
                }
            };

    /**
     * Runs before each animation frame is drawn. While playing, it finds the layer id of the frame
     * overlay and takes that layer's static tiled overlay off the map on the UI thread. During
     * playback the layer is then shown only by its frame overlay, and stopRasterLayersAnimation
     * puts the tiled overlays back. A missing controller, activity or id is logged and skipped.
     */
    private FrameOverlayAnimationController.OverlayFrameImageRenderingListener overlayFrameImageRenderingListenerImpl =
            new FrameOverlayAnimationController.OverlayFrameImageRenderingListener() {
                @Override
                public void onBeforeOverlayFrameImageRendered(final FrameOverlay frameOverlay,
                                                              final int animationFrameIndex) {
                    if (null == mapController) {
                        LoggerProvider.getLogger().e(TAG, "onBeforeOverlayFrameImageRendered :: " +
                                "frameOverlay = " + frameOverlay +
                                ", animationFrameIndex  = " + animationFrameIndex +
                                "; skipping, map controller is not available");
                    } else {
                        final Activity activity = getActivity();
                        if (null == activity) {
                            LoggerProvider.getLogger().e(TAG, "onBeforeOverlayFrameImageRendered :: " +
                                    "frameOverlay = " + frameOverlay +
                                    ", animationFrameIndex  = " + animationFrameIndex +
                                    "; skipping, activity is not available");
                        } else {
                            LoggerProvider.getLogger().d(TAG, "onBeforeOverlayFrameImageRendered :: " +
                                    "frameOverlay = " + frameOverlay +
                                    ", animationFrameIndex = " + animationFrameIndex);

                            // When not playing, the tiled overlay is the one meant to stay on the
                            // map, so nothing is removed.
                            if (!playing) {
                                // nothing to do
                            } else {
                                LoggerProvider.getLogger().d(TAG, "onBeforeOverlayFrameImageRendered :: " +
                                        "frameOverlay = " + frameOverlay +
                                        ", animationFrameIndex = " + animationFrameIndex +
                                        "; animation is enabled");
                                final String overlayId = getFrameOverlayId(frameOverlay);
                                if (TextUtils.isEmpty(overlayId)) {
                                    LoggerProvider.getLogger().e(TAG, "onBeforeOverlayFrameImageRendered :: " +
                                            "frameOverlay = " + frameOverlay +
                                            ", animationFrameIndex  = " + animationFrameIndex +
                                            "; skipping, overlay ID is not available");
                                } else {
                                    final TiledOverlay<GoogleMap> tiledOverlay = tiledOverlays.get(overlayId);
                                    if (null != tiledOverlay) {
                                        // After the first frame has removed the tiled overlay,
                                        // this check makes later frames of the same layer do
                                        // nothing.
                                        if (mapController.isOverlayAdded(tiledOverlay)) {
                                            // The removal is posted to the UI thread instead of
                                            // running here, so it happens after this callback
                                            // returns.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // we have the corresponding tiled overlay added to map controller, remove
                                                    mapController.removeOverlay(tiledOverlay);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onOverlayFrameImageRendered(FrameOverlay frameOverlay, int animationFrameIndex) {
                    LoggerProvider.getLogger().d(TAG, "onOverlayFrameImageRendered :: " +
                            "frameOverlay = " + frameOverlay +
                            ", animationFrameIndex = " + animationFrameIndex);
                }
            };

    /**
     * Keeps the other overlays in step with playback. On start, playing becomes true, the seek bar
     * state is broadcast, itemized overlays are hidden and the wind particles overlay is removed
     * if enabled. On stop all of this is reversed. windParticlesOverlayEnabled stays true during
     * playback, which is what lets the overlay come back on stop.
     */
    private AnimationController.StateListener animationControllerStateListener =
            new AnimationController.StateListener() {

                @Override
                public void onAnimationStarted() {
                    LoggerProvider.getLogger().d(TAG, "onAnimationStarted");
                    playing = true;
                    updateAnimationSeekBarState();
                    itemizedOverlaysStateManager.hideAllItemizedOverlays();

                    if (windParticlesOverlayEnabled) {
                        mapController.removeOverlay(windParticlesMapOverlay);
                    }
                }

                @Override
                public void onAnimationStopped() {
                    LoggerProvider.getLogger().d(TAG, "onAnimationStopped");
                    playing = false;
                    updateAnimationSeekBarState();
                    itemizedOverlaysStateManager.showAllItemizedOverlays();

                    if (windParticlesOverlayEnabled) {
                        mapController.addOverlay(windParticlesMapOverlay);
                    }
                }
            };

    /**
     * Built in onMapReady and null before that; every wind particle method checks for null first.
     */
    private WSIWindParticlesMapOverlayImpl<GoogleMap> windParticlesMapOverlay;

    /**
     * Set only by the enable and disable methods; the animation state listener reads it to decide
     * whether to remove and re-add the wind overlay around playback.
     */
    private boolean windParticlesOverlayEnabled;

    /**
     * Whether raster layers are animating. It is restored from saved state in onViewCreated and
     * read in onMapReady to resume playback. It is volatile so the animation and invalidation
     * callbacks read the latest write.
     */
    private volatile boolean playing;

    /**
     * Id of the raster layer whose invalidations produce progress events;
     * updateRasterLayerTimestampOverlay recomputes it on every add and remove.
     */
    private String rasterLayerTimestampOverlayId;

    /**
     * Attached to both the tiled and the frame overlay of the timestamp layer. On each
     * invalidation it works out a frame timestamp and a loop position, then sends an
     * UpdateRasterLayerLoopingProgressEvent through the main-looper handler.
     */
    private final Overlay.InvalidationListener rasterLayerTimestampOverlayInvalidationListener =
            new Overlay.InvalidationListener() {
                @Override
                public void onOverlayInvalidated(Overlay overlay) {
                    LoggerProvider.getLogger().d(tag, "onOverlayInvalidated :: overlay = " + overlay);
                    // -1 means no timestamp was found; it stays -1 when the layer, its provider or
                    // its frame image is missing, and then no event is sent.
                    long timestamp = -1;
                    int indexOfFrameInLoop = 0;
                    if (playing) {
                        FrameOverlay<GoogleMap> rasterLayerTimestampOverlay = frameOverlays.get(rasterLayerTimestampOverlayId);
                        if (rasterLayerTimestampOverlay != null) {
                            FrameImage frameImage = rasterLayerTimestampOverlay.getFrameImage();
                            if (null != frameImage) {
                                timestamp = frameImage.getTimestampMillis();
                            }
                            // The loop position comes from the animation controller even when the
                            // frame image is null, but with the timestamp still -1 nothing is
                            // sent.
                            indexOfFrameInLoop =
                                    animationController.getCurrentFrameIndex();
                        }
                    } else {
                        ITileImageProvider tileImageProvider = activeRasterLayersTileImageProviders.get(rasterLayerTimestampOverlayId);
                        if (tileImageProvider != null) {
                            timestamp = tileImageProvider.getFrameTimestamp(STATIC_MODE_OVERLAY_FRAME_INDEX);
                            // An inverted layer reports its stored loopFps value as the loop
                            // position, any other layer reports 0; a layer added with loopFps 12
                            // and invertFramesOrder true reports 12.
                            if (activeRasterLayersInvertFramesOrder.get(rasterLayerTimestampOverlayId)) {
                                indexOfFrameInLoop = activeRasterLayersFPS.get(rasterLayerTimestampOverlayId);
                            } else {
                                indexOfFrameInLoop = 0;
                            }
                        }
                    }
                    if (-1 == timestamp) {
                        LoggerProvider.getLogger().e(tag, "onOverlayInvalidated :: " +
                                "failed to get valid timestamp for rasterLayerTimestampOverlayId = " + rasterLayerTimestampOverlayId);
                    } else {
                        // Dropping any queued progress message first keeps at most one pending, so
                        // a burst of invalidations delivers only the newest position.
                        uiThreadHandler.removeMessages(MSG_POST_EVENT_ON_HOME_SCREEN_EVENT_BUS);
                        final Message msg =
                                Message.obtain(uiThreadHandler,
                                               MSG_POST_EVENT_ON_HOME_SCREEN_EVENT_BUS,
                                               new UpdateRasterLayerLoopingProgressEvent(indexOfFrameInLoop, timestamp));
                        msg.sendToTarget();
                    }
                }
            };

    /**
     * Bound to the main looper, so messages sent from any thread are handled, and their events
     * posted to the bus, on the main thread.
     */
    private final Handler uiThreadHandler =
            new Handler(Looper.getMainLooper(), new UiThreadHandlerCallbackImpl());

    /**
     * Created in onMapReady right after mapController and nulled in onDestroyView; the raster
     * methods use it once their mapController check has passed.
     */
    private CacheBackedFrameOverlayAnimationController animationController;

    /**
     * Static tiled overlay per raster layer id; addRasterLayerOverlay treats a key here as the
     * layer being already added.
     */
    private final Map<String, TiledOverlay<GoogleMap>> tiledOverlays = new HashMap<>();

    /**
     * Animated frame overlay per raster layer id; these are on the map only while playing.
     */
    private final Map<String, FrameOverlay<GoogleMap>> frameOverlays = new HashMap<>();

    /**
     * Current location marker items; addLocationMarkerToMap replaces them and onDestroyView
     * restores them.
     */
    private final List<GMV2MarkerOverlayItem> locationPinPointList = new ArrayList<>();

    /**
     * Scratch list that holds the previous markers until the overlay has been given the new list.
     */
    private final List<GMV2MarkerOverlayItem> locationPinPointListBuffer = new ArrayList<>();

    private MapRangeRingsController mapRangeRingsController;

    /**
     * Created in onMapReady and shared with the location overlay built there.
     */
    private StringKeyBitmapLRUCacheImpl markerBasedOverlaysCache;

    private ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> locationOverlay;

    /**
     * The four flags record lifecycle calls that arrived before the map was ready. onMapReady
     * replays the ones that are set in start, resume, pause, stop order and then clears all of
     * them. A fragment that started, resumed and paused before the map loaded therefore gets
     * onStart, onResume and onPause on the controller, in that order.
     */
    private boolean callMapControllerOnStartWhenMapReady;

    private boolean callMapControllerOnResumeWhenMapReady;

    private boolean callMapControllerOnPauseWhenMapReady;

    private boolean callMapControllerOnStopWhenMapReady;

    /**
     * The four padding fields are written only while mapController is null, and onMapReady applies
     * them. Once the controller exists, setPadding goes straight to it and these fields keep their
     * older values.
     */
    private int paddingLeft;

    private int paddingTop;

    private int paddingRight;

    private int paddingBottom;

    /**
     * Owns the geo data overlays; created in onViewCreated, given the map controller in onMapReady
     * and destroyed in onDestroyView.
     */
    private ItemizedOverlaysStateManager itemizedOverlaysStateManager;

    /**
     * Kept so that units set before the state manager exists can be applied when onViewCreated
     * creates it.
     */
    private TemperatureUnits temperatureUnits = TemperatureUnits.FAHRENHEIT;

    /**
     * Maps a Fahrenheit temperature to the app color; returns 0 when the context, application
     * context or color provider is missing.
     */
    private final TemperatureColorAdapter temperatureColorAdapter = new TemperatureColorAdapter() {
        @Override
        public int getTempFColor(double tempF) {
            int color = 0;

            Context context = getContext();
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    ColorProvider colorProvider = ColorProvider.getInstance(applicationContext);
                    if (null != colorProvider) {
                        color = colorProvider.getAppColorFromFahrenheit(tempF);
                    } else {
                        LoggerProvider.getLogger().e(tag, "getTempFColor :: " +
                                "tempF = " + tempF +
                                "; color provider is null");
                    }
                } else {
                    LoggerProvider.getLogger().e(tag, "getTempFColor :: " +
                            "tempF = " + tempF +
                            "; application context is null");
                }
            } else {
                LoggerProvider.getLogger().e(tag, "getTempFColor :: " +
                        "tempF = " + tempF +
                        "; context is null");
            }

            return color;
        }
    };

    private MapController<GoogleMap> mapController;

    /**
     * Forwards touches to the map controller and drops them while the controller does not exist.
     */
    private final DispatchTouchEventInterceptionWrapper.DispatchTouchEventListener mapDispatchTouchInterceptorListener =
            new DispatchTouchEventInterceptionWrapper.DispatchTouchEventListener() {
                @Override
                public void onDispatchTouchEvent(MotionEvent ev) {
                    if (mapController != null) {
                        mapController.onDispatchTouchEvent(ev);
                    }
                }
            };

    /**
     * Passes camera moves to the range rings, the itemized overlays and the presenter, in that
     * order.
     */
    private final MapCameraListener mapCameraListener = new MapCameraListener() {
        @Override
        public void onMapCameraPositionChanged(MapCameraPosition position) {
            LoggerProvider.getLogger().d(TAG, "onMapCameraPositionChanged :: position = " + position);
            mapRangeRingsController.onMapCameraPositionChanged(position);
            itemizedOverlaysStateManager.onMapCameraPositionChanged(position);
            getPresenter().onMapCameraPositionChanged(position);
        }
    };

    /**
     * Passes the new visible area size to the range rings first, then to the presenter.
     */
    private final MapVisibleAreaSizeListener mapVisibleAreaSizeListener = new MapVisibleAreaSizeListener() {
        @Override
        public void onMapVisibleAreaSizeChanged(int visibleAreaWidth, int visibleAreaHeight) {
            LoggerProvider.getLogger().d(TAG, "onMapVisibleAreaSizeChanged :: " +
                    "width = " + visibleAreaWidth +
                    ", height = " + visibleAreaHeight);
            mapRangeRingsController.onMapVisibleAreaSizeChanged(visibleAreaWidth, visibleAreaHeight);
            getPresenter().onMapVisibleAreaSizeChanged(visibleAreaWidth, visibleAreaHeight);
        }
    };

    /**
     * A tap becomes a query for geo objects around the tapped point, and the result goes to the
     * presenter with the current screen bounds.
     */
    private final MapClickListener mapClickListener = new MapClickListener() {
        @Override
        public void onMapClicked(GEOPoint geoPoint, GEOBounds screenGEOBounds) {
            // Notify the presenter here about selected geo-objects...
            List<GeoObject> selectedGeoObjects = itemizedOverlaysStateManager.getSelectedGeoObjects(geoPoint, screenGEOBounds);
            getPresenter().onGeoObjectsSelected(selectedGeoObjects, screenGEOBounds);
        }
    };

    /**
     * Runs once the Google map is available. The controller is created and given the saved bundle
     * before the deferred lifecycle calls are replayed. Listeners, padding and the location
     * overlay are attached, then the animation controller and the wind overlay are built. Raster
     * and wind calls that follow presenter.onMapReady therefore find all of them in place.
     */
    private final OnMapReadyCallback onMapReadyCallbackImpl = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            LoggerProvider.getLogger().d(TAG, "onMapReady :: " +
                    "googleMap = " + googleMap +
                    "; mapCameraPosition = " + googleMap.getCameraPosition());

            // A new cache is built each time the map becomes ready, so a recreated view does not
            // reuse the previous one.
            markerBasedOverlaysCache = new StringKeyBitmapLRUCacheImpl(MARKER_BASED_ITEMIZED_OVERLAYS_CACHE_SIZE_MB);

            Context context = getContext();
            Context applicationContext = context.getApplicationContext();
            locationOverlay =
                    new GoogleMapV2MarkerBasedItemizedOverlayImpl(applicationContext,
                            LOCATION_OVERLAY_Z_INDEX,
                            LOCATION_ITEMIZED_OVERLAY_NAME,
                            markerBasedOverlaysCache);

            mapRangeRingsController = new MapRangeRingsController(googleMap, context);

            // The root view of the child SupportMapFragment is handed to the controller as the
            // holder for overlay views.
            ViewGroup mapOverlaysHolder = (ViewGroup) getChildFragmentManager().findFragmentById(R.id.map_fragment).getView();
            mapController = new GoogleV2MapController(applicationContext, googleMap, mapOverlaysHolder);
            // The bundle kept by onViewCreated is null on first creation and is dropped below
            // after this single use.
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

            itemizedOverlaysStateManager.onMapControllerInitialized(mapController);

            mapController.addMapCameraListener(mapCameraListener);
            mapController.addMapVisibleAreaSizeListener(mapVisibleAreaSizeListener);
            mapController.addMapClickListener(mapClickListener);
            mapController.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            mapController.addOverlay(locationOverlay);

            // Reset so that later lifecycle calls go straight to the controller and none are
            // replayed a second time.
            callMapControllerOnStartWhenMapReady = false;
            callMapControllerOnResumeWhenMapReady = false;
            callMapControllerOnPauseWhenMapReady = false;
            callMapControllerOnStopWhenMapReady = false;

            onViewCreatedSavedInstanceStateForMap = null;

            // Built after mapController because it takes the controller as an argument.
            animationController =
                    new FrameOverlayAnimationControllerImpl(mapController,
                            frameOverlayAnimationControllerCallback);
            animationController.addOverlayFrameImageRenderingListener(overlayFrameImageRenderingListenerImpl);
            animationController.addStateListener(animationControllerStateListener);
            animationController.setFrameDuration(DELAY_BETWEEN_RASTER_LAYER_ANIMATION_FRAMES_MILLIS);
            animationController.setDelayAfterLastFrame(DELAY_BETWEEN_RASTER_LAYER_ANIMATION_FRAMES_MILLIS);

            windParticlesMapOverlay =
                    new WSIWindParticlesMapOverlayImpl<>(applicationContext,
                                                       WIND_PARTICLES_OVERLAY_Z_INDEX,
                                                       WIND_PARTICLES_OVERLAY_NAME,
                                                       glView,
                                                       HANDSET_WIND_PARTICLES_COUNT,
                                                       TABLET_WIND_PARTICLES_COUNT,
                                                       applicationContext.getResources()
                                                                         .getDimension(R.dimen.overlay_wind_particles_particle_radius));

            MapFragment.this.getPresenter().onMapReady();

            // Playback that was on when state was saved resumes here with whatever frame overlays
            // are registered at this moment.
            if (playing) {
                startRasterLayersAnimation();
            }
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public void addRasterLayerOverlay(@NonNull String overlayId,
                                      float zIndex,
                                      float transparency,
                                      IMapOverlaysConfig mapOverlaysConfig,
                                      String rasterLayerId,
                                      ITilesDataProvider tilesDataProvider,
                                      int loopFps,
                                      boolean invertFramesOrder) {
        // Guard chain: the first failing check logs and returns before anything is created or
        // stored. A duplicate id is rejected rather than replacing the existing layer. Every check
        // runs before the animation controller is touched; it is non-null whenever mapController
        // is.
        if (null == mapController) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    "; skipping, map controller is null");
        } else if (TextUtils.isEmpty(overlayId)) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    "; skipping overlay ID is null or empty string");
        } else if (null == mapOverlaysConfig) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    "; skipping, map overlays config is set to null");
        } else if (TextUtils.isEmpty(rasterLayerId)) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    ", rasterLayerId = " + rasterLayerId +
                    "; skipping raster layer ID is null or empty string");
        } else if (null == tilesDataProvider) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    "; skipping, tiles data provider is null");
        } else if (loopFps <= 0) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    ", loopFps = " + loopFps +
                    "; skipping loop FPS is less or equal 0");
        } else if (tiledOverlays.containsKey(overlayId)) {
            LoggerProvider.getLogger().e(tag, "addRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    ", zIndex = " + zIndex +
                    ", transparency = " + transparency +
                    "; skipping, overlay is already added");
        } else {
            LoggerProvider.getLogger().d(tag, "addRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    ", zIndex = " + zIndex +
                    ", transparency = " + transparency +
                    ", mapOverlaysConfig = " + mapOverlaysConfig +
                    ", rasterLayerId = " + rasterLayerId +
                    ", tilesDataProvider = " + tilesDataProvider +
                    ", loopFps = " + loopFps +
                    ", invertFramesOrder = " + invertFramesOrder);

            // Each layer gets its own provider chain. One tile image provider serves two
            // consumers: a tile provider that requests frame 0 for the static tiled overlay, and a
            // frame image provider that builds whole frames for the animation.
            Context applicationContext = getContext().getApplicationContext();
            // create tile image provider
            ITileImageProvider tileImageProvider =
                    new TeSerraTileImageProviderImpl(applicationContext, DEFAULT_TILE_SIZE,
                                                     RASTER_LAYER_TILE_IMAGES_CACHE_SIZE_MB,
                                                     mapOverlaysConfig,
                                                     rasterLayerId,
                                                     tilesDataProvider,
                                                     loopFps);
            // Stored as AbstractCachedTileImageProvider so that invalidateRasterLayerOverlay can
            // call clearCache on it.
            activeRasterLayersTileImageProviders.put(overlayId, (AbstractCachedTileImageProvider) tileImageProvider);
            // create tile provider
            TileImageProviderBackedTileProvider tileProvider =
                    new TileImageProviderBackedTileProviderImpl(tileImageProvider,
                            tileImageRequestProvider);
            tileProvider.onCreate();
            activeRasterLayersTileProviders.put(overlayId, tileProvider);
            // create frame image provider
            CachedFrameImageProvider frameImageProvider =
                    new TeSerraTiledFrameImageProviderImpl(applicationContext,
                                                           tileImageProvider,
                                                           overlayId,
                                                           RASTER_LAYER_FRAMES_CACHE_SIZE_MB);
            frameImageProvider.onCreate();
            activeRasterLayersFrameImageProviders.put(overlayId, frameImageProvider);
            // store loop FPS and frames order inversion flag
            activeRasterLayersFPS.put(overlayId, loopFps);
            activeRasterLayersInvertFramesOrder.put(overlayId, invertFramesOrder);
            // create tiled overlay
            TiledOverlay<GoogleMap> tiledOverlay = new GoogleMapV2TiledOverlay(applicationContext, zIndex, overlayId);
            tiledOverlay.setTileProvider(tileProvider);
            tiledOverlay.setTransparency(transparency);
            tiledOverlays.put(overlayId, tiledOverlay);
            // create frame overlay
            FrameOverlay<GoogleMap> frameOverlay =
                    new GoogleMapV2FrameOverlay(applicationContext, zIndex, overlayId);
            frameOverlay.setTransparency(transparency);
            frameOverlays.put(overlayId, frameOverlay);
            // update raster layer timestamp overlay
            updateRasterLayerTimestampOverlay();

            // Registered with the animation controller whether or not playback is on, so a later
            // start includes this layer.
            animationController.addOverlay(frameOverlay, frameImageProvider, loopFps, invertFramesOrder);

            // Only one of the layer's two overlays goes on the map, matching the current mode.
            if (playing) {
                mapController.addOverlay(frameOverlay);
            } else {
                mapController.addOverlay(tiledOverlay);
            }

            // The frame count may have changed, so the seek bar state is broadcast again.
            updateAnimationSeekBarState();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeRasterLayerOverlay(@NonNull String overlayId) {
        // An unknown id passes the guards; every map removal returns null and is skipped, but the
        // timestamp layer and the seek bar state are still refreshed.
        if (null == mapController) {
            LoggerProvider.getLogger().w(tag, "removeRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    "; skipping, map controller is null");
        } else if (TextUtils.isEmpty(overlayId)) {
            LoggerProvider.getLogger().w(tag, "removeRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    "; skipping overlay ID is null or empty string");
        } else {
            // remove tiled overlay
            TiledOverlay<GoogleMap> tiledOverlay = tiledOverlays.remove(overlayId);
            // Teardown order: the tiled overlay leaves the map, then the tile provider is
            // destroyed. The frame overlay is detached from the animation and the map before its
            // provider is destroyed, and the per-layer settings are dropped last.
            if (tiledOverlay != null) {
                mapController.removeOverlay(tiledOverlay);
            }
            // remove tile image provider
            activeRasterLayersTileImageProviders.remove(overlayId);
            // remove tile provider
            TileImageProviderBackedTileProvider tileProvider = activeRasterLayersTileProviders.remove(overlayId);
            if (tileProvider != null) {
                tileProvider.onDestroy();
            }
            // remove frame overlay
            FrameOverlay<GoogleMap> frameOverlay = frameOverlays.remove(overlayId);
            if (frameOverlay != null) {
                animationController.removeOverlay(frameOverlay);
                mapController.removeOverlay(frameOverlay);
            }
            // remove frame image provider
            FrameImageProvider frameImageProvider = activeRasterLayersFrameImageProviders.remove(overlayId);
            if (frameImageProvider != null) {
                frameImageProvider.onDestroy();
            }
            // remove loop FPS and frames order inversion flag
            activeRasterLayersFPS.remove(overlayId);
            // Once the maps have shrunk, the timestamp layer is chosen again among the remaining
            // layers; with none left it becomes null and no listener is attached.
            activeRasterLayersInvertFramesOrder.remove(overlayId);
            // update raster layer timestamp overlay
            updateRasterLayerTimestampOverlay();

            updateAnimationSeekBarState();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRasterLayerOverlayTransparency(@NonNull String overlayId, float transparency) {
        // Both of the layer's overlays get the value, so it holds whichever one is on the map now
        // or later.
        if (null == mapController) {
            LoggerProvider.getLogger().w(tag, "setRasterLayerOverlayTransparency :: " +
                    "overlayId = " + overlayId +
                    ", transparency = " + transparency +
                    "; skipping, map controller is null");
        } else if (TextUtils.isEmpty(overlayId)) {
            LoggerProvider.getLogger().w(tag, "setRasterLayerOverlayTransparency :: " +
                    "overlayId = " + overlayId +
                    ", transparency = " + transparency +
                    "; skipping overlay ID is null or empty string");
        } else if (!tiledOverlays.containsKey(overlayId)) {
            LoggerProvider.getLogger().w(tag, "setRasterLayerOverlayTransparency :: " +
                    "overlayId = " + overlayId +
                    ", transparency = " + transparency +
                    "; skipping overlay is not added");
        } else {
            LoggerProvider.getLogger().d(tag, "setRasterLayerOverlayTransparency :: " +
                    "overlayId = " + overlayId +
                    ", transparency = " + transparency);
            // set transparency of tiled overlay
            TiledOverlay<GoogleMap> tiledOverlay = tiledOverlays.get(overlayId);
            if (tiledOverlay != null) {
                tiledOverlay.setTransparency(transparency);
            }
            // set transparency of frame overlay
            FrameOverlay<GoogleMap> frameOverlay = frameOverlays.get(overlayId);
            if (frameOverlay != null) {
                frameOverlay.setTransparency(transparency);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invalidateRasterLayerOverlay(@NonNull String overlayId) {
        // Drops a layer's cached data. Both providers' caches are cleared, and the tiled overlay
        // is cleared and redrawn only if it is on the map. The animation controller also discards
        // its cached frames for the layer's frame overlay.
        if (null == mapController) {
            LoggerProvider.getLogger().w(tag, "invalidateRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    "; skipping, map controller is null");
        } else if (TextUtils.isEmpty(overlayId)) {
            LoggerProvider.getLogger().w(tag, "invalidateRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    "; skipping overlay ID is null or empty string");
        } else if (!tiledOverlays.containsKey(overlayId)) {
            LoggerProvider.getLogger().w(tag, "invalidateRasterLayerOverlay :: " +
                    "overlayId = " + overlayId +
                    "; skipping overlay is not added");
        } else {
            LoggerProvider.getLogger().d(tag, "invalidateRasterLayerOverlay :: " +
                    "overlayId = " + overlayId);
            // invalidate tiled overlay
            TiledOverlay<GoogleMap> tiledOverlay = tiledOverlays.get(overlayId);
            if (null == tiledOverlay) {
                LoggerProvider.getLogger().w(tag, "invalidateRasterLayerOverlay :: " +
                        "overlayId = " + overlayId +
                        "; skipping tiled overlay is null");
            } else {
                // clear tile image provider
                AbstractCachedTileImageProvider tileImageProvider = activeRasterLayersTileImageProviders.get(overlayId);
                if (null != tileImageProvider) {
                    tileImageProvider.clearCache();
                }
                // clear frame image provider
                CachedFrameImageProvider frameImageProvider = activeRasterLayersFrameImageProviders.get(overlayId);
                if (null != frameImageProvider) {
                    frameImageProvider.clearCache();
                }
                // invalidate tiled overlay
                if (mapController.isOverlayAdded(tiledOverlay)) {
                    tiledOverlay.clear();
                    tiledOverlay.invalidate();
                }
                // clear frame overlay
                FrameOverlay<GoogleMap> frameOverlay = frameOverlays.get(overlayId);
                if (null != frameOverlay) {
                    animationController.clearCache(frameOverlay);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMapType(int mapType) {
        if (null == mapController) {
            LoggerProvider.getLogger().w(tag, "setMapType :: " +
                    "mapType = " + mapType +
                    "; skipping, map controller is null");
        } else {
            LoggerProvider.getLogger().d(tag, "setMapType :: mapType = " + mapType);
            // The app's map type value is converted to the matching GoogleMap constant before it
            // is applied.
            mapController.getMap().setMapType(MapSettingsUtils.getGoogleMapV2MapTypeValueOf(mapType));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addGeoOverlay(String overlayId, GeoDataType geoDataType) {
        // The three geo overlay methods only forward to the state manager; before onViewCreated
        // creates it, calls are logged and dropped.
        if (itemizedOverlaysStateManager == null) {
            LoggerProvider.getLogger().e(tag, "addGeoOverlay :: " +
                    "skipping, itemized overlays state manager is not initialized; " +
                    "overlayId = " + overlayId +
                    ", geoDataType = " + geoDataType);
            return;
        }

        LoggerProvider.getLogger().d(tag, "addGeoOverlay :: " +
                "overlayId = " + overlayId +
                ", geoDataType = " + geoDataType);
        itemizedOverlaysStateManager.addGeoOverlay(overlayId, geoDataType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeGeoOverlay(String overlayId, GeoDataType geoDataType) {
        if (itemizedOverlaysStateManager == null) {
            LoggerProvider.getLogger().e(tag, "removeGeoOverlay :: " +
                    "skipping, itemized overlays state manager is not initialized; " +
                    "overlayId = " + overlayId +
                    ", geoDataType = " + geoDataType);
            return;
        }

        LoggerProvider.getLogger().d(tag, "removeGeoOverlay :: " +
                "overlayId = " + overlayId +
                ", geoDataType = " + geoDataType);
        itemizedOverlaysStateManager.removeGeoOverlay(overlayId, geoDataType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showGeoData(String overlayId, GeoDataType geoDataType, GeoDataCollection collection) {
        if (itemizedOverlaysStateManager == null) {
            LoggerProvider.getLogger().e(tag, "showGeoData :: " +
                    "skipping, itemized overlays state manager is not initialized; " +
                    "overlayId = " + overlayId +
                    ", geoDataType = " + geoDataType +
                    ", collection = " + collection);
            return;
        }

        LoggerProvider.getLogger().d(tag, "showGeoData :: " +
                "overlayId = " + overlayId +
                ", geoDataType = " + geoDataType +
                ", collection = " + collection);
        itemizedOverlaysStateManager.showGeoData(overlayId, geoDataType, collection);
    }

    /**
     * Adds the wind overlay right away and marks it enabled; does nothing before onMapReady has
     * built the controller and overlay.
     */
    @Override
    public void enableWindParticlesOverlay() {
        if (null == mapController) {
            LoggerProvider.getLogger().e(tag, "enableWindParticlesOverlay :: " +
                    "skipping, map controller is null");
        } else if (null == windParticlesMapOverlay) {
            LoggerProvider.getLogger().e(tag, "enableWindParticlesOverlay :: " +
                    "skipping, wind particles overlay is null");
        } else {
            LoggerProvider.getLogger().d(tag, "enableWindParticlesOverlay");
            mapController.addOverlay(windParticlesMapOverlay);
            windParticlesOverlayEnabled = true;
        }
    }

    /**
     * Clearing the flag also keeps onAnimationStopped from adding the overlay back.
     */
    @Override
    public void disableWindParticlesOverlay() {
        if (null == mapController) {
            LoggerProvider.getLogger().e(tag, "disableWindParticlesOverlay :: " +
                    "skipping, map controller is null");
        } else if (null == windParticlesMapOverlay) {
            LoggerProvider.getLogger().e(tag, "disableWindParticlesOverlay :: " +
                    "skipping, wind particles overlay is null");
        } else {
            LoggerProvider.getLogger().d(tag, "disableWindParticlesOverlay");
            mapController.removeOverlay(windParticlesMapOverlay);
            windParticlesOverlayEnabled = false;
        }
    }

    @Override
    public void setWindParticlesImage(Bitmap image) {
        // The image goes straight to the overlay; before onMapReady the call is logged and
        // dropped.
        if (null == windParticlesMapOverlay) {
            LoggerProvider.getLogger().e(tag, "setWindParticlesImage :: " +
                    "image = " + image +
                    ", skipping wind particles overlay is null");
        } else {
            LoggerProvider.getLogger().d(tag, "setWindParticlesImage :: image = " + image);
            windParticlesMapOverlay.setWindImage(image);
        }
    }

    @Override
    public void setWindParticlesColorConfig(Collection<SpeedColorConfig> speedColorConfigs) {
        if (null == windParticlesMapOverlay) {
            LoggerProvider.getLogger().e(tag, "setWindParticlesColorConfig :: " +
                    "speedColorConfigs = " + speedColorConfigs +
                    ", skipping wind particles overlay is null");
        } else {
            LoggerProvider.getLogger().d(tag, "setWindParticlesColorConfig :: speedColorConfigs = " + speedColorConfigs);

            // Convert the speed color configs into overlay speed colors
            List<WSIWindParticlesMapOverlayImpl.SpeedColor> speedColors = new ArrayList<>();
            // A null collection still results in a call, with an empty color list.
            if (speedColorConfigs != null) {
                for (SpeedColorConfig config : speedColorConfigs) {
                    speedColors.add(new WSIWindParticlesMapOverlayImpl.SpeedColor(config.getRed(),
                                                                                  config.getGreen(),
                                                                                  config.getBlue(),
                                                                                  config.getSpeed()));
                }
            }
            windParticlesMapOverlay.setWindSpeedColors(speedColors);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applyTemperatureUnits(TemperatureUnits temperatureUnits) {
        LoggerProvider.getLogger().d(tag, "applyTemperatureUnits :: temperatureUnits = " + temperatureUnits);
        // Stored first so a state manager created later in onViewCreated picks the units up; an
        // existing manager gets them now.
        this.temperatureUnits = temperatureUnits;

        if (itemizedOverlaysStateManager != null) {
            itemizedOverlaysStateManager.applyTemperatureUnits(temperatureUnits);
        }
    }

    /**
     * The subscriber methods receive bus events only between the register call in onStart and the
     * unregister call in onStop.
     */
    @Subscribe
    public void onUpdateMapVisibleRegion(UpdateMapVisibleRegionEvent event) {
        LoggerProvider.getLogger().d(tag, "onUpdateMapVisibleRegion :: event = " + event);
        if (event != null) {
            // The padding is applied now if the controller exists, otherwise it is held for
            // onMapReady.
            setPadding(event.getPaddingLeft(), event.getPaddingTop(), event.getPaddingRight(), event.getPaddingBottom());
        }
    }

    @Subscribe
    public void onStartRasterLayerLoopingEvent(StartRasterLayerLoopingEvent event) {
        LoggerProvider.getLogger().d(tag, "onStartRasterLayerLoopingEvent :: event = " + event);
        // The playing check keeps a repeated start or stop event from running the switch twice;
        // both events do nothing before onMapReady.
        if (null != animationController && !playing) {
            startRasterLayersAnimation();
        }
    }

    @Subscribe
    public void onStopRasterLayerLoopingEvent(StopRasterLayerLoopingEvent event) {
        LoggerProvider.getLogger().d(tag, "onStopRasterLayerLoopingEvent :: event = " + event);
        if (null != animationController && playing) {
            stopRasterLayersAnimation();
        }
    }

    @Override
    public void showLocation(double latitude, double longitude, boolean isGPS) {
        // Both the camera move and the marker need the map; moveCamera jumps to the location
        // without animating.
        if (null == mapController || null == mapController.getMap()) {
            LoggerProvider.getLogger().w(tag, "showLocation :: " +
                    "latitude = " + latitude +
                    ", longitude = " + longitude +
                    ", isGPS = " + isGPS +
                    "; skipping, map controller is null");
        } else {
            LoggerProvider.getLogger().d(tag, "showLocation :: " +
                    "latitude = " + latitude +
                    ", longitude = " + longitude +
                    ", isGPS = " + isGPS);
            mapController.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), SHOW_LOCATION_ON_MAP_ZOOM_LEVEL));
            addLocationMarkerToMap(latitude, longitude);
        }
    }

    @Override
    public void showRangeRings(double latitude, double longitude, DistanceUnits distanceUnits) {
        if (null == mapController || null == mapController.getMap()) {
            LoggerProvider.getLogger().w(tag, "showRangeRings :: " +
                    "latitude = " + latitude +
                    ", longitude = " + longitude +
                    ", distanceUnits = " + distanceUnits +
                    "; skipping, map controller is null");
        } else {
            if (null == mapRangeRingsController) {
                LoggerProvider.getLogger().w(tag, "showRangeRings :: " +
                        "latitude = " + latitude +
                        ", longitude = " + longitude +
                        ", distanceUnits = " + distanceUnits +
                        "; skipping, range rings controller is null");
            } else {
                Context context = getContext();
                Context applicationContext = context.getApplicationContext();
                Resources resources = getResources();

                // One ring per entry in range_rings_distances. All rings are centred on the same
                // point and share the color, stroke and label styling, with the color passed for
                // two parameters.
                int[] rangeDistances = resources.getIntArray(R.array.range_rings_distances);
                MapRangeRingsController.RangeRingInfo[] rangeRings =
                        new MapRangeRingsController.RangeRingInfo[rangeDistances.length];
                int rangeRingsColor = ContextCompat.getColor(applicationContext, R.color.range_ring_color);
                float rangeRingsStrokeWidth = resources.getDimension(R.dimen.range_ring_stroke_width);
                int rangeRingsLabelTextColor = ContextCompat.getColor(applicationContext, R.color.range_ring_label_text_color);
                float rangeRingsLabelBackgroundCornerRadius = resources.getDimension(R.dimen.range_ring_text_label_background_corner_radius);
                float rangeRingsLabelTextSize = resources.getDimension(R.dimen.range_ring_text_label_text_size);
                float rangeRingsLabelTextPadding = resources.getDimension(R.dimen.range_ring_text_label_text_padding);
                for (int i = 0; i < rangeDistances.length; i++) {
                    rangeRings[i] =
                            new MapRangeRingsController.RangeRingInfo(latitude,
                                                                      longitude,
                                                                      RANGE_RINGS_Z_INDEX,
                                                                      rangeDistances[i],
                                                                      distanceUnits,
                                                                      rangeRingsColor,
                                                                      rangeRingsStrokeWidth,
                                                                      rangeRingsColor,
                                                                      rangeRingsLabelTextColor,
                                                                      rangeRingsLabelBackgroundCornerRadius,
                                                                      rangeRingsLabelTextSize,
                                                                      rangeRingsLabelTextPadding,
                                                                      RANGE_RINGS_VISIBILITY_ZOOM_LEVEL);
                }
                // Replaces any earlier rings; hideRangeRings passes null to remove them.
                mapRangeRingsController.setRangeRings(rangeRings);
            }
        }
    }

    @Override
    public void hideRangeRings() {
        if (null == mapController || null == mapController.getMap()) {
            LoggerProvider.getLogger().w(tag, "hideRangeRings :: skipping, map controller is null");
        } else {
            if (null == mapRangeRingsController) {
                LoggerProvider.getLogger().w(tag, "hideRangeRings :: skipping, range rings controller is null");
            } else {
                mapRangeRingsController.setRangeRings(null);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addMapOverlayRing(double latitude, double longitude,
                                  DistanceUnits distanceUnits, int distanceMiles,
                                  int overlayColorResId, String overlayLabelText) {
        // Overlay rings accumulate until clearMapOverlayRings. They become visible from
        // LOCATION_OVERLAY_VISIBILITY_ZOOM_LEVEL (5.0), while range rings use 7.0.
        if (null == mapController || null == mapController.getMap()) {
            LoggerProvider.getLogger().w(tag, "addMapOverlayRing :: " +
                    "latitude = " + latitude +
                    "; longitude = " + longitude +
                    "; distanceUnits = " + distanceUnits.toString() +
                    "; distanceMiles = " + distanceMiles +
                    "; overlayColorResId = " + overlayColorResId +
                    "; overlayLabelText = " + overlayLabelText +
                    "; skipping, map controller is null");
        } else {
            if (null == mapRangeRingsController) {
                LoggerProvider.getLogger().w(tag, "addMapOverlayRing :: " +
                        "latitude = " + latitude +
                        "; longitude = " + longitude +
                        "; distanceUnits = " + distanceUnits.toString() +
                        "; distanceMiles = " + distanceMiles +
                        "; overlayColorResId = " + overlayColorResId +
                        "; overlayLabelText = " + overlayLabelText +
                        "; skipping, range rings controller is null");
            } else {
                Context context = getContext();
                Resources resources = context.getResources();

                int overlayColor = ContextCompat.getColor(context, overlayColorResId);
                float rangeRingStrokeWidth = resources.getDimension(R.dimen.range_ring_stroke_width);
                int rangeRingLabelTextColor = ContextCompat.getColor(getContext(), R.color.overlays_ring_label_text_color);
                float rangeRingTextLabelBackgroundCornerRadius =
                        resources.getDimension(R.dimen.map_overlay_ring_label_background_corner_radius);
                float rangeRingLabelTextSize = resources.getDimension(R.dimen.map_overlay_ring_label_text_size);
                float rangeRingLabelTextPadding = resources.getDimension(R.dimen.map_overlay_ring_label_text_padding);

                mapRangeRingsController.addOverlayRing(new MapRangeRingsController.OverlayRingInfo(overlayLabelText,
                        latitude,
                        longitude,
                        RANGE_RINGS_Z_INDEX,
                        distanceMiles,
                        distanceUnits,
                        overlayColor,
                        rangeRingStrokeWidth,
                        overlayColor,
                        rangeRingLabelTextColor,
                        rangeRingTextLabelBackgroundCornerRadius,
                        rangeRingLabelTextSize,
                        rangeRingLabelTextPadding,
                        LOCATION_OVERLAY_VISIBILITY_ZOOM_LEVEL));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearMapOverlayRings() {
        if (null == mapController || null == mapController.getMap()) {
            LoggerProvider.getLogger().w(tag, "clearMapOverlayRings :: " +
                    "skipping, map controller is null");
        } else {
            if (null == mapRangeRingsController) {
                LoggerProvider.getLogger().w(tag, "clearMapOverlayRings :: " +
                        "addMapOverlayRing skipping, range rings controller is null");
            } else {
                mapRangeRingsController.clearOverlayRings();
            }
        }
    }

    @Override
    public void prepareForScreenshot(final ISharableCallback callback) {
        LoggerProvider.getLogger().d(TAG, "prepareForScreenshot");

        if (mapController != null && mapController.getMap() != null) {
            mapController.getMap().snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    try {
                        mapScreenshot.setImageBitmap(bitmap);
                        mapScreenshot.setVisibility(View.VISIBLE);
                        callback.onPreparationsDone(MapFragment.this);
                    } finally {
                        mapScreenshot.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            callback.onPreparationsDone(this); // Call the callback immediately
        }
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        // Fills the @Inject fields, the presenter and the two configs, from the app's MVP
        // component.
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IMapPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_map;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Held until onMapReady passes it to mapController.onCreate.
        onViewCreatedSavedInstanceStateForMap = savedInstanceState;
        if (null != savedInstanceState) {
            // A missing key reads as false, so playback resumes only if it was saved as true.
            playing = savedInstanceState.getBoolean(EXTRA_IS_PLAYING);
        }

        // markerBasedOverlaysCache is passed as it stands at this moment; it is assigned in
        // onMapReady.
        itemizedOverlaysStateManager = new ItemizedOverlaysStateManager(getContext().getApplicationContext(),
                                                                        markerBasedOverlaysCache,
                                                                        temperatureColorAdapter,
                                                                        watchAndWarningPolygonStylesConfig,
                                                                        geoOverlaysConfig);
        itemizedOverlaysStateManager.onCreate();

        if (temperatureUnits != null) {
            itemizedOverlaysStateManager.applyTemperatureUnits(temperatureUnits);
        }

        // Asynchronously get the Google Maps instance and provide it via callback
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
        // The map callback runs later on the main thread; until then mapController stays null and
        // most view methods log and skip.
        mapFragment.getMapAsync(onMapReadyCallbackImpl);

        // Calls onCreate on any providers still held in these maps, which onDestroyView empties.
        for (TileImageProviderBackedTileProvider tileProvider : activeRasterLayersTileProviders.values()) {
            tileProvider.onCreate();
        }
        for (FrameImageProvider frameImageProvider : activeRasterLayersFrameImageProviders.values()) {
            frameImageProvider.onCreate();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != mapController) {
            // Map state is saved only while the controller exists; the playing flag is saved in
            // every case.
            mapController.onSaveInstanceState(outState);
        }

        outState.putBoolean(EXTRA_IS_PLAYING, this.playing);

        super.onSaveInstanceState(outState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registration makes the @Subscribe methods live; the literal key must match the one this
        // class posts to.
        HomeScreenBusProvider.getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG").register(this);

        if (null != mapController) {
            mapController.onStart();
        } else {
            // Deferred until onMapReady replays it.
            callMapControllerOnStartWhenMapReady = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // The touch forwarding listener is installed here and removed in onPause.
        mapDispatchTouchInterceptor.setDispatchTouchEventListener(mapDispatchTouchInterceptorListener);

        if (null != mapController) {
            mapController.onResume();
        } else {
            callMapControllerOnResumeWhenMapReady = true;
        }

        // The GL view resumes together with the fragment, after the map controller.
        glView.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        mapDispatchTouchInterceptor.setDispatchTouchEventListener(null);

        if (null != mapController) {
            mapController.onPause();
        } else {
            // Deferred like onStart and onResume.
            callMapControllerOnPauseWhenMapReady = true;
        }

        glView.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        super.onStop();
        HomeScreenBusProvider.getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG").unregister(this);

        if (null != animationController && playing) {
            // Playback ends when the fragment stops; the tiled overlays go back on the map and
            // onAnimationStopped puts the other overlays back.
            stopRasterLayersAnimation();
        }

        if (null != mapController) {
            mapController.onStop();
        } else {
            // Deferred like the other lifecycle calls.
            callMapControllerOnStopWhenMapReady = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        // Rings are cleared first, then the state manager is destroyed, before the controllers
        // they use are released below.
        if (mapRangeRingsController != null) {
            mapRangeRingsController.setRangeRings(null);
            mapRangeRingsController.clearOverlayRings();
        }

        if (itemizedOverlaysStateManager != null) {
            itemizedOverlaysStateManager.onDestroy();
        }

        if (animationController != null) {
            // Listeners are detached and every frame overlay is deregistered before the cache is
            // cleared and the controller released. The field is then nulled so later raster calls
            // and bus events skip it.
            animationController.removeOverlayFrameImageRenderingListener(overlayFrameImageRenderingListenerImpl);
            animationController.removeStateListener(animationControllerStateListener);
            for (FrameOverlay<GoogleMap> frameOverlay : frameOverlays.values()) {
                animationController.removeOverlay(frameOverlay);
            }
            animationController.clearCache();
            animationController.release();
            animationController = null;
        }

        if (mapController != null) {
            mapController.removeMapCameraListener(mapCameraListener);
            mapController.removeMapVisibleAreaSizeListener(mapVisibleAreaSizeListener);
            mapController.removeMapClickListener(mapClickListener);
            // All overlays come off the map before the controller's onDestroy, and nulling the
            // field makes later view calls log and skip.
            mapController.removeAllOverlays();
            mapController.onDestroy();
            mapController = null;
        }

        glView.onDestroy();

        // Must run before tiledOverlays and frameOverlays are cleared, because it finds the
        // overlays to detach by looking them up in those maps.
        removeRasterLayerTimestampOverlaysInvalidationListener();
        tiledOverlays.clear();
        frameOverlays.clear();
        activeRasterLayersFPS.clear();

        // Marker items are restored before the list is emptied.
        for (GMV2MarkerOverlayItem overlayItem : locationPinPointList) {
            overlayItem.restore();
        }
        locationPinPointList.clear();

        for (TileImageProviderBackedTileProvider tileProvider : activeRasterLayersTileProviders.values()) {
            tileProvider.onDestroy();
        }
        activeRasterLayersTileProviders.clear();
        activeRasterLayersTileImageProviders.clear();

        for (FrameImageProvider frameImageProvider : activeRasterLayersFrameImageProviders.values()) {
            frameImageProvider.onDestroy();
        }
        activeRasterLayersFrameImageProviders.clear();
        // Removes any queued progress message so it cannot post to the bus after the view is gone.
        uiThreadHandler.removeMessages(MSG_POST_EVENT_ON_HOME_SCREEN_EVENT_BUS);

        super.onDestroyView();
    }

    /**
     * Applies the padding at once when the controller exists; otherwise the values wait in the
     * fields for onMapReady.
     */
    private void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        LoggerProvider.getLogger().d(tag, "setPadding :: " +
                "paddingLeft = " + paddingLeft +
                ", paddingTop = " + paddingTop +
                ", paddingRight = " + paddingRight +
                ", paddingBottom = " + paddingBottom);
        if (null != mapController) {
            mapController.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
        }
    }

    /**
     * Swaps in a single fresh marker. The old items move to the buffer, and the list is refilled
     * with one circle item. The overlay gets the new list, and only then are the old items
     * restored, so the overlay never holds an item after its restore.
     */
    private void addLocationMarkerToMap(double latitude, double longitude) {
        // Prepare the items list
        locationPinPointListBuffer.addAll(locationPinPointList);

        locationPinPointList.clear();
        Context context = getContext();
        Context applicationContext = context.getApplicationContext();
        GEOPoint geoPoint = GEOPoint.getInstance().init(latitude, longitude);
        locationPinPointList.add(CircleGMV2MarkerOverlayItemImpl.getInstance().init(geoPoint,
                                                                                    LOCATION_MARKER_Z_INDEX,
                                                                                    getResources().getDimension(R.dimen.map_overlay_item_location_pin_radius),
                                                                                    getResources().getDimension(R.dimen.map_overlay_item_location_pin_outline_width),
                                                                                    ContextCompat.getColor(applicationContext, R.color.location_pin_color),
                                                                                    ContextCompat.getColor(applicationContext, R.color.location_pin_outline_color)));

        if (locationOverlay != null) {
            locationOverlay.setItems(locationPinPointList);
        }

        // The point is restored once the item built from it has been set on the overlay.
        geoPoint.restore();

        for (GMV2MarkerOverlayItem overlayItem : locationPinPointListBuffer) {
            overlayItem.restore();
        }
        locationPinPointListBuffer.clear();
    }

    /**
     * Reverse lookup by equals over frameOverlays; returns null when the overlay is not
     * registered, which the rendering listener treats as a skip.
     */
    private String getFrameOverlayId(FrameOverlay<GoogleMap> frameOverlay) {
        String overlayId = null;
        for (Map.Entry<String, FrameOverlay<GoogleMap>> entry : frameOverlays.entrySet()) {
            if (entry.getValue().equals(frameOverlay)) {
                overlayId = entry.getKey();
                break;
            }
        }
        return overlayId;
    }

    /**
     * Frame overlays go on the map before playback starts; the tiled overlays are not removed here
     * but frame by frame in the rendering listener.
     */
    private void startRasterLayersAnimation() {
        for (FrameOverlay<GoogleMap> frameOverlay : frameOverlays.values()) {
            mapController.addOverlay(frameOverlay);
        }
        animationController.startAnimation();
    }

    /**
     * The animation stops first, then the frame overlays come off and every tiled overlay goes
     * back, leaving the map on static tiles.
     */
    private void stopRasterLayersAnimation() {
        animationController.stopAnimation();
        for (FrameOverlay<GoogleMap> frameOverlay : frameOverlays.values()) {
            mapController.removeOverlay(frameOverlay);
        }
        for (TiledOverlay<GoogleMap> tiledOverlay : tiledOverlays.values()) {
            mapController.addOverlay(tiledOverlay);
        }
    }

    private void updateAnimationSeekBarState() {
        // Posts the frame count (0 when there is no animation controller) and the playing state
        // from the UI thread; getActivity() must be non-null at the time of the call.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int seekBarMax = (null != animationController) ? animationController.getNumberOfFrames() : 0;
                final UpdateRasterLayerLoopingFramesCountEvent updateSeekBarSizeEvent =
                        new UpdateRasterLayerLoopingFramesCountEvent(seekBarMax);
                HomeScreenBusProvider.getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG")
                                     .post(updateSeekBarSizeEvent);
                final UpdateRasterLayerLoopingStateEvent updateStateEvent =
                        new UpdateRasterLayerLoopingStateEvent(playing);
                HomeScreenBusProvider.getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG")
                                     .post(updateStateEvent);
            }
        });
    }

    /**
     * Picks the layer with the largest loop FPS. With equal values the first one in HashMap
     * iteration wins, so which one is chosen among ties is not fixed. For example {a: 10, b: 15}
     * picks b. The listener is detached from the old layer's overlays before the id changes and
     * attached to the new one after.
     */
    private void updateRasterLayerTimestampOverlay() {
        removeRasterLayerTimestampOverlaysInvalidationListener();

        String rasterLayerTimestampOverlayId = null;
        Integer maxFPS = null;
        for (Map.Entry<String, Integer> entry : activeRasterLayersFPS.entrySet()) {
            String overlayId = entry.getKey();
            Integer overlayFPS = entry.getValue();
            if (null == maxFPS || maxFPS < overlayFPS) {
                maxFPS = overlayFPS;
                rasterLayerTimestampOverlayId = overlayId;
            }
        }
        this.rasterLayerTimestampOverlayId = rasterLayerTimestampOverlayId;

        LoggerProvider.getLogger().d(tag, "updateRasterLayerTimestampOverlay :: " +
                "rasterLayerTimestampOverlayId = " + this.rasterLayerTimestampOverlayId);
        addRasterLayerTimestampOverlayInvalidationListener();
    }

    private void removeRasterLayerTimestampOverlaysInvalidationListener() {
        // Looks up the current id in both maps and detaches from whichever overlays are present; a
        // null or empty id does nothing.
        if (!TextUtils.isEmpty(rasterLayerTimestampOverlayId)) {
            TiledOverlay<GoogleMap> tiledOverlay = tiledOverlays.get(rasterLayerTimestampOverlayId);
            if (null != tiledOverlay) {
                tiledOverlay.removeInvalidationListener(rasterLayerTimestampOverlayInvalidationListener);
            }
            FrameOverlay<GoogleMap> frameOverlay = frameOverlays.get(rasterLayerTimestampOverlayId);
            if (null != frameOverlay) {
                frameOverlay.removeInvalidationListener(rasterLayerTimestampOverlayInvalidationListener);
            }
        }
    }

    private void addRasterLayerTimestampOverlayInvalidationListener() {
        // Mirror of the removal above: attaches to whichever of the layer's two overlays exist.
        if (!TextUtils.isEmpty(rasterLayerTimestampOverlayId)) {
            TiledOverlay<GoogleMap> tiledOverlay = tiledOverlays.get(rasterLayerTimestampOverlayId);
            if (null != tiledOverlay) {
                tiledOverlay.addInvalidationListener(rasterLayerTimestampOverlayInvalidationListener);
            }
            FrameOverlay<GoogleMap> frameOverlay = frameOverlays.get(rasterLayerTimestampOverlayId);
            if (null != frameOverlay) {
                frameOverlay.addInvalidationListener(rasterLayerTimestampOverlayInvalidationListener);
            }
        }
    }

    /**
     * Handles only MSG_POST_EVENT_ON_HOME_SCREEN_EVENT_BUS by posting its payload to the bus. Any
     * other code returns false, so Handler falls back to its own handleMessage.
     */
    private class UiThreadHandlerCallbackImpl implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            boolean result;
            switch (msg.what) {
                case MSG_POST_EVENT_ON_HOME_SCREEN_EVENT_BUS:
                    if (null != msg.obj) {
                        HomeScreenBusProvider.getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG")
                                             .post(msg.obj);
                    }
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
            return result;
        }
    }

    /**
     * Bundle from onViewCreated, kept for onMapReady and then set to null.
     */
    private Bundle onViewCreatedSavedInstanceStateForMap;
}
