/* Stand-in for Google Maps (Play services), which is not served for support-library code: keeps what the app sets. */
package com.google.android.gms.maps.model;

public interface TileProvider {

    Tile NO_TILE = new Tile(-1, -1, null);

    /** Called off the main thread; null means "not available now", NO_TILE "nothing here". */
    Tile getTile(int x, int y, int zoom);
}
