package com.valdara.android.weather.maplibrary.overlay;

/**
 * Storm track item: what it draws depends on the map zoom level, which is told as the camera moves.
 */
public abstract class AbstractDrawableStormTrackOverlayItem<T extends AbstractDrawableStormTrackOverlayItem<T>>
        extends AbstractPointOverlayItem<T> implements DrawableOverlayItem {

    /**
     * 0 until setMapZoomLevel is called, and again after restoreInstanceState.
     */
    protected float mapZoomLevel;

    public void setMapZoomLevel(float mapZoomLevel) {
        this.mapZoomLevel = mapZoomLevel;
    }

    @Override
    public abstract T clone();

    @Override
    public void restoreInstanceState() {
        super.restoreInstanceState();
        mapZoomLevel = 0;
    }
}
