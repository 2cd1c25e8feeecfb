/*
 * Draws a dry line as a polyline whose tokens are open semicircles. The base class supplies the
 * drawing helpers and the strokeWidth field, and it calls getLineColor and drawToken for each
 * token. Instances come from one shared growable pool through getInstance and go back to it
 * through restore.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * Dry line: an orange line with open semicircles.
 */
public class DrawableDryLineWeatherFrontPolylineOverlayItemImpl
        extends AbstractDrawableWeatherFrontPolylineOverlayItem<DrawableDryLineWeatherFrontPolylineOverlayItemImpl> {

    private static final InstancesPool<DrawableDryLineWeatherFrontPolylineOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(DrawableDryLineWeatherFrontPolylineOverlayItemImpl.class);

    public static DrawableDryLineWeatherFrontPolylineOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    @Override
    protected int getLineColor(int tokenIndex) {
        return 0xffc07000;
    }

    @Override
    protected void drawToken(Canvas canvas, Paint paint, float x, float y, float angle, int tokenIndex) {
        // The style and stroke width are set on the caller's paint before every token, so the
        // semicircle is outlined rather than filled, whatever the paint held from earlier drawing.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        drawSemicircle(canvas, paint, x, y, angle, 1);
    }

    @Override
    protected DrawableDryLineWeatherFrontPolylineOverlayItemImpl newInstance() {
        // Gives the base class a pooled object instead of a new one, so any instance it asks for
        // comes from the same pool that restore returns to.
        return getInstance();
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }
}
