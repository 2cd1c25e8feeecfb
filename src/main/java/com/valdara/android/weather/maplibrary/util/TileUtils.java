package com.valdara.android.weather.maplibrary.util;

import android.content.Context;

import com.valdara.android.weather.maplibrary.model.GEOBounds;

/**
 * Tile grid math for 256 pixel map tiles.
 */
public final class TileUtils {

    public static final int TILE_SIZE = 256;

    public static final int MAX_ZOOM_LEVEL = 21;

    private TileUtils() {
    }

    /** Highest zoom level at which the bounds fit into a square of areaSize pixels. */
    public static int calculateTilesZoomLevel(Context context, GEOBounds bounds, int areaSize) {
        double width = MercatorProjectionUtils.longitudeToX(bounds.getRight())
                - MercatorProjectionUtils.longitudeToX(bounds.getLeft());
        // Bounds that cross the 180th meridian have right west of left. Adding 1 wraps the width:
        // left 170 and right -170 give 20/360.
        if (width < 0) {
            width += 1;
        }
        double height = MercatorProjectionUtils.latitudeToY(bounds.getBottom())
                - MercatorProjectionUtils.latitudeToY(bounds.getTop());
        double span = Math.max(width, height);
        int zoom = 0;
        // Each level doubles the world's size in pixels (256 << zoom). With span 0.25 and areaSize
        // 512, zoom 3 fits (512 px) and zoom 4 does not. A span of 0 gives MAX_ZOOM_LEVEL.
        while (zoom < MAX_ZOOM_LEVEL && span * TILE_SIZE * (1L << (zoom + 1)) <= areaSize) {
            zoom++;
        }
        return zoom;
    }
}
