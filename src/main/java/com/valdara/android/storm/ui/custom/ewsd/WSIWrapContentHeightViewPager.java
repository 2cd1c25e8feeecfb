/*
 * ViewPager that sizes its height to its tallest child when the parent does not fix the height, so
 * pages of different heights fit without a fixed size.
 */
package com.valdara.android.storm.ui.custom.ewsd;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Class needed for showing in ViewPager content with different height
 */
public class WSIWrapContentHeightViewPager extends ViewPager {
    private static final int MAX_HEIGHT = 2000;

    public WSIWrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Children are measured against at least MAX_HEIGHT px, then the pager takes the tallest child's height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an EXACTLY height spec, the first measure stands and children are not remeasured
        // here.
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        boolean contentCollapsed = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        if (wrapHeight || contentCollapsed) {
            int width = getMeasuredWidth();
            // Using the larger of the first measured height and MAX_HEIGHT as an AT_MOST limit
            // lets each child report its own height up to that bound.
            int height = Math.max(getMeasuredHeight(), MAX_HEIGHT);
            int widthSpecToChildren = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int maxChildHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                view.measure(
                        widthSpecToChildren,
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
                int childHeight = view.getMeasuredHeight();
                maxChildHeight = Math.max(childHeight, maxChildHeight);
            }
            int heightSpecToChildren =
                    MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
            // Measures again with the exact width and the tallest child's height. For example,
            // children of 300 and 450 px give a 450 px pager.
            super.onMeasure(widthSpecToChildren, heightSpecToChildren);
        }
    }
}
