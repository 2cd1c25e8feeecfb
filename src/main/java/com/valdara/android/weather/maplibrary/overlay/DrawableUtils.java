/*
 * Renders a drawable resource into a new ARGB_8888 bitmap of a given pixel size, for callers that
 * need a bitmap rather than a drawable.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

final class DrawableUtils {

    private DrawableUtils() {
    }

    /** The drawable resource drawn at width x height pixels. */
    static Bitmap toBitmap(Context context, int drawableResId, int width, int height) {
        // Bitmap.createBitmap throws for a zero or negative size, so each side is at least 1; a
        // width of 0 still gives a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        // With no drawable the bitmap comes back blank, since a new ARGB_8888 bitmap starts fully
        // transparent.
        if (drawable != null) {
            // The bounds use the requested size, not the clamped one.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
