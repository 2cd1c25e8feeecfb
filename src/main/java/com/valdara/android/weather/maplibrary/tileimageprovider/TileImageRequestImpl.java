/*
 * Pooled request for one tile in one frame: getInstance takes an instance from the shared pool and
 * fills it with its own tile copy, and restore returns it to the pool. Equality and hashing use
 * only tile and frame, so requests for the same tile and frame match as keys.
 */
package com.valdara.android.weather.maplibrary.tileimageprovider;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.Tile;

/**
 * Pooled through getInstance() / restore(); it owns a copy of the tile.
 */
public class TileImageRequestImpl extends AbstractRestorableObject implements ITileImageRequest {

    private static final InstancesPool<TileImageRequestImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(TileImageRequestImpl.class);

    private Tile tile;
    private int frameIndex;

    public static ITileImageRequest getInstance(Tile tile, int frameIndex) {
        TileImageRequestImpl request = INSTANCES_POOL.get();
        // Cloned so the caller keeps its own tile; restoreInstanceState releases this copy and
        // zeroes the frame for reuse.
        request.tile = tile.clone();
        request.frameIndex = frameIndex;
        return request;
    }

    @Override
    public Tile getTile() {
        return tile;
    }

    @Override
    public int getFrameIndex() {
        return frameIndex;
    }

    @Override
    public void restoreInstanceState() {
        if (tile != null) {
            tile.restore();
            tile = null;
        }
        frameIndex = 0;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public TileImageRequestImpl clone() {
        // Takes a fresh pooled instance, which the caller must restore.
        return (TileImageRequestImpl) getInstance(tile, frameIndex);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TileImageRequestImpl && frameIndex == ((TileImageRequestImpl) o).frameIndex
                && tile != null && tile.equals(((TileImageRequestImpl) o).tile);
    }

    @Override
    public int hashCode() {
        // E.g. a tile hash of 7 at frame 2 gives 7 * 31 + 2 = 219.
        return (tile == null ? 0 : tile.hashCode()) * 31 + frameIndex;
    }

    @Override
    public String toString() {
        return "TileImageRequest{" + tile + ", frame " + frameIndex + "}";
    }
}
