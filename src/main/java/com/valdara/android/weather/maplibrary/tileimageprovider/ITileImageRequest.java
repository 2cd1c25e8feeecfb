package com.valdara.android.weather.maplibrary.tileimageprovider;

import com.valdara.android.weather.commons.instantiation.RestorableObject;
import com.valdara.android.weather.maplibrary.model.Tile;

/** A request for the image of a tile in a frame of a raster layer (0 is the latest frame). */
public interface ITileImageRequest extends RestorableObject {

    Tile getTile();

    /**
     * Larger indexes are older frames.
     */
    int getFrameIndex();
}
