/*
 * A pooled item that groups drawable items, storing each one as its own clone. Drawing and hit
 * testing go through the children in the order they were added. Resetting the composite returns
 * every child clone to its pool.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Canvas;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.MapProjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Items drawn together in the order added; it keeps copies of them.
 */
public class CompositeDrawableOverlayItemImpl extends AbstractOverlayItem<CompositeDrawableOverlayItemImpl>
        implements DrawableOverlayItem {

    private static final InstancesPool<CompositeDrawableOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(CompositeDrawableOverlayItemImpl.class);

    private final List<DrawableOverlayItem> items = new ArrayList<>();

    public static CompositeDrawableOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    public void addOverlayItem(DrawableOverlayItem item) {
        // Cloning makes the composite the owner of the copy, while the caller keeps and may
        // restore the item it passed.
        items.add(item.clone());
    }

    @Override
    public void draw(Context context, Canvas canvas, MapProjection projection) {
        for (DrawableOverlayItem item : items) {
            item.draw(context, canvas, projection);
        }
    }

    @Override
    public boolean isInRegion(GEOBounds region, MapProjection projection, double maxDistance) {
        // Hit if any child is hit; with no children the result is false.
        for (DrawableOverlayItem item : items) {
            if (item.isInRegion(region, projection, maxDistance)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void restoreInstanceState() {
        super.restoreInstanceState();
        // Each child is a clone owned here, so it is returned to its pool before the list is
        // emptied.
        for (DrawableOverlayItem item : items) {
            item.restore();
        }
        items.clear();
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public CompositeDrawableOverlayItemImpl clone() {
        // copyBase copies only zIndex and minZoomLevel; addOverlayItem clones each child again, so
        // the copy never shares children with this one.
        CompositeDrawableOverlayItemImpl copy = copyBase(getInstance());
        for (DrawableOverlayItem item : items) {
            copy.addOverlayItem(item);
        }
        return copy;
    }
}
