/*
 * Draws a warm front as a one-color polyline with a semicircle at every token. Instances come from
 * the shared growable pool through getInstance, and restore returns them to it.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * Warm front: a red line with red semicircles.
 */
public class DrawableWarmWeatherFrontPolylineOverlayItemImpl
        extends AbstractDrawableWeatherFrontPolylineOverlayItem<DrawableWarmWeatherFrontPolylineOverlayItemImpl> {

    private static final InstancesPool<DrawableWarmWeatherFrontPolylineOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(DrawableWarmWeatherFrontPolylineOverlayItemImpl.class);

    public static DrawableWarmWeatherFrontPolylineOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    @Override
    protected int getLineColor(int tokenIndex) {
        // RED is used for every token, so the line does not change color along its length.
        return RED;
    }

    @Override
    protected void drawToken(Canvas canvas, Paint paint, float x, float y, float angle, int tokenIndex) {
        // Every index draws a semicircle with side argument 1. No style is set here, so the shape
        // uses the paint as the caller left it.
        drawSemicircle(canvas, paint, x, y, angle, 1);
    }

    @Override
    protected DrawableWarmWeatherFrontPolylineOverlayItemImpl newInstance() {
        // The base class gets a pooled object, like the other front items.
        return getInstance();
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }
}
