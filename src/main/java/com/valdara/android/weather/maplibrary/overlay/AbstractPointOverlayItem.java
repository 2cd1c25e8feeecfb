/*
 * Serves items at one position. initPosition stores a clone of the given point, releasing any
 * earlier one. Hit testing checks a subclass-sized width by height footprint around that position,
 * scaled by maxDistance.
 */
package com.valdara.android.weather.maplibrary.overlay;

import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;

/**
 * Item at one position (an owned copy) with a footprint in pixels.
 */
public abstract class AbstractPointOverlayItem<T extends AbstractPointOverlayItem<T>> extends AbstractOverlayItem<T> {

    protected GEOPoint position;

    protected void initPosition(GEOPoint position, float zIndex) {
        if (this.position != null) {
            this.position.restore();
        }
        this.position = position.clone();
        this.zIndex = zIndex;
    }

    public GEOPoint getPosition() {
        return position;
    }

    protected abstract float getWidth();

    protected abstract float getHeight();

    @Override
    public boolean isInRegion(GEOBounds region, MapProjection projection, double maxDistance) {
        return isFootprintInRegion(position, getWidth(), getHeight(), region, projection, maxDistance);
    }

    @Override
    public void restoreInstanceState() {
        super.restoreInstanceState();
        if (position != null) {
            position.restore();
            position = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Requires the same runtime class, a set position, equal positions, z-index and min zoom
        // level; an item with no position is never equal to any object.
        return o != null && o.getClass() == getClass() && position != null
                && position.equals(((T) o).position) && zIndex == ((T) o).zIndex
                && getMinZoomLevel() == ((T) o).getMinZoomLevel();
    }

    @Override
    public int hashCode() {
        // Uses only the position, so items that differ only in z-index or zoom share a hash.
        return position == null ? 0 : position.hashCode();
    }
}
