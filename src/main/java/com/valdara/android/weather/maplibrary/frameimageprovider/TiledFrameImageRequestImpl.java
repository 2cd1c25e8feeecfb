/*
 * Describes one animation frame for tiled rendering and turns that description into a cache key.
 * getInstance fills a pooled request and clones the camera position. restore() returns the request
 * to the pool, and restoreInstanceState releases that clone. Image size, cache key, equality and
 * hash all come from the frame index, the camera's tiles zoom and visible region, and the scaled
 * image size.
 */
package com.valdara.android.weather.maplibrary.frameimageprovider;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.FrameInfo;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;

import java.util.Locale;

/**
 * A frame made of the tiles that cover the visible region of the camera, at the camera's tiles
 * zoom, as a bitmap of the map size times scaleFactor. Pooled through getInstance() / restore();
 * it owns a copy of the camera position.
 */
public class TiledFrameImageRequestImpl extends AbstractRestorableObject implements FrameImageRequest {

    private static final InstancesPool<TiledFrameImageRequestImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(TiledFrameImageRequestImpl.class);

    private FrameInfo frameInfo;
    private double scaleFactor;
    private int frameIndex;
    private MapCameraPosition mapCameraPosition;
    private int mapVisibleAreaWidth;
    private int mapVisibleAreaHeight;

    public static TiledFrameImageRequestImpl getInstance(FrameInfo frameInfo, double scaleFactor, int frameIndex,
                                                         MapCameraPosition mapCameraPosition,
                                                         int mapVisibleAreaWidth, int mapVisibleAreaHeight) {
        TiledFrameImageRequestImpl request = INSTANCES_POOL.get();
        request.frameInfo = frameInfo;
        request.scaleFactor = scaleFactor;
        request.frameIndex = frameIndex;
        // Cloned so that later changes to the caller's camera position do not alter this request's
        // key; restoreInstanceState restores this copy.
        request.mapCameraPosition = mapCameraPosition.clone();
        request.mapVisibleAreaWidth = mapVisibleAreaWidth;
        request.mapVisibleAreaHeight = mapVisibleAreaHeight;
        return request;
    }

    @Override
    public int getFrameIndex() {
        return frameIndex;
    }

    public MapCameraPosition getMapCameraPosition() {
        return mapCameraPosition;
    }

    public int getImageWidth() {
        // Rounds to the nearest pixel: a 1081-pixel wide area at scale 0.5 gives 540.5, which
        // rounds to 541.
        return (int) Math.round(mapVisibleAreaWidth * scaleFactor);
    }

    public int getImageHeight() {
        return (int) Math.round(mapVisibleAreaHeight * scaleFactor);
    }

    @Override
    public String getCacheKey() {
        GEOBounds region = mapCameraPosition.getVisibleRegion();
        // Locale.US keeps the decimal point a dot on every device, so keys stay stable as file
        // names. Frame 3, tiles zoom 7, region -10.5, 50.25, 2.0, 40.0 and a 540x960 image give
        // 3_7_-10.50000_50.25000_2.00000_40.00000_540x960. Regions whose coordinates round to the
        // same five decimals share a key, and frameInfo is not part of it.
        return String.format(Locale.US, "%d_%d_%.5f_%.5f_%.5f_%.5f_%dx%d", frameIndex,
                mapCameraPosition.getTilesZoom(), region.getLeft(), region.getTop(), region.getRight(),
                region.getBottom(), getImageWidth(), getImageHeight());
    }

    @Override
    public void restoreInstanceState() {
        // After the first restore the field is null, so a second call skips releasing it.
        if (mapCameraPosition != null) {
            mapCameraPosition.restore();
            mapCameraPosition = null;
        }
        frameInfo = null;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public TiledFrameImageRequestImpl clone() {
        // getInstance gives the new request its own copy of the camera position, so the original
        // and the clone can be restored independently.
        return getInstance(frameInfo, scaleFactor, frameIndex, mapCameraPosition, mapVisibleAreaWidth,
                mapVisibleAreaHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by cache key; a restored request, whose camera position is null, equals
        // nothing.
        return o instanceof TiledFrameImageRequestImpl && mapCameraPosition != null
                && getCacheKey().equals(((TiledFrameImageRequestImpl) o).getCacheKey());
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal keys give equal hashes, and restored requests hash to 0.
        return mapCameraPosition == null ? 0 : getCacheKey().hashCode();
    }

    @Override
    public String toString() {
        // Prints "restored" instead of building a key once the camera position has been released.
        return "TiledFrameImageRequest{" + (mapCameraPosition == null ? "restored" : getCacheKey()) + ", "
                + frameInfo + "}";
    }
}
