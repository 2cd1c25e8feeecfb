/*
 * ImageView that, if the app defines an attribute named color_filter and the layout sets it, tints
 * its image with that colour.
 */
package com.valdara.android.weather.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that tints its image with the colour of the layout attribute {@code color_filter}.
 */
public class FilteredImageView extends ImageView
{
    public FilteredImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The attribute id is looked up by name at run time; it is 0 when no such attribute
        // exists, and then no tint is applied.
        int attrId = context.getResources().getIdentifier("color_filter", "attr", context.getPackageName());
        if (attrId != 0)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
            if (a.hasValue(0))
            {
                // SRC_ATOP keeps the image's alpha and paints the colour over its non-transparent
                // pixels.
                setColorFilter(a.getColor(0, 0), PorterDuff.Mode.SRC_ATOP);
            }
            // The TypedArray must be recycled after it is read.
            a.recycle();
        }
    }
}
