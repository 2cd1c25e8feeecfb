package com.valdara.android.weather.maplibrary.overlay;

import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.model.TileImage;

/**
 * Overlay of map tiles that a TileProvider gives.
 */
public interface TiledOverlay<M> extends Overlay<M> {

    interface TileProvider {
        /**
         * Called off the main thread; waits until the image of the tile is there. The caller
         * restores the returned image. Null when the tile has no image.
         */
        TileImage getTileImage(Tile tile);
    }

    /**
     * Tiles are asked for from this provider off the main thread, one blocking call per tile.
     */
    void setTileProvider(TileProvider tileProvider);

    /** 0 opaque to 1 invisible. */
    void setTransparency(float transparency);

    /** Drops the tiles shown, so that they are asked for again. */
    void clear();
}
