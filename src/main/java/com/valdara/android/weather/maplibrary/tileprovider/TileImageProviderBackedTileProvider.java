package com.valdara.android.weather.maplibrary.tileprovider;

import com.valdara.android.weather.maplibrary.overlay.TiledOverlay;

/** A tile provider of a tiled overlay that takes its tiles from a tile image provider. */
public interface TileImageProviderBackedTileProvider extends TiledOverlay.TileProvider {

    void onCreate();

    void onDestroy();
}
