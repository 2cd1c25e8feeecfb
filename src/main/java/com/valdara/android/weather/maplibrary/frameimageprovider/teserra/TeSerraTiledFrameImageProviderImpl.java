/*
 * Draws one frame of a tiled raster overlay into a new bitmap, for frames served through the
 * cached base provider. It takes the camera's visible region and tile zoom from the request, finds
 * the tile columns and rows that cover the region, and fetches each tile's image for the request's
 * frame index. Each image found is scaled onto the canvas at the screen rectangle of its tile's
 * corners. Pooled helpers are handed back as soon as they are done, and the frame is returned only
 * if at least one tile was drawn.
 */
package com.valdara.android.weather.maplibrary.frameimageprovider.teserra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageRequest;
import com.valdara.android.weather.maplibrary.frameimageprovider.FramesCache;
import com.valdara.android.weather.maplibrary.frameimageprovider.BitmapFrameImage;
import com.valdara.android.weather.maplibrary.frameimageprovider.TiledFrameImageRequestImpl;
import com.valdara.android.weather.maplibrary.frameimageprovider.wu.AbstractCachedDSWUFrameImageProvider;
import com.valdara.android.weather.maplibrary.model.AbstractFrameImage;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;
import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.model.TileImage;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageProvider;
import com.valdara.android.weather.maplibrary.tileimageprovider.ITileImageRequest;
import com.valdara.android.weather.maplibrary.tileimageprovider.TileImageRequestImpl;
import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;
import com.valdara.android.weather.maplibrary.util.TileUtils;

import java.io.File;

/**
 * Frames of a TeSerra raster layer, drawn from the layer's tiles that cover the visible region,
 * and kept in a files cache of the given size.
 */
public class TeSerraTiledFrameImageProviderImpl extends AbstractCachedDSWUFrameImageProvider {

    /**
     * Supplies the tile images and frame timestamps; shared by every frame this provider draws.
     */
    private final ITileImageProvider tileImageProvider;

    public TeSerraTiledFrameImageProviderImpl(Context context, ITileImageProvider tileImageProvider,
                                              String overlayId, int cacheSizeMb) {
        // The cache name is built from the overlay id, so two overlays get two different names,
        // and the size in megabytes goes unchanged to the base class.
        super(context, "frames_" + overlayId, cacheSizeMb);
        this.tileImageProvider = tileImageProvider;
    }

    @Override
    protected FramesCache createCache(File cacheFolder) {
        return new FramesCache(cacheFolder);
    }

    @Override
    protected AbstractFrameImage loadFrameImage(FrameImageRequest frameImageRequest) {
        // The cast makes any request that is not a TiledFrameImageRequestImpl throw
        // ClassCastException here, which the base worker logs and reports as a failure.
        TiledFrameImageRequestImpl request = (TiledFrameImageRequestImpl) frameImageRequest;
        GEOBounds region = request.getMapCameraPosition().getVisibleRegion();
        int zoom = request.getMapCameraPosition().getTilesZoom();
        // Tiles per side of the world at this zoom; zoom 3 gives 1 << 3 = 8 columns and 8 rows.
        int tilesPerSide = 1 << zoom;
        // The frame is as large as the requested image, but the projection below sets its scale
        // from the width alone.
        Bitmap bitmap = Bitmap.createBitmap(request.getImageWidth(), request.getImageHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Maps the region's top-left to bitmap pixel (0, 0), so tile corners projected with it
        // land in bitmap coordinates.
        MapProjection projection = MapProjection.getInstance().init(bitmap.getWidth(), region);
        GEOPoint corner = GEOPoint.getInstance();
        PointF topLeft = new PointF();
        PointF bottomRight = new PointF();
        // World x in tile units, truncated to a column index; with 8 tiles per side, a left edge
        // at world x 0.30 gives 2.4 and so column 2.
        int firstX = (int) (MercatorProjectionUtils.longitudeToX(region.getLeft()) * tilesPerSide);
        int lastX = (int) (MercatorProjectionUtils.longitudeToX(region.getRight()) * tilesPerSide);
        int firstY = (int) (MercatorProjectionUtils.latitudeToY(region.getTop()) * tilesPerSide);
        int lastY = (int) (MercatorProjectionUtils.latitudeToY(region.getBottom()) * tilesPerSide);
        boolean drawn = false;
        try {
            // Clamping keeps indices inside 0..tilesPerSide-1 even when the region's edges project
            // slightly outside the world.
            for (int x = Math.max(0, firstX); x <= Math.min(tilesPerSide - 1, lastX); x++) {
                for (int y = Math.max(0, firstY); y <= Math.min(tilesPerSide - 1, lastY); y++) {
                    Tile tile = Tile.getInstance().init(x, y, zoom, TileUtils.TILE_SIZE);
                    ITileImageRequest tileRequest = TileImageRequestImpl.getInstance(tile, request.getFrameIndex());
                    TileImage tileImage = tileImageProvider.getTileImage(tileRequest);
                    // The tile and the tile request go back to their pools right after the fetch,
                    // and only the returned TileImage is used below.
                    tileRequest.restore();
                    tile.restore();
                    if (tileImage != null) {
                        // The tile's top-left corner is the geographic point at world fractions
                        // x/n and y/n; the next call projects (x+1, y+1), which is the
                        // bottom-right corner.
                        projection.toScreenCoordinates(corner.init(
                                MercatorProjectionUtils.yToLatitude(y / (double) tilesPerSide),
                                MercatorProjectionUtils.xToLongitude(x / (double) tilesPerSide)), topLeft);
                        projection.toScreenCoordinates(corner.init(
                                MercatorProjectionUtils.yToLatitude((y + 1) / (double) tilesPerSide),
                                MercatorProjectionUtils.xToLongitude((x + 1) / (double) tilesPerSide)), bottomRight);
                        // A null source rectangle draws the whole tile, stretched into the
                        // destination rectangle, so tiles of a lower-resolution zoom still fill
                        // their area.
                        canvas.drawBitmap(tileImage.getBitmap(), null,
                                new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y), null);
                        // The tile image is given back only after it has been drawn.
                        tileImage.restore();
                        drawn = true;
                    }
                }
            }
        } finally {
            // The finally block returns the point and the projection to their pools even when the
            // tile provider throws.
            corner.restore();
            projection.restore();
        }
        // Null when no tile had an image, which the base worker reports to listeners as a failed
        // request.
        return drawn ? BitmapFrameImage.getInstance(region, tileImageProvider.getFrameTimestamp(request.getFrameIndex()),
                bitmap) : null;
    }
}
