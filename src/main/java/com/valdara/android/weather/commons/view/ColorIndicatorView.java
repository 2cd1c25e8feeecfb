/*
 * Custom view that draws one circle of the fill colour with a thin outline on top, sized to the
 * smaller side of the view and centred in it.
 */
package com.valdara.android.weather.commons.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle of the background colour inside a stroke, showing a chosen colour.
 */
public class ColorIndicatorView extends View
{
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke is one density-independent pixel wide, expressed in screen pixels.
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Colour 0 is fully transparent, so no outline shows until setStrokeColor is called.
        strokePaint.setColor(0);
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // Only the fill paint changes; the view's real background is left untouched.
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color)
    {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The stroke is centred on the circle's edge, so removing its width keeps it inside the
        // view. At 48x40 px with a 2 px stroke, the radius is 19, and the outer edge reaches 20,
        // which is half of 40.
        float radius = (Math.min(getWidth(), getHeight()) - strokePaint.getStrokeWidth()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, fillPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, strokePaint);
    }
}
