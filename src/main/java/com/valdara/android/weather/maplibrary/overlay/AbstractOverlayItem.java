package com.valdara.android.weather.maplibrary.overlay;

import android.graphics.PointF;
import android.graphics.RectF;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;

/**
 * Base of overlay items: z-index and min zoom level. T is the item's own class, so that
 * setMinZoomLevel chains.
 */
public abstract class AbstractOverlayItem<T extends AbstractOverlayItem<T>> extends AbstractRestorableObject
        implements OverlayItem {

    protected float zIndex;
    protected float minZoomLevel;

    /**
     * The unchecked cast holds only while each subclass passes its own class as T, as the bound
     * intends.
     */
    @SuppressWarnings("unchecked")
    public T setMinZoomLevel(float minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
        return (T) this;
    }

    @Override
    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    @Override
    public float getMaxZoomLevel() {
        // There is no upper zoom bound, so a zoom check against this always passes.
        return Float.MAX_VALUE;
    }

    @Override
    public float getZIndex() {
        return zIndex;
    }

    @Override
    public void restoreInstanceState() {
        // Resets the base fields so that an instance handed out again by getInstance does not keep
        // the previous z-index or min zoom.
        zIndex = 0;
        minZoomLevel = 0;
    }

    /** Copies the base fields into a copy made by clone(). */
    protected T copyBase(T copy) {
        copy.zIndex = zIndex;
        copy.minZoomLevel = minZoomLevel;
        return copy;
    }

    /** The screen rectangle of a region under a projection. */
    protected static RectF toScreenRect(GEOBounds region, MapProjection projection) {
        PointF topLeft = toScreen(region.getTop(), region.getLeft(), projection);
        PointF bottomRight = toScreen(region.getBottom(), region.getRight(), projection);
        RectF rect = new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
        // The projection may put the top edge below the bottom edge on screen. Sorting makes left
        // <= right and top <= bottom, which RectF.intersects needs.
        rect.sort();
        return rect;
    }

    protected static PointF toScreen(double latitude, double longitude, MapProjection projection) {
        // The point comes from getInstance and is restored right after conversion. The returned
        // PointF is new, so the caller can keep it.
        GEOPoint point = GEOPoint.getInstance().init(latitude, longitude);
        PointF screen = new PointF();
        projection.toScreenCoordinates(point, screen);
        point.restore();
        return screen;
    }

    /** True when a width x height rectangle centered on the point, scaled by factor, overlaps the region. */
    protected static boolean isFootprintInRegion(GEOPoint center, float width, float height, GEOBounds region,
                                                 MapProjection projection, double factor) {
        PointF at = toScreen(center.getLatitude(), center.getLongitude(), projection);
        // The factor scales the whole footprint: width 20 with factor 1.5 gives a half width of
        // 15.
        float halfWidth = (float) (width * factor / 2);
        float halfHeight = (float) (height * factor / 2);
        // RectF.intersects uses strict comparisons, so rectangles that only touch at an edge do
        // not count.
        return RectF.intersects(toScreenRect(region, projection),
                new RectF(at.x - halfWidth, at.y - halfHeight, at.x + halfWidth, at.y + halfHeight));
    }
}
