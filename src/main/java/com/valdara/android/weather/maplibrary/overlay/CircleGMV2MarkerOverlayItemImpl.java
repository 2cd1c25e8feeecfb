/*
 * A pooled marker that renders a filled circle ringed by an outline into a bitmap icon. The icon
 * key is built from every style field, so markers with the same radius, outline width and colors
 * share a key. Through the base equals, markers then compare by position, z-index, min zoom and
 * key.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Marker of a filled circle with an outline.
 */
public class CircleGMV2MarkerOverlayItemImpl extends AbstractGMV2MarkerOverlayItem<CircleGMV2MarkerOverlayItemImpl> {

    private static final InstancesPool<CircleGMV2MarkerOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(CircleGMV2MarkerOverlayItemImpl.class);

    private float radius;
    private float outlineWidth;
    private int color;
    private int outlineColor;

    public static CircleGMV2MarkerOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    public CircleGMV2MarkerOverlayItemImpl init(GEOPoint position, float zIndex, float radius, float outlineWidth,
                                                int color, int outlineColor) {
        initPosition(position, zIndex);
        this.radius = radius;
        this.outlineWidth = outlineWidth;
        this.color = color;
        this.outlineColor = outlineColor;
        return this;
    }

    @Override
    protected float getWidth() {
        // The outline lies fully outside the radius; e.g. radius 8 and outline 2 give a width of
        // 20.
        return 2 * (radius + outlineWidth);
    }

    @Override
    protected float getHeight() {
        return getWidth();
    }

    @Override
    public String getIconKey() {
        // Floats use Java string conversion, so a radius of 8 appears as "8.0"; any change in
        // style gives a different key.
        return "circle:" + radius + ":" + outlineWidth + ":" + color + ":" + outlineColor;
    }

    @Override
    public Bitmap createIcon(Context context) {
        // Rounds the footprint up to whole pixels, with a floor of 1 so the bitmap size is
        // positive; e.g. width 20.4 makes a 21 x 21 bitmap.
        int size = Math.max(1, (int) Math.ceil(getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(outlineColor);
        // The outline is drawn as a full disc of the outer radius, then the fill disc covers its
        // middle, leaving a ring outlineWidth wide.
        canvas.drawCircle(size / 2f, size / 2f, radius + outlineWidth, paint);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, radius, paint);
        return bitmap;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public CircleGMV2MarkerOverlayItemImpl clone() {
        return copyBase(getInstance().init(position, zIndex, radius, outlineWidth, color, outlineColor));
    }
}
