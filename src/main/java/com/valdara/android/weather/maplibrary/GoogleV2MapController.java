/*
 * Adapts a GoogleMap and its host view to the MapController contract. Camera, map-click and
 * marker-click callbacks, a layout listener on the view, and forwarded touch events all lead into
 * onCameraChanged or onMapClicked, which build pooled model objects and hand them to the overlays
 * and listener lists. The last camera, view size and padding are kept in fields so overlays and
 * listeners added later get the current state. The host must forward lifecycle calls: onResume and
 * onPause switch overlay rendering, and onDestroy detaches what the constructor registered.
 */
package com.valdara.android.weather.maplibrary;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;
import com.valdara.android.weather.maplibrary.model.MapVisibleAreaState;
import com.valdara.android.weather.maplibrary.overlay.Overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MapController of a Google map shown in the given view. It follows the camera (the map's
 * listener, and touches while a gesture runs), the view's size and padding, and taps on the map
 * or on a marker, and keeps the added overlays told of the visible area. A listener added later
 * gets the current camera and sizes at once (posted on the main thread).
 */
public class GoogleV2MapController implements MapController<GoogleMap> {

    private static final String TAG = GoogleV2MapController.class.getSimpleName();

    /**
     * Bundle key for the saved camera, a double array of latitude, longitude and zoom; the
     * class-name prefix keeps it apart from other keys in the same Bundle.
     */
    private static final String KEY_CAMERA = GoogleV2MapController.class.getName() + ".KEY_CAMERA";

    /** Side of the square that a tap covers. */
    private static final float CLICK_AREA_SIZE_DP = 48f;

