/*
 * Seek bar that writes a short bold text badge centered on its thumb. Text color and size come
 * from resources, styled attributes can override them, and both are fixed in a paint built in the
 * constructor. setBadgeText stores the text and requests a redraw. onDraw places the text using
 * the bounds of the thumb last passed to setThumb.
 */
package com.valdara.android.storm.ui.custom.ewsd;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.valdara.android.storm.R;

public class ControllableSeekBarWithBadge extends ControllableSeekBar {

    private final Resources mResources = getResources();
    private int mDefaultTextColor =
            mResources.getColor(R.color.controllable_seek_bar_with_badge_text_color);
    private float mDefaultTextSize =
            mResources.getDimension(R.dimen.controllable_seek_bar_with_badge_text_size);

    /**
     * Assigned only in setThumb. onDraw reads its bounds whenever badge text is present.
     */
    private Drawable mInternalThumb;
    private String mBadgeText;
    private Rect mBadgeBounds = new Rect();

    private Paint mBadgeTextPaint;

    public ControllableSeekBarWithBadge(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before the paint is built, so that attribute overrides of color and size reach
        // it.
        initFromAttributes(context, attrs);

        mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
        mBadgeTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mBadgeTextPaint.setColor(mDefaultTextColor);
        mBadgeTextPaint.setTextSize(mDefaultTextSize);
    }

    @Override
    public void setThumb(Drawable thumb) {
        mInternalThumb = thumb;
        super.setThumb(thumb);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Null or empty text leaves only the normal seek bar drawing.
        if (mBadgeText == null || mBadgeText.length() == 0) {
            return;
        }

        canvas.save();

        mInternalThumb.copyBounds(mBadgeBounds);
        int thumbWidth = mBadgeBounds.right - mBadgeBounds.left;
        // Centers on the thumb, then shifts by padding minus thumb offset. For example, bounds
        // 40..60, padding 16 and offset 10 give x = 40 + 10 + 6 = 56.
        int xBadgeTextPosition =
                mBadgeBounds.left + (thumbWidth / 2) + (getPaddingLeft() - getThumbOffset());
        // The text baseline sits 4 px above the thumb's bottom edge.
        int yBadgeTextPosition = mBadgeBounds.bottom - 4;

        canvas.drawText(
                mBadgeText,
                xBadgeTextPosition,
                yBadgeTextPosition,
                mBadgeTextPaint);

        canvas.restore();
    }

    public void setBadgeText(String badgeText) {
        mBadgeText = badgeText;
        invalidate();
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.ControllableSeekBarWithBadge, 0,
                        0);

        mDefaultTextColor =
                a.getColor(0,
                        mDefaultTextColor);
        mDefaultTextSize =
                a.getDimension(1,
                        mDefaultTextSize);

        a.recycle();
    }
}
