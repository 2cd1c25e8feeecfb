package com.valdara.android.weather.maplibrary.overlay;

/**
 * Marker item; two items are equal when they show the same icon at the same place and zoom levels.
 */
public abstract class AbstractGMV2MarkerOverlayItem<T extends AbstractGMV2MarkerOverlayItem<T>>
        extends AbstractPointOverlayItem<T> implements GMV2MarkerOverlayItem {

    @Override
    public boolean equals(Object o) {
        // && evaluates the cast to T only when super.equals is true.
        return super.equals(o) && getIconKey().equals(((T) o).getIconKey());
    }

    @Override
    public int hashCode() {
        // Mixes in the icon key as equals does, so equal items hash the same.
        return super.hashCode() * 31 + getIconKey().hashCode();
    }
}
