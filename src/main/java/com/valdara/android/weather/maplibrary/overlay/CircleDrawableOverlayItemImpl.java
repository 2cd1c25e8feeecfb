/*
 * A pooled drawable item that paints a circle of radius pixels around its position: first a fill
 * in color, then an outline of strokeWidth in strokeColor. init sets position and style, and clone
 * makes a pooled copy with the same fields plus the base z-index and min zoom.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;

/**
 * A filled circle with a stroke, centered on a position; radius in pixels.
 */
public class CircleDrawableOverlayItemImpl
        extends AbstractPointOverlayItem<CircleDrawableOverlayItemImpl> implements DrawableOverlayItem {

    private static final InstancesPool<CircleDrawableOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(CircleDrawableOverlayItemImpl.class);

    private float radius;
    private int color;
    private int strokeColor;
    private float strokeWidth;

    public static CircleDrawableOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    public CircleDrawableOverlayItemImpl init(GEOPoint position, float zIndex, float radius, int color,
                                              int strokeColor, float strokeWidth) {
        initPosition(position, zIndex);
        this.radius = radius;
        this.color = color;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        return this;
    }

    @Override
    protected float getWidth() {
        // The footprint adds half the stroke on each side, since an Android stroke is centered on
        // the edge; e.g. radius 10 and stroke 4 give 24.
        return 2 * radius + strokeWidth;
    }

    @Override
    protected float getHeight() {
        return getWidth();
    }

    @Override
    public void draw(Context context, Canvas canvas, MapProjection projection) {
        PointF at = toScreen(position.getLatitude(), position.getLongitude(), projection);
        // A new Paint is made on every draw; its default fill style paints the disc, then the same
        // Paint is switched to stroke for the outline.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(at.x, at.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawCircle(at.x, at.y, radius, paint);
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public CircleDrawableOverlayItemImpl clone() {
        // init already sets zIndex; minZoomLevel reaches the copy only through copyBase.
        return copyBase(getInstance().init(position, zIndex, radius, color, strokeColor, strokeWidth));
    }
}
