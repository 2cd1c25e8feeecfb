/* Stand-in for Google Maps (Play services), which is not served for support-library code: keeps what the app sets. */
package com.google.android.gms.maps.model;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the tiles that its provider gave for the map's camera, keyed "zoom/x/y". */
public final class TileOverlay {

    private final List<TileOverlay> owner;
    private final TileOverlayOptions options;
    private final Map<String, Tile> tiles = new ConcurrentHashMap<>();
    private final Runnable onCacheCleared;

    public TileOverlay(List<TileOverlay> owner, TileOverlayOptions options, Runnable onCacheCleared) {
        this.owner = owner;
        this.options = options;
        this.onCacheCleared = onCacheCleared;
    }

    public TileProvider getTileProvider() {
        return options.tileProvider;
    }

    public void setTransparency(float transparency) {
        options.transparency = transparency;
    }

    /** Drops the tiles; the map asks the provider again. */
    public void clearTileCache() {
        tiles.clear();
        onCacheCleared.run();
    }

    /** Stand-in only: the tiles loaded so far. */
    public Map<String, Tile> getTiles() {
        return tiles;
    }

    public void remove() {
        owner.remove(this);
    }
}
