/*
 * LinearLayout whose height is always made equal to its width.
 */
package com.valdara.android.weather.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Grid cell as tall as it is wide.
 */
public class SquareGridViewItem extends LinearLayout
{
    public SquareGridViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Passing the width spec as the height spec measures the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
