/*
 * Describes a map marker whose icon is a drawable resource rendered to a bitmap of a fixed pixel
 * size. getIconKey and createIcon use the same three values, resource id, width and height, so
 * markers with equal values share a key and get the same icon. Items are pooled through
 * getInstance, init, restore and clone.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Marker of a drawable resource at a given size in pixels.
 */
public class StaticBitmapGMV2MarkerOverlayItemImpl
        extends AbstractGMV2MarkerOverlayItem<StaticBitmapGMV2MarkerOverlayItemImpl> {

    private static final InstancesPool<StaticBitmapGMV2MarkerOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(StaticBitmapGMV2MarkerOverlayItemImpl.class);

    private int drawableResId;
    private int width;
    private int height;

    public static StaticBitmapGMV2MarkerOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    public StaticBitmapGMV2MarkerOverlayItemImpl init(GEOPoint position, float zIndex, int drawableResId,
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
    public String getIconKey() {
        // Example: resource id 7 at 32 by 24 pixels gives the key drawable:7:32x24.
        return "drawable:" + drawableResId + ":" + width + "x" + height;
    }

    @Override
    public Bitmap createIcon(Context context) {
        // Built from exactly the values that make up the key, so one bitmap fits every marker with
        // that key.
        return DrawableUtils.toBitmap(context, drawableResId, width, height);
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public StaticBitmapGMV2MarkerOverlayItemImpl clone() {
        return copyBase(getInstance().init(position, zIndex, drawableResId, width, height));
    }
}
