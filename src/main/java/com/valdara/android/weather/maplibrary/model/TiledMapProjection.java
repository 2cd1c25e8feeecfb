/*
 * Computes a square pixel viewport at an integer zoom, centered on given geographic bounds, and
 * the pooled tiles that cover it. init sets scale, origin, size and the visible region, and
 * initializeOnScreenTiles must be called after it to fill the tile set from those values. Each
 * tile gets a wrapped column and a top-left screen offset. The projection owns the tiles it holds
 * and returns them to their pool when the set is refilled or the instance state is reset.
 */
package com.valdara.android.weather.maplibrary.model;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;
import com.valdara.android.weather.maplibrary.util.TileUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Projection of a square area at a whole tile zoom level, centered on given bounds, with the
 * tiles that cover it.
 */
public class TiledMapProjection extends MapProjection {

    private static final InstancesPool<TiledMapProjection> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(TiledMapProjection.class);

    private int zoom;
    private final Set<Tile> onScreenTiles = new LinkedHashSet<>();

    public static TiledMapProjection getInstance() {
        return INSTANCES_POOL.get();
    }

    public TiledMapProjection init(int size, GEOBounds bounds, int zoom) {
        this.zoom = zoom;
        // One unit of x spans TILE_SIZE * 2^zoom pixels, which is exactly tilesPerSide tiles; e.g.
        // zoom 2 gives 4 * TILE_SIZE.
        scale = TileUtils.TILE_SIZE * (double) (1L << zoom);
        double left = MercatorProjectionUtils.longitudeToX(bounds.getLeft());
        double right = MercatorProjectionUtils.longitudeToX(bounds.getRight());
        // When the bounds cross the seam, right maps below left; adding one unit makes right
        // larger, so the midpoint falls inside the crossing.
        if (right < left) {
            right += 1;
        }
        double centerY = (MercatorProjectionUtils.latitudeToY(bounds.getTop())
                + MercatorProjectionUtils.latitudeToY(bounds.getBottom())) / 2;
        // size / 2.0 / scale turns half the square from pixels into x units, so the square is
        // centered on the midpoint.
        originX = (left + right) / 2 - size / 2.0 / scale;
        // Wraps originX into [0, 1), so the first tile column computed later is never negative.
        originX -= Math.floor(originX);
        // originY is not wrapped; rows outside the world are dropped later by clamping.
        originY = centerY - size / 2.0 / scale;
        width = size;
        height = size;
        double endX = originX + size / scale;
        // The right edge is wrapped the same way, so the region's right longitude can be less than
        // its left when the square crosses the seam.
        setVisibleRegion(GEOBounds.getInstance().init(
                MercatorProjectionUtils.xToLongitude(originX),
                MercatorProjectionUtils.yToLatitude(originY),
                MercatorProjectionUtils.xToLongitude(endX - Math.floor(endX)),
                MercatorProjectionUtils.yToLatitude(originY + size / scale)));
        return this;
    }

    /** Finds the tiles of the zoom level that the area overlaps. */
    public void initializeOnScreenTiles() {
        // Releases the tiles from a previous call, so repeated calls do not keep old pooled tiles.
        clearTiles();
        int tilesPerSide = 1 << zoom;
        double originPxX = originX * scale;
        double originPxY = originY * scale;
        int firstX = (int) Math.floor(originPxX / TileUtils.TILE_SIZE);
        // Covers columns from the pixel at originPxX to the last pixel originPxX + width - 1;
        // lastX can exceed tilesPerSide - 1 when the square runs past the seam.
        int lastX = (int) Math.floor((originPxX + width - 1) / TileUtils.TILE_SIZE);
        // Rows are clamped to 0..tilesPerSide-1 rather than wrapped, so no tile is made above the
        // top or below the bottom.
        int firstY = Math.max(0, (int) Math.floor(originPxY / TileUtils.TILE_SIZE));
        int lastY = Math.min(tilesPerSide - 1, (int) Math.floor((originPxY + height - 1) / TileUtils.TILE_SIZE));
        for (int x = firstX; x <= lastX; x++) {
            for (int y = firstY; y <= lastY; y++) {
                // The double modulo keeps the column in 0..tilesPerSide-1; e.g. zoom 2, originPxX
                // 3.6 * TILE_SIZE and width 2 * TILE_SIZE give x 3 to 5 and columns 3, 0, 1.
                Tile tile = Tile.getInstance().init(((x % tilesPerSide) + tilesPerSide) % tilesPerSide,
                        y, zoom, TileUtils.TILE_SIZE);
                // The offset uses the unwrapped x, so wrapped columns are placed to the right of
                // the earlier ones instead of at the left edge.
                tile.getTopLeftScreenCoordinate().set((float) (x * TileUtils.TILE_SIZE - originPxX),
                        (float) (y * TileUtils.TILE_SIZE - originPxY));
                onScreenTiles.add(tile);
            }
        }
    }

    /**
     * Returns the live set, not a copy; its tiles go back to the pool on the next
     * initializeOnScreenTiles or restoreInstanceState.
     */
    public Set<Tile> getOnScreenTilesAsSet() {
        return onScreenTiles;
    }

    /**
     * Every tile in the set came from the pool in initializeOnScreenTiles or clone, so the set
     * owns them and returns each one before clearing.
     */
    private void clearTiles() {
        for (Tile tile : onScreenTiles) {
            tile.restore();
        }
        onScreenTiles.clear();
    }

    @Override
    public void restoreInstanceState() {
        super.restoreInstanceState();
        zoom = 0;
        clearTiles();
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public TiledMapProjection clone() {
        TiledMapProjection copy = getInstance();
        copyTo(copy);
        copy.zoom = zoom;
        // The copy holds clones of the tiles, so resetting either projection leaves the other's
        // tiles intact.
        for (Tile tile : onScreenTiles) {
            copy.onScreenTiles.add(tile.clone());
        }
        return copy;
    }
}
