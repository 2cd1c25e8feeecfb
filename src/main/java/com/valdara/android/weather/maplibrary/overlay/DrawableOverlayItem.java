package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Canvas;

import com.valdara.android.weather.maplibrary.model.MapProjection;

/**
 * An item that draws itself on a canvas laid over the map under the projection.
 */
public interface DrawableOverlayItem extends OverlayItem {

    /**
     * Draws in the canvas's pixel space, using the projection to place geographic points.
     */
    void draw(Context context, Canvas canvas, MapProjection projection);

    /**
     * Narrowed so callers such as the composite can keep clones as DrawableOverlayItem.
     */
    @Override
    DrawableOverlayItem clone();
}
