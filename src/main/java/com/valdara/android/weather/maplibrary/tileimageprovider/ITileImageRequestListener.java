package com.valdara.android.weather.maplibrary.tileimageprovider;

import com.valdara.android.weather.maplibrary.model.TileImage;

/**
 * Told, on a worker thread, how a request ended; the image and the request are restored by the
 * provider once the call returns.
 */
public interface ITileImageRequestListener {

    /**
     * Clone the image or the request to keep it past this call.
     */
    void onTileImageRequestSucceeded(ITileImageProvider tileImageProvider, ITileImageRequest tileImageRequest,
                                     TileImage tileImage);

    void onTileImageRequestFailed(ITileImageProvider tileImageProvider, ITileImageRequest tileImageRequest);
}
