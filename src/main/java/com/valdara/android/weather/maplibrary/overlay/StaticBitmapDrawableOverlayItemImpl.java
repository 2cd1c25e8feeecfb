/*
 * Draws a drawable resource on the map canvas, scaled into a width-by-height pixel box centered on
 * the projected position of a geographic point. Items are pooled and go through getInstance, init,
 * restore and clone like the other overlay items. The width and height given to init are also
 * returned by getWidth and getHeight.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;

/**
 * A drawable resource drawn centered on a position, at a size in pixels.
 */
public class StaticBitmapDrawableOverlayItemImpl
        extends AbstractPointOverlayItem<StaticBitmapDrawableOverlayItemImpl> implements DrawableOverlayItem {

    private static final InstancesPool<StaticBitmapDrawableOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(StaticBitmapDrawableOverlayItemImpl.class);

    /**
     * A resource id; it is resolved into a Drawable on every draw, not stored as one.
     */
    private int drawableResId;
    private int width;
    private int height;

    public static StaticBitmapDrawableOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    public StaticBitmapDrawableOverlayItemImpl init(GEOPoint position, float zIndex, int drawableResId,
                                                    int width, int height) {
        initPosition(position, zIndex);
        this.drawableResId = drawableResId;
        this.width = width;
        this.height = height;
        return this;
    }

    @Override
    protected float getWidth() {
        return width;
    }

    @Override
    protected float getHeight() {
        return height;
    }

    @Override
    public void draw(Context context, Canvas canvas, MapProjection projection) {
        // Looked up on every draw; when the lookup returns null nothing is drawn.
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable != null) {
            PointF at = toScreen(position.getLatitude(), position.getLongitude(), projection);
            // Centering example: at.x = 100.4 and width 25 give left = round(100.4 - 12.5) =
            // round(87.9) = 88 and a right edge of 88 + 25 = 113.
            int left = Math.round(at.x - width / 2f);
            int top = Math.round(at.y - height / 2f);
            // setBounds stretches the drawable to exactly width by height pixels, whatever its own
            // aspect ratio.
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public StaticBitmapDrawableOverlayItemImpl clone() {
        return copyBase(getInstance().init(position, zIndex, drawableResId, width, height));
    }
}
