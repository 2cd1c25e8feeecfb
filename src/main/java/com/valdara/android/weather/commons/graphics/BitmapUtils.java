package com.valdara.android.weather.commons.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtils
{
    /**
     * Draws the view, at its current size, into a new bitmap.
     */
    public static Bitmap valueOf(View view)
    {
        // createBitmap throws when the view has no size yet, e.g. before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
