/*
 * Draws a pooled overlay item as an open, stroked path through projected geographic points, in one
 * color and with an optional PathEffect such as dashes. Items are taken with getInstance, set up
 * by init and handed back with restore, and restoreInstanceState also lets go of the path effect.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;

import java.util.List;

/**
 * A line through positions in one color, with an optional path effect (dashes).
 */
public class PolylineDrawableOverlayItemImpl extends AbstractMultiPointOverlayItem<PolylineDrawableOverlayItemImpl> {

    private static final InstancesPool<PolylineDrawableOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(PolylineDrawableOverlayItemImpl.class);

    private int color;
    private PathEffect pathEffect;

    public static PolylineDrawableOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    public PolylineDrawableOverlayItemImpl init(List<GEOPoint> points, float strokeWidth, int color,
                                                PathEffect pathEffect) {
        initPoints(points, strokeWidth);
        this.color = color;
        this.pathEffect = pathEffect;
        return this;
    }

    @Override
    public void draw(Context context, Canvas canvas, MapProjection projection) {
        // A new Paint is built on each draw; STROKE is needed because the default FILL would fill
        // the area that the open path encloses.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        // A null pathEffect clears any effect and gives a solid line.
        paint.setPathEffect(pathEffect);
        // false leaves the path open, so the last point is not joined back to the first.
        canvas.drawPath(toPath(toScreen(projection), false), paint);
    }

    @Override
    public void restoreInstanceState() {
        super.restoreInstanceState();
        // Dropping the reference keeps a pooled item from holding a PathEffect; the primitive
        // fields are overwritten by the next init.
        pathEffect = null;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public PolylineDrawableOverlayItemImpl clone() {
        // The copy gets the same PathEffect object, not a copy of it.
        return copyBase(getInstance().init(points, strokeWidth, color, pathEffect));
    }
}
