/*
 * Builds a horizontally scrolling row of TextView tabs from a ViewPager adapter's page titles and
 * keeps a coloured bar under the selected tab in step with the pager. setViewPager creates the
 * tabs and registers a page-change listener that moves the bar and scrolls the row, while TabStrip
 * stores the selection and draws the bar. Style, font and even spacing are read only when tabs are
 * built, so they must be set before setViewPager. The colours are read at every draw.
 */
package com.valdara.android.storm.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * A row of tabs for the pages of a ViewPager: one text tab per page title, a bar under the
 * selected tab that follows the page scroll, and a tap on a tab opens its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Both sizes are in dp and are turned into pixels with density. At density 2, the bar is 6 px
     * tall and the padding is 32 px.
     */
    private static final int INDICATOR_HEIGHT_DP = 3;
    private static final int TAB_PADDING_DP = 16;

    private final TabStrip tabStrip;
    private final float density;
    private boolean distributeEvenly;
    private int tabStyle;
    private String tabFontPath;
    /**
     * With a single colour, every tab's bar uses that colour.
     */
    private int[] indicatorColors = {0xFF33B5E5};
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least the scroll view's width, which even mode
        // needs for its weighted tabs to fill the row.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Gives every tab the same width, filling the row. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** Text appearance and font (an asset path) of the tabs made by the next setViewPager. */
    public void setTabStyle(int styleResId, String fontPath) {
        this.tabStyle = styleResId;
        this.tabFontPath = fontPath;
    }

    /** Colours of the selected-tab bar, used in turn by tab position. */
    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs are removed first, so a second call rebuilds the row for the new pager.
        tabStrip.removeAllViews();
        viewPager = pager;
        // A null pager leaves an empty strip, and onDraw then has nothing to draw under.
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is the fraction of the way toward the next page. Position 1 at
                // offset 0.5 puts the bar halfway between tabs 1 and 2.
                tabStrip.select(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Scrolls to the tab's left edge plus the same fraction of its width. A left
                    // of 200, a width of 120 and an offset of 0.25 give 230.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
                }
            }
        });
        // The pager must already have its adapter, or getCount below throws NullPointerException.
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (TAB_PADDING_DP * density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            // A style of 0 means none was given, so the tab keeps the default text appearance.
            if (tabStyle != 0) {
                TextViewCompat.setTextAppearance(tab, tabStyle);
            }
            if (tabFontPath != null) {
                // The font path is looked up in the app's assets through the Calligraphy
                // TypefaceUtils.
                tab.setTypeface(TypefaceUtils.load(getContext().getAssets(), tabFontPath));
            }
            tab.setText(adapter.getPageTitle(i));
            // The final copy lets each click listener keep its own tab index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // In even mode, a width of 0 with weight 1 splits the row equally. Otherwise each tab
            // is as wide as its text plus padding.
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabStrip.addView(tab, params);
        }
        // Places the bar under the pager's current page right away, because onPageScrolled may not
        // fire until the pages move.
        tabStrip.select(pager.getCurrentItem(), 0f);
    }

    private class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this makes the bar get painted.
            setWillNotDraw(false);
        }

        /**
         * Stores the new position and offset, then requests a redraw so the bar follows the
         * scroll.
         */
        void select(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selected = getChildAt(selectedPosition);
            // When no tab exists at the stored position, for example with no pages, nothing is
            // drawn.
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            // Moves both edges toward the next tab by the offset. With tab 0 at 0–100, tab 1 at
            // 100–250 and an offset of 0.4, the bar spans 40–160.
            if (next != null && selectionOffset > 0f) {
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            // The colour cycles by position, so three colours at position 4 use index 1. It
            // changes in one step when the position changes, with no blending.
            paint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
            // The bar sits along the bottom edge of the strip, covering the full interpolated
            // width.
            canvas.drawRect(left, getHeight() - INDICATOR_HEIGHT_DP * density, right, getHeight(), paint);
        }
    }
}