    private final Context context;
    private final GoogleMap map;
    private final ViewGroup mapView;
    /**
     * Runs the initial replays to newly added listeners; onDestroy clears its queue so no replay
     * runs after teardown.
     */
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let a callback add or remove entries while a loop walks them; each loop
     * sees the snapshot taken when it began.
     */
    private final List<Overlay<GoogleMap>> overlays = new CopyOnWriteArrayList<>();
    private final List<MapCameraListener> cameraListeners = new CopyOnWriteArrayList<>();
    private final List<MapClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<MapSizeListener> sizeListeners = new CopyOnWriteArrayList<>();
    private final List<MapVisibleAreaSizeListener> visibleAreaSizeListeners = new CopyOnWriteArrayList<>();
    /**
     * Map padding in pixels, ordered left, top, right, bottom, subtracted from the view size to
     * give the visible area.
     */
    private final int[] padding = new int[4];
    /**
     * Last camera sent out, set by the first onCameraChanged that the constructor runs; used to
     * skip repeats and to seed late overlays and camera listeners.
     */
    private MapCameraPosition cameraPosition;
    private int width;
    private int height;
    /**
     * True between onResume and onPause; an overlay added while false is suspended at once so it
     * does not render early.
     */
    private boolean resumed;

    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a change of size counts. Example: left 0, right 1080 gives width 1080; a later
            // layout at left 100, right 1180 keeps that width and is skipped.
            if (right - left != width || bottom - top != height) {
                width = right - left;
                height = bottom - top;
                // Sizes go out first; onCameraChanged then builds the overlays' state from the new
                // width and height whenever the camera or visible region differs.
                notifySizes();
                onCameraChanged();
            }
        }
    };

    public GoogleV2MapController(Context context, GoogleMap map, ViewGroup mapView) {
        this.context = context;
        this.map = map;
        this.mapView = mapView;
        // Can be 0 before the view is laid out; the layout listener picks up the real size later.
        width = mapView.getWidth();
        height = mapView.getHeight();
        mapView.addOnLayoutChangeListener(layoutChangeListener);
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                onCameraChanged();
            }
        });
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                onMapClicked(point);
            }
        });
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                onMapClicked(marker.getPosition());
                // Returning true consumes the tap, so the map's default marker handling does not
                // run; the tap reaches click listeners as a map tap at the marker's position.
                return true;
            }
        });
        // Seeds cameraPosition so overlays and listeners added right after construction get a
        // state.
        onCameraChanged();
    }

    @Override
    public GoogleMap getMap() {
        return map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nothing is restored on a fresh start or when the key is absent; the array is read as
        // latitude, longitude, zoom, the order onSaveInstanceState writes.
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null) {
            // Only target and zoom are saved, so bearing and tilt are not brought back from the
            // Bundle.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    @Override
    public void onStart() {
        LoggerProvider.getLogger().d(TAG, "onStart");
    }

    @Override
    public void onResume() {
        resumed = true;
        for (Overlay<GoogleMap> overlay : overlays) {
            overlay.resumeRendering();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        for (Overlay<GoogleMap> overlay : overlays) {
            overlay.suspendRendering();
        }
    }

    @Override
    public void onStop() {
        LoggerProvider.getLogger().d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        // Undoes each registration the constructor made and drops queued replays; overlays are not
        // deinitialised here, which removeAllOverlays does.
        mapView.removeOnLayoutChangeListener(layoutChangeListener);
        map.setOnCameraChangeListener(null);
        map.setOnMapClickListener(null);
        map.setOnMarkerClickListener(null);
        uiThreadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    /** A gesture moves the camera before the map reports it. */
    @Override
    public void onDispatchTouchEvent(MotionEvent event) {
        // Runs on every touch event; the comparison in onCameraChanged keeps calls with an unmoved
        // camera from notifying anyone.
        onCameraChanged();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        // Padding changes the visible area, not the view size, so both size lists are told but the
        // camera is not re-sent from here.
        map.setPadding(left, top, right, bottom);
        // Example: a 1080 by 1920 view with padding 0, 200, 0, 300 reports a visible area of 1080
        // by 1420.
        notifySizes();
    }

    @Override
    public void addOverlay(Overlay<GoogleMap> overlay) {
        // Null and already-added overlays are ignored, so init runs once for each time an overlay
        // is added.
        if (overlay != null && !overlays.contains(overlay)) {
            overlays.add(overlay);
            overlay.init(map);
            if (!resumed) {
                overlay.suspendRendering();
            }
            if (cameraPosition != null) {
                // The state goes back through restore right after the call, so an overlay should
                // take what it needs during setMapVisibleAreaState rather than keep the object.
                MapVisibleAreaState state = MapVisibleAreaState.getInstance().init(cameraPosition, width, height);
                overlay.setMapVisibleAreaState(state);
                state.restore();
            }
        }
    }

    @Override
    public void removeOverlay(Overlay<GoogleMap> overlay) {
        // deinit runs only for an overlay that was in the list, so removing an unknown overlay
        // does nothing.
        if (overlays.remove(overlay)) {
            overlay.deinit(map);
        }
    }

    @Override
    public boolean isOverlayAdded(Overlay<GoogleMap> overlay) {
        return overlays.contains(overlay);
    }

    @Override
    public void removeAllOverlays() {
        // Removing while iterating is allowed here; the loop walks the snapshot taken before the
        // first removal.
        for (Overlay<GoogleMap> overlay : overlays) {
            removeOverlay(overlay);
        }
    }

    @Override
    public void addMapCameraListener(final MapCameraListener listener) {
        cameraListeners.add(listener);
        // Posted so the listener hears the current camera after this call returns, on the main
        // thread; the contains check skips it if the listener was removed in between.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraPosition != null && cameraListeners.contains(listener)) {
                    listener.onMapCameraPositionChanged(cameraPosition);
                }
            }
        });
    }

    @Override
    public void removeMapCameraListener(MapCameraListener listener) {
        cameraListeners.remove(listener);
    }

    @Override
    public void addMapClickListener(MapClickListener listener) {
        clickListeners.add(listener);
    }

    @Override
    public void removeMapClickListener(MapClickListener listener) {
        clickListeners.remove(listener);
    }

    @Override
    public void addMapSizeListener(final MapSizeListener listener) {
        sizeListeners.add(listener);
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // width and height are read when the post runs, so the listener gets the size at
                // that moment, which may be 0 before the first layout.
                if (sizeListeners.contains(listener)) {
                    listener.onMapSizeChanged(width, height);
                }
            }
        });
    }

    @Override
    public void removeMapSizeListener(MapSizeListener listener) {
        sizeListeners.remove(listener);
    }

    @Override
    public void addMapVisibleAreaSizeListener(final MapVisibleAreaSizeListener listener) {
        visibleAreaSizeListeners.add(listener);
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (visibleAreaSizeListeners.contains(listener)) {
                    listener.onMapVisibleAreaSizeChanged(getVisibleAreaWidth(), getVisibleAreaHeight());
                }
            }
        });
    }

    @Override
    public void removeMapVisibleAreaSizeListener(MapVisibleAreaSizeListener listener) {
        visibleAreaSizeListeners.remove(listener);
    }

    /**
     * Clamped at 0 so padding larger than the view never gives a negative size; e.g. width 500
     * with left and right padding 300 each gives 0.
     */
    private int getVisibleAreaWidth() {
        return Math.max(0, width - padding[0] - padding[2]);
    }

    private int getVisibleAreaHeight() {
        return Math.max(0, height - padding[1] - padding[3]);
    }

    /**
     * Calls every size listener, then every visible-area listener, synchronously on the caller's
     * thread.
     */
    private void notifySizes() {
        for (MapSizeListener listener : sizeListeners) {
            listener.onMapSizeChanged(width, height);
        }
        for (MapVisibleAreaSizeListener listener : visibleAreaSizeListeners) {
            listener.onMapVisibleAreaSizeChanged(getVisibleAreaWidth(), getVisibleAreaHeight());
        }
    }

    /**
     * Tells overlays and listeners of a camera that differs from the last one. Positions given to
     * listeners are not restored, as listeners keep them.
     */
    private void onCameraChanged() {
        CameraPosition camera = map.getCameraPosition();
        LatLngBounds region = map.getProjection().getVisibleRegion().latLngBounds;
        GEOPoint target = GEOPoint.getInstance().init(camera.target.latitude, camera.target.longitude);
        // Arguments are west, north, east, south, taken from the southwest and northeast corners
        // of the visible region.
        GEOBounds bounds = GEOBounds.getInstance().init(region.southwest.longitude, region.northeast.latitude,
                region.northeast.longitude, region.southwest.latitude);
        MapCameraPosition position = MapCameraPosition.getInstance().init(target, camera.bearing, camera.zoom, bounds);
        target.restore();
        bounds.restore();
        // Every part is compared exactly, floats with ==, so any change at all counts as a new
        // camera; an unchanged camera goes back to the pool and nothing is sent.
        if (cameraPosition != null && cameraPosition.getTarget().equals(position.getTarget())
                && cameraPosition.getVisibleRegion().equals(position.getVisibleRegion())
                && cameraPosition.getPreciseZoom() == position.getPreciseZoom()
                && cameraPosition.getBearing() == position.getBearing()) {
            position.restore();
            return;
        }
        // Kept, not restored, because it becomes the last camera and listeners may hold it.
        cameraPosition = position;
        MapVisibleAreaState state = MapVisibleAreaState.getInstance().init(position, width, height);
        // All overlays get the same state object, restored only once each has seen it.
        for (Overlay<GoogleMap> overlay : overlays) {
            overlay.setMapVisibleAreaState(state);
        }
        state.restore();
        // Listeners hear after overlays, so overlays already have the new visible area when a
        // listener reacts.
        for (MapCameraListener listener : cameraListeners) {
            listener.onMapCameraPositionChanged(position);
        }
    }

    private void onMapClicked(LatLng latLng) {
        Projection projection = map.getProjection();
        Point point = projection.toScreenLocation(latLng);
        // Half the side of the tap square in pixels. Example: 48 dp at density 2.0 is 96 px, so
        // half is 48 px on each side of the tap.
        int half = Math.round(CLICK_AREA_SIZE_DP * context.getResources().getDisplayMetrics().density / 2);
        // Screen y grows downward, so with bearing 0 the up-left point is the north-west corner
        // and the down-right point the south-east one.
        LatLng northWest = projection.fromScreenLocation(new Point(point.x - half, point.y - half));
        LatLng southEast = projection.fromScreenLocation(new Point(point.x + half, point.y + half));
        GEOPoint geoPoint = GEOPoint.getInstance().init(latLng.latitude, latLng.longitude);
        GEOBounds area = GEOBounds.getInstance().init(northWest.longitude, northWest.latitude,
                southEast.longitude, southEast.latitude);
        // Each click listener receives the tap point and the square around it, given as west,
        // north, east, south like the camera bounds.
        for (MapClickListener listener : clickListeners) {
            listener.onMapClicked(geoPoint, area);
        }
    }
}
