/*
 * Declares how a host drives a map of type M: it passes the Android lifecycle callbacks, saved
 * state, touch events and padding on to the map, and it manages the map's overlays and its camera,
 * click, size and visible-area listeners through matching add and remove pairs. Overlays are typed
 * by the same M, so an overlay built for one map type cannot be added to a controller of another.
 */
package com.valdara.android.weather.maplibrary;

import android.os.Bundle;
import android.view.MotionEvent;

import com.valdara.android.weather.maplibrary.overlay.Overlay;

/**
 * Drives a map of type M: its lifecycle, its overlays and the listeners of its camera, size and
 * clicks.
 */
public interface MapController<M> {

    M getMap();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onDispatchTouchEvent(MotionEvent event);

    /**
     * Padding is what separates the size given to MapSizeListener from the smaller size given to
     * MapVisibleAreaSizeListener.
     */
    void setPadding(int left, int top, int right, int bottom);

    void addOverlay(Overlay<M> overlay);

    void removeOverlay(Overlay<M> overlay);

    boolean isOverlayAdded(Overlay<M> overlay);

    void removeAllOverlays();

    void addMapCameraListener(MapCameraListener listener);

    void removeMapCameraListener(MapCameraListener listener);

    void addMapClickListener(MapClickListener listener);

    void removeMapClickListener(MapClickListener listener);

    void addMapSizeListener(MapSizeListener listener);

    void removeMapSizeListener(MapSizeListener listener);

    void addMapVisibleAreaSizeListener(MapVisibleAreaSizeListener listener);

    void removeMapVisibleAreaSizeListener(MapVisibleAreaSizeListener listener);
}
