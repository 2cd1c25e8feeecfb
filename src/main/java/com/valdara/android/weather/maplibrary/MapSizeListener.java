package com.valdara.android.weather.maplibrary;

/** Size of the whole map view, padding included. */
public interface MapSizeListener {

    /**
     * Sizes are in pixels. The current size is also sent once, soon after the listener is added.
     */
    void onMapSizeChanged(int width, int height);
}
