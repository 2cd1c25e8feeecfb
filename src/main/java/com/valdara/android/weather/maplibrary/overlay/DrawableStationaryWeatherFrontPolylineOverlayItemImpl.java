/*
 * Draws a stationary front as a polyline whose segment colors and token shapes alternate together
 * by token index, semicircles on even indices and triangles on odd ones. Instances are pooled:
 * getInstance takes one from the shared pool, and restore returns it.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * Stationary front: red and blue in turn, red semicircles on one side, blue triangles on the other.
 */
public class DrawableStationaryWeatherFrontPolylineOverlayItemImpl
        extends AbstractDrawableWeatherFrontPolylineOverlayItem<DrawableStationaryWeatherFrontPolylineOverlayItemImpl> {

    private static final InstancesPool<DrawableStationaryWeatherFrontPolylineOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(DrawableStationaryWeatherFrontPolylineOverlayItemImpl.class);

    public static DrawableStationaryWeatherFrontPolylineOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    @Override
    protected int getLineColor(int tokenIndex) {
        // Even tokens use RED and odd ones BLUE. drawToken tests the same parity, so each
        // segment's color matches its token: index 0 is a RED semicircle, index 1 a BLUE triangle.
        return tokenIndex % 2 == 0 ? RED : BLUE;
    }

    @Override
    protected void drawToken(Canvas canvas, Paint paint, float x, float y, float angle, int tokenIndex) {
        if (tokenIndex % 2 == 0) {
            drawSemicircle(canvas, paint, x, y, angle, 1);
        } else {
            // Triangles pass -1 as the last argument where the semicircles pass 1, the only
            // difference in how the two shapes are placed here.
            drawTriangle(canvas, paint, x, y, angle, -1);
        }
    }

    @Override
    protected DrawableStationaryWeatherFrontPolylineOverlayItemImpl newInstance() {
        return getInstance();
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }
}
