package com.valdara.android.weather.maplibrary;

/** Size of the map view less its padding. */
public interface MapVisibleAreaSizeListener {

    /**
     * Never negative: padding larger than the view gives 0.
     */
    void onMapVisibleAreaSizeChanged(int width, int height);
}
