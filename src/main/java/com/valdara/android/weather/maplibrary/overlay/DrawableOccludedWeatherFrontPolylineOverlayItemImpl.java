/*
 * Draws an occluded front as a one-color polyline whose tokens alternate by index between
 * triangles and semicircles, both drawn with the same side argument. Instances are pooled:
 * getInstance takes one from the shared pool and restore returns it.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * Occluded front: a purple line with triangles and semicircles in turn on the same side.
 */
public class DrawableOccludedWeatherFrontPolylineOverlayItemImpl
        extends AbstractDrawableWeatherFrontPolylineOverlayItem<DrawableOccludedWeatherFrontPolylineOverlayItemImpl> {

    private static final InstancesPool<DrawableOccludedWeatherFrontPolylineOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(DrawableOccludedWeatherFrontPolylineOverlayItemImpl.class);

    public static DrawableOccludedWeatherFrontPolylineOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    @Override
    protected int getLineColor(int tokenIndex) {
        // The color does not depend on the token index, so the whole line is one color.
        return 0xff9000c0;
    }

    @Override
    protected void drawToken(Canvas canvas, Paint paint, float x, float y, float angle, int tokenIndex) {
        // Even indices get triangles and odd ones semicircles: index 0 is a triangle, 1 a
        // semicircle, 2 a triangle. A negative odd index leaves a remainder of -1, not 0, so it
        // too draws a semicircle. No style is set here, so the shapes use the paint as the caller
        // left it.
        if (tokenIndex % 2 == 0) {
            drawTriangle(canvas, paint, x, y, angle, 1);
        } else {
            drawSemicircle(canvas, paint, x, y, angle, 1);
        }
    }

    @Override
    protected DrawableOccludedWeatherFrontPolylineOverlayItemImpl newInstance() {
        // The base class gets a pooled object, as in the other front items.
        return getInstance();
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }
}
