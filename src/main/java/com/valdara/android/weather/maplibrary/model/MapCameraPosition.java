/*
 * Pooled snapshot of a map camera that owns its own copies of the target point and the visible
 * region. init() first gives back any copies held from before, then clones the ones passed in, so
 * callers keep theirs. The zoom is stored once as a float and read three ways: precise, truncated,
 * or rounded up for tile loading.
 */
package com.valdara.android.weather.maplibrary.model;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * Camera of a map: target, bearing, zoom (precise, whole, and the tile zoom used for it) and the
 * visible region. Owns copies of target and region. Pooled through getInstance() / restore().
 */
public class MapCameraPosition extends AbstractRestorableObject {

    private static final InstancesPool<MapCameraPosition> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(MapCameraPosition.class);

    private GEOPoint target;
    private float bearing;
    private float preciseZoom;
    private GEOBounds visibleRegion;

    public static MapCameraPosition getInstance() {
        return INSTANCES_POOL.get();
    }

    public MapCameraPosition init(GEOPoint target, float bearing, float preciseZoom, GEOBounds visibleRegion) {
        // Restoring first gives back a previous target and region, so re-initialising a reused
        // instance does not leak them.
        restoreInstanceState();
        // Both the target and the region are cloned; the caller may restore its arguments right
        // after this call.
        this.target = target.clone();
        this.bearing = bearing;
        this.preciseZoom = preciseZoom;
        this.visibleRegion = visibleRegion.clone();
        return this;
    }

    public GEOPoint getTarget() {
        return target;
    }

    public float getBearing() {
        return bearing;
    }

    public float getPreciseZoom() {
        return preciseZoom;
    }

    public int getZoom() {
        // The cast drops the fraction, so 3.7 gives 3.
        return (int) preciseZoom;
    }

    /** Tiles of this zoom level show at least at their own size. */
    public int getTilesZoom() {
        // Rounds up, so 3.2 gives tile zoom 4 while getZoom() gives 3; a whole 3.0 gives 3 for
        // both.
        return (int) Math.ceil(preciseZoom);
    }

    public GEOBounds getVisibleRegion() {
        // The owned copy; it lives only until this position is restored or re-initialised.
        return visibleRegion;
    }

    @Override
    public void restoreInstanceState() {
        if (target != null) {
            target.restore();
            target = null;
        }
        // The null checks make restoring an empty or already restored instance harmless.
        if (visibleRegion != null) {
            visibleRegion.restore();
            visibleRegion = null;
        }
        bearing = 0;
        preciseZoom = 0;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public MapCameraPosition clone() {
        // Deep copy, because init() clones the target and the region into the new pooled instance.
        return getInstance().init(target, bearing, preciseZoom, visibleRegion);
    }

    @Override
    public String toString() {
        return "MapCameraPosition{target=" + target + ", bearing=" + bearing + ", zoom=" + preciseZoom
                + ", visibleRegion=" + visibleRegion + "}";
    }
}
