package com.valdara.android.weather.maplibrary.tileprovider;

import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.overlay.TiledOverlay;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageRequest;

/** Makes the tile image request for a tile that a tile provider is asked for. */
public interface TileImageRequestProvider {

    /**
     * The caller passes itself as tileProvider. TileImageProviderBackedTileProviderImpl restores
     * the returned request once the image is fetched.
     */
    ITileImageRequest getTileImageRequest(TiledOverlay.TileProvider tileProvider, Tile tile);
}
