/*
 * Builds a pooled overlay item that projects a list of geographic points to the screen and draws
 * them as one closed path, filled, outlined or both. Items are taken with getInstance, set up by
 * init and handed back with restore. clone takes another pooled item with the same settings.
 * Region tests first try the base class test, then an even-odd point-in-polygon test on the
 * region's screen center.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;

import java.util.List;

/**
 * A closed outline, filled and/or outlined.
 */
public class PolygonDrawableOverlayItemImpl extends AbstractMultiPointOverlayItem<PolygonDrawableOverlayItemImpl> {

    /**
     * Shared by every instance of this class: getInstance takes items from it and restore hands
     * them back, so one object can later serve another polygon.
     */
    private static final InstancesPool<PolygonDrawableOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(PolygonDrawableOverlayItemImpl.class);

    private int outlineColor;
    private int fillColor;
    private boolean drawFilled;
    private boolean drawOutlined;

    public static PolygonDrawableOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    /**
     * Returns this so getInstance().init(...) can be chained, as clone does; every field of this
     * class is set here, so no setting from an earlier pooled use remains.
     */
    public PolygonDrawableOverlayItemImpl init(List<GEOPoint> outline, float outlineThickness, int outlineColor,
                                               int fillColor, boolean drawFilled, boolean drawOutlined) {
        initPoints(outline, outlineThickness);
        this.outlineColor = outlineColor;
        this.fillColor = fillColor;
        this.drawFilled = drawFilled;
        this.drawOutlined = drawOutlined;
        return this;
    }

    @Override
    public void draw(Context context, Canvas canvas, MapProjection projection) {
        // true makes a closed path, so the last point joins the first; the fill and the outline
        // both draw this one path.
        Path path = toPath(toScreen(projection), true);
        // A new Paint starts in FILL style, so the first drawPath fills the shape; the outline
        // pass below switches the same paint to STROKE.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawFilled) {
            paint.setColor(fillColor);
            canvas.drawPath(path, paint);
        }
        // The outline is drawn after the fill so that it lies on top of it.
        if (drawOutlined) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(outlineColor);
            canvas.drawPath(path, paint);
        }
    }

    /** Also true when the region's center lies inside the outline. */
    @Override
    public boolean isInRegion(GEOBounds region, MapProjection projection, double maxDistance) {
        if (super.isInRegion(region, projection, maxDistance)) {
            return true;
        }
        RectF rect = toScreenRect(region, projection);
        List<PointF> screen = toScreen(projection);
        boolean inside = false;
        // j trails i by one vertex and starts at the last one, so each pass checks edge (j, i),
        // including the closing edge. Example: square (0,0),(10,0),(10,10),(0,10) with center
        // (5,5): only the edges at x=10 and x=0 cross y=5, only 10 lies right of 5, so inside
        // flips once to true.
        for (int i = 0, j = screen.size() - 1; i < screen.size(); j = i++) {
            PointF a = screen.get(i);
            PointF b = screen.get(j);
            // Only edges that straddle the center's horizontal line pass the first test, which
            // also keeps b.y - a.y from being zero in the division.
            if ((a.y > rect.centerY()) != (b.y > rect.centerY())
                    && rect.centerX() < (b.x - a.x) * (rect.centerY() - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        // With an empty point list the loop never runs and the result is false.
        return inside;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public PolygonDrawableOverlayItemImpl clone() {
        // The copy comes from the pool and gets this item's points, width and colors before
        // copyBase is applied to it.
        return copyBase(getInstance().init(points, strokeWidth, outlineColor, fillColor, drawFilled, drawOutlined));
    }
}
