/*
 * A pooled cold front item. The base class walks the line and calls back here for colors and
 * tokens, and this class answers blue for every segment and a blue triangle for every token.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * Cold front: a blue line with blue triangles.
 */
public class DrawableColdWeatherFrontPolylineOverlayItemImpl
        extends AbstractDrawableWeatherFrontPolylineOverlayItem<DrawableColdWeatherFrontPolylineOverlayItemImpl> {

    private static final InstancesPool<DrawableColdWeatherFrontPolylineOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(DrawableColdWeatherFrontPolylineOverlayItemImpl.class);

    public static DrawableColdWeatherFrontPolylineOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    @Override
    protected int getLineColor(int tokenIndex) {
        // The token index is ignored, so the whole line is one color.
        return BLUE;
    }

    @Override
    protected void drawToken(Canvas canvas, Paint paint, float x, float y, float angle, int tokenIndex) {
        // Side 1 points every tip the same way, so all triangles lie on one side of the line
        // whatever the token index.
        drawTriangle(canvas, paint, x, y, angle, 1);
    }

    @Override
    protected DrawableColdWeatherFrontPolylineOverlayItemImpl newInstance() {
        // Lets the inherited clone take the new object from this class's pool.
        return getInstance();
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }
}
