/*
 * Adapts an image provider to the overlay's tile provider interface. Lifecycle calls are forwarded
 * unchanged, and each tile asked for is turned into a request by the request provider and answered
 * by a blocking image lookup.
 */
package com.valdara.android.weather.maplibrary.tileprovider;

import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.model.TileImage;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageProvider;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageRequest;

public class TileImageProviderBackedTileProviderImpl implements TileImageProviderBackedTileProvider {

    private final ITileImageProvider tileImageProvider;
    private final TileImageRequestProvider tileImageRequestProvider;

    public TileImageProviderBackedTileProviderImpl(ITileImageProvider tileImageProvider,
                                                   TileImageRequestProvider tileImageRequestProvider) {
        this.tileImageProvider = tileImageProvider;
        this.tileImageRequestProvider = tileImageRequestProvider;
    }

    @Override
    public void onCreate() {
        tileImageProvider.onCreate();
    }

    @Override
    public void onDestroy() {
        tileImageProvider.onDestroy();
    }

    @Override
    public TileImage getTileImage(Tile tile) {
        // The request is owned here and restored in the finally block, even when the lookup
        // throws; the image, or null, goes back to the overlay.
        ITileImageRequest request = tileImageRequestProvider.getTileImageRequest(this, tile);
        try {
            return tileImageProvider.getTileImage(request);
        } finally {
            request.restore();
        }
    }
}
