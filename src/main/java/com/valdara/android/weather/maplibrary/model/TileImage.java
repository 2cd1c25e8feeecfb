/*
 * Pairs a pooled copy of a tile with its bitmap, taken from and returned to a shared growable
 * pool. init clones the tile and releases any tile held before, so each object owns its own tile
 * copy. restoreInstanceState hands that copy back and drops the bitmap reference.
 */
package com.valdara.android.weather.maplibrary.model;

import android.graphics.Bitmap;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * The image of a tile. It owns a copy of the tile. Pooled through getInstance() / restore().
 */
public class TileImage extends AbstractRestorableObject {

    private static final InstancesPool<TileImage> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(TileImage.class);

    private Tile tile;
    private Bitmap bitmap;

    public static TileImage getInstance() {
        return INSTANCES_POOL.get();
    }

    public TileImage init(Tile tile, Bitmap bitmap) {
        // Returns an earlier tile copy to its pool first, so calling init again on a reused object
        // does not leave the old copy outstanding.
        if (this.tile != null) {
            this.tile.restore();
        }
        // The caller keeps ownership of the tile it passed; the bitmap reference is stored as is.
        this.tile = tile.clone();
        this.bitmap = bitmap;
        return this;
    }

    public Tile getTile() {
        return tile;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void restoreInstanceState() {
        if (tile != null) {
            tile.restore();
            tile = null;
        }
        bitmap = null;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public TileImage clone() {
        // The copy gets a fresh tile clone through init but refers to the same bitmap object.
        return getInstance().init(tile, bitmap);
    }

    @Override
    public String toString() {
        return "TileImage{tile=" + tile + ", bitmap=" + bitmap + "}";
    }
}
