package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * An item shown as a Google Maps marker: an icon centered on a position.
 */
public interface GMV2MarkerOverlayItem extends OverlayItem {

    GEOPoint getPosition();

    /** Items with equal keys have equal icons. */
    String getIconKey();

    /**
     * Items with equal getIconKey values can share the bitmap this returns.
     */
    Bitmap createIcon(Context context);
}
