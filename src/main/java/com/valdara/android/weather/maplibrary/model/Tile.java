/*
 * Pooled map tile address (column, row, zoom) with its pixel size and an optional screen position
 * for its top-left corner. The screen point is created lazily from its own pool the first time it
 * is asked for. Restoring the tile gives the point back. Equality and hashing use only the address
 * and size, so a tile's placement on screen does not change which tile it is.
 */
package com.valdara.android.weather.maplibrary.model;

import com.valdara.android.weather.commons.graphics.RestorablePointF;
import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * Map tile x, y at a zoom level (x eastwards, y southwards, 2^zoom tiles per side), with its size
 * in pixels and, when placed by a projection, its top-left corner on screen.
 * Pooled through getInstance() / restore().
 */
public class Tile extends AbstractRestorableObject {

    /**
     * Growable pool shared by getInstance(), clone() and restore().
     */
    private static final InstancesPool<Tile> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(Tile.class);

    private int x;
    private int y;
    private int zoom;
    private int size;
    /**
     * Stays null until first asked for, so tiles that are never placed on screen take no point
     * from the pool.
     */
    private RestorablePointF topLeftScreenCoordinate;

    public static Tile getInstance() {
        return INSTANCES_POOL.get();
    }

    public Tile init(int x, int y, int zoom, int size) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
        this.size = size;
        return this;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZoom() {
        return zoom;
    }

    public int getSize() {
        return size;
    }

    public RestorablePointF getTopLeftScreenCoordinate() {
        // The first call takes a point from the pool; later calls return that same object, so
        // callers set it in place.
        if (topLeftScreenCoordinate == null) {
            topLeftScreenCoordinate = RestorablePointF.getInstance();
        }
        return topLeftScreenCoordinate;
    }

    @Override
    public void restoreInstanceState() {
        // Zeroing first makes a restored tile read as column 0, row 0, zoom 0, size 0.
        init(0, 0, 0, 0);
        if (topLeftScreenCoordinate != null) {
            // The point belongs to the tile and goes back to its pool with it.
            topLeftScreenCoordinate.restore();
            topLeftScreenCoordinate = null;
        }
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public Tile clone() {
        Tile copy = getInstance().init(x, y, zoom, size);
        // The screen point is copied by value into the copy's own pooled point, and only if this
        // tile has one.
        if (topLeftScreenCoordinate != null) {
            copy.getTopLeftScreenCoordinate().set(topLeftScreenCoordinate);
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tile)) return false;
        Tile t = (Tile) o;
        // The screen coordinate is left out, so the same tile placed at two positions is still
        // equal.
        return x == t.x && y == t.y && zoom == t.zoom && size == t.size;
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals; for x 1, y 2, zoom 3, size 256 it gives ((31
        // + 2) * 31 + 3) * 31 + 256 = 32062.
        return ((x * 31 + y) * 31 + zoom) * 31 + size;
    }

    @Override
    public String toString() {
        return "Tile{x=" + x + ", y=" + y + ", zoom=" + zoom + ", size=" + size + "}";
    }
}
