package com.valdara.android.weather.maplibrary.tileimageprovider;

import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.model.TileImage;

import java.util.Set;

/**
 * Gives the tile images of the frames of a raster layer.
 */
public interface ITileImageProvider {

    void onCreate();

    void onDestroy();

    /** Loads the image in the background and tells the listeners. */
    void request(ITileImageRequest request);

    /**
     * A cancelled request is not reported to the listeners.
     */
    void cancel(ITileImageRequest request);

    /** Waits for the image; null when there is none. The caller restores it. */
    TileImage getTileImage(ITileImageRequest request);

    /** The tiles now needed; requests for other tiles are dropped. */
    void onTilesGridChanged(Set<Tile> tiles);

    void addTileImageRequestListener(ITileImageRequestListener listener);

    void removeTileImageRequestListener(ITileImageRequestListener listener);

    /** The time of the frame's data, or 0 when not known yet. */
    long getFrameTimestamp(int frameIndex);
}
