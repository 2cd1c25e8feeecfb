/*
 * Pooled Mercator mapping between geographic points and the pixels of a view that shows a given
 * region. init() turns the region into a world-coordinate origin and one pixels-per-world scale,
 * and derives the height from the region's latitudes. Both conversions wrap across the
 * antimeridian: forward by adding a full world width, back by taking the fraction. The projection
 * owns a copy of its region, which restore() and copyTo() manage.
 */
package com.valdara.android.weather.maplibrary.model;

import android.graphics.PointF;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;

/**
 * Mercator projection of a map view: screen pixel (0, 0) is the top-left of the visible region.
 * Pooled through getInstance() / restore().
 */
public class MapProjection extends AbstractRestorableObject {

    private static final InstancesPool<MapProjection> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(MapProjection.class);

    /** Pixels per world width; world coordinates as in MercatorProjectionUtils. */
    protected double scale;
    /**
     * World x of the region's left edge; screen x 0 maps here.
     */
    protected double originX;
    /**
     * World y of the region's top edge; screen y 0 maps here.
     */
    protected double originY;
    protected int width;
    protected int height;
    /**
     * Owned copy of the region; it is also what tells toScreenCoordinates whether the region
     * crosses the antimeridian.
     */
    protected GEOBounds visibleRegion;

    public static MapProjection getInstance() {
        return INSTANCES_POOL.get();
    }

    /** A view of the given width in pixels that shows the given region. */
    public MapProjection init(int width, GEOBounds visibleRegion) {
        // The width parameter is applied after these origins are computed, so the field width is
        // not yet set here.
        originX = MercatorProjectionUtils.longitudeToX(visibleRegion.getLeft());
        originY = MercatorProjectionUtils.latitudeToY(visibleRegion.getTop());
        double worldWidth = MercatorProjectionUtils.longitudeToX(visibleRegion.getRight()) - originX;
        // A region with left east of right crosses the antimeridian, so one world width is added;
        // left at world x 0.95 and right at 0.05 gives 0.10.
        if (worldWidth <= 0) {
            worldWidth += 1;
        }
        // For example, 1000 pixels over a world width of 0.10 gives a scale of 10000 pixels per
        // world.
        scale = width / worldWidth;
        this.width = width;
        // The height is derived rather than passed in, using the same scale in y as in x, so
        // pixels stay square.
        height = (int) Math.round((MercatorProjectionUtils.latitudeToY(visibleRegion.getBottom()) - originY) * scale);
        // A clone is stored, so the caller keeps its region.
        setVisibleRegion(visibleRegion.clone());
        return this;
    }

    /**
     * The region previously held is returned to its pool before being replaced.
     */
    protected void setVisibleRegion(GEOBounds region) {
        if (visibleRegion != null) {
            visibleRegion.restore();
        }
        visibleRegion = region;
    }

    public void toScreenCoordinates(GEOPoint point, PointF result) {
        double x = MercatorProjectionUtils.longitudeToX(point.getLongitude()) - originX;
        // In a region that crosses the antimeridian, points east of it come out with negative x
        // and are moved one world width to the right.
        if (x < 0 && visibleRegion != null && visibleRegion.getLeft() > visibleRegion.getRight()) {
            x += 1;
        }
        result.set((float) (x * scale),
                (float) ((MercatorProjectionUtils.latitudeToY(point.getLatitude()) - originY) * scale));
    }

    public void toGeoCoordinates(PointF point, GEOPoint result) {
        double x = originX + point.x / scale;
        // Taking only the fraction wraps screen points past the world's edge back into 0..1 before
        // they become a longitude.
        x -= Math.floor(x);
        result.init(MercatorProjectionUtils.yToLatitude(originY + point.y / scale),
                MercatorProjectionUtils.xToLongitude(x));
    }

    public GEOBounds getMapVisibleRegion() {
        return visibleRegion;
    }

    protected void copyTo(MapProjection copy) {
        copy.scale = scale;
        copy.originX = originX;
        copy.originY = originY;
        copy.width = width;
        copy.height = height;
        // Each projection holds its own region copy, so restoring one does not affect the other.
        copy.setVisibleRegion(visibleRegion == null ? null : visibleRegion.clone());
    }

    @Override
    public void restoreInstanceState() {
        scale = 0;
        originX = 0;
        originY = 0;
        width = 0;
        height = 0;
        // Setting a null region also gives back the one held, through setVisibleRegion.
        setVisibleRegion(null);
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public MapProjection clone() {
        MapProjection copy = getInstance();
        copyTo(copy);
        return copy;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{width=" + width + ", height=" + height
                + ", visibleRegion=" + visibleRegion + "}";
    }
}
