/*
 * Draws one radio-button dot per ViewPager page and keeps the checked dot and the current page in
 * step in both directions. setViewPager stores the pager, subscribes to its page changes and sizes
 * the dots from the adapter's count at that moment. Tapping a dot moves the pager, and a page
 * selection checks the matching dot. Dots are resized only when setViewPager is called.
 */
package com.valdara.android.storm.ui.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * View for indicating pager elements
 */
public class PagerIndicator extends RadioGroup {

    private static final String TAG = PagerIndicator.class.getSimpleName();

    private ViewPager pager;

    private final CompoundButton.OnCheckedChangeListener onIndicatorChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // RadioGroup also reports the dot being unchecked, so only the newly checked one
            // drives the pager. Dots are added in page order, which makes a dot's child index its
            // page index.
            if (isChecked) {
                int pageIndx = indexOfChild(buttonView);

                if (pager != null) {
                    pager.setCurrentItem(pageIndx);
                }
            }
        }
    };

    private final ViewPager.OnPageChangeListener viewPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setCheckedAtPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;

        if (this.pager != null) {
            pager.addOnPageChangeListener(viewPagerChangeListener);

            PagerAdapter adapter = pager.getAdapter();

            if (adapter != null) {
                setSize(adapter.getCount());
            }
        }
    }

    /**
     * Checking only when unchecked stops a loop: a dot tap sets the pager item, and if the pager
     * reports that selection back, the dot is already checked, so no listener fires again.
     * RadioGroup unchecks the previous dot itself.
     */
    public void setCheckedAtPosition(int position) {
        RadioButton button = (RadioButton) getChildAt(position);

        if (!button.isChecked()) {
            button.setChecked(true);
        }
    }

    /**
     * Runs only from setViewPager after its null check, so pager is set below. With five dots and
     * size 3, indices 4 and 3 are removed; with two dots and size 4, dots 2 and 3 are appended.
     */
    private void setSize(int size) {
        LoggerProvider.getLogger().d(TAG, "setSize :: " + size);

        if (size <= 1) {// single view, hide indicator
            removeAllViews();
        } else {
            int indicatorsCount = getChildCount();

            if (indicatorsCount > size) {// need to hide some indicators
                for (int i = indicatorsCount - 1; i >= size; i--) {
                    removeViewAt(i);
                }
                // After trimming or adding dots, the dot of the pager's current page is selected.
                setCheckedAtPosition(pager.getCurrentItem());
            } else {// need to add some indicators

                for (int i = indicatorsCount; i < size; i++) {
                    RadioButton radioDot = new RadioButton(getContext());
                    radioDot.setButtonDrawable(UiUtils.getPaginatorViewPagerState(getContext()));
                    radioDot.setOnCheckedChangeListener(onIndicatorChangedListener);

                    addView(radioDot);
                }
                setCheckedAtPosition(pager.getCurrentItem());
            }
        }
    }
}
