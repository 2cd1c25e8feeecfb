/*
 * Pooled pair of a camera position and the map view's pixel size, which is what an overlay needs
 * to draw. init() gives back any camera held from before and clones the new one, so the caller
 * keeps its own. Restoring the state returns the camera copy and, through it, the camera's target
 * and region.
 */
package com.valdara.android.weather.maplibrary.model;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * What an overlay needs to draw: the camera (an owned copy) and the map view size.
 * Pooled through getInstance() / restore().
 */
public class MapVisibleAreaState extends AbstractRestorableObject {

    /**
     * Growable pool shared by getInstance(), clone() and restore().
     */
    private static final InstancesPool<MapVisibleAreaState> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(MapVisibleAreaState.class);

    private MapCameraPosition mapCameraPosition;
    private int mapViewWidth;
    private int mapViewHeight;

    public static MapVisibleAreaState getInstance() {
        return INSTANCES_POOL.get();
    }

    public MapVisibleAreaState init(MapCameraPosition mapCameraPosition, int mapViewWidth, int mapViewHeight) {
        // Returns any camera copy held from before, so re-initialising a reused instance does not
        // leak it.
        restoreInstanceState();
        // A deep copy: MapCameraPosition.clone also clones its target and region.
        this.mapCameraPosition = mapCameraPosition.clone();
        this.mapViewWidth = mapViewWidth;
        this.mapViewHeight = mapViewHeight;
        return this;
    }

    public MapCameraPosition getMapCameraPosition() {
        return mapCameraPosition;
    }

    public int getMapViewWidth() {
        return mapViewWidth;
    }

    public int getMapViewHeight() {
        return mapViewHeight;
    }

    @Override
    public void restoreInstanceState() {
        // The null check makes a second restore, or restoring an instance never initialised,
        // harmless.
        if (mapCameraPosition != null) {
            mapCameraPosition.restore();
            mapCameraPosition = null;
        }
        mapViewWidth = 0;
        mapViewHeight = 0;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public MapVisibleAreaState clone() {
        // Deep copy from the pool, because init() clones the camera again.
        return getInstance().init(mapCameraPosition, mapViewWidth, mapViewHeight);
    }

    @Override
    public String toString() {
        return "MapVisibleAreaState{camera=" + mapCameraPosition + ", width=" + mapViewWidth
                + ", height=" + mapViewHeight + "}";
    }
}
