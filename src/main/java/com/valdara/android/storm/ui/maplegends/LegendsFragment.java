/*
 * Shows map legends as swipeable pages with a row of radio-button dots beneath them. onViewCreated
 * builds a pager adapter over the child fragment manager, registers an observer on it and attaches
 * it to the pager. Each adapter change triggers the observer, which adds or removes dots to match
 * the page count. Pager and dots are kept in step both ways: checking a dot moves the pager and
 * reports the page to the presenter, and selecting a page checks its dot and reports it too. The
 * presenter supplies content through showLegends, so the adapter must exist before that call.
 */
package com.valdara.android.storm.ui.maplegends;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.Set;

import javax.inject.Inject;

public class LegendsFragment extends AbstractPresentedFragment
        implements ILegendsView {

    @Bind(R.id.pager)
    ViewPager pager;

    @Bind(R.id.pager_indicator)
    RadioGroup pageIndicator;

    @Inject
    ILegendsPresenter presenter;

    private LegendsPagerAdapter adapter;

    /**
     * Only the dot being checked acts. The dot being unchecked also fires with isChecked false and
     * is ignored.
     */
    private final CompoundButton.OnCheckedChangeListener onIndicatorChangedListener =
                    new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked) {
                // Dots are added in page order, so a dot's child index equals its page index.
                int pageIndx = pageIndicator.indexOfChild(buttonView);
                // Setting the page fires onPageSelected, but by then its dot is already checked,
                // so the guard there stops a loop.
                pager.setCurrentItem(pageIndx);
                presenter.onPageChanged(pageIndx);
            }
        }
    };

    /**
     * Runs on every notifyDataSetChanged of the adapter and rebuilds the dots for the new page
     * count.
     */
    private final DataSetObserver pagerAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updatePageIndicator(adapter.getCount());
        }
    };

    private ViewPager.OnPageChangeListener onPageChangedListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The index check covers pages that have no dot, such as a single page, which has
            // none. The isChecked check skips pages already selected from a dot click.
            if(position < pageIndicator.getChildCount()
                    && !((RadioButton)pageIndicator.getChildAt(position)).isChecked()) {
                // Checking the dot also fires onIndicatorChangedListener for that dot.
                pageIndicator.check(pageIndicator.getChildAt(position).getId());
                presenter.onPageChanged(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected ILegendsPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.legends_view;
    }


    @Override
    public void showLegends(Set<LegendInfo> legends, int currentPage) {
        LoggerProvider.getLogger().d(tag, "showLegends :: legends = " + legends
                + ", currentPage = " + currentPage);
        // setItems already notifies the adapter, so the observer runs once for each notify.
        adapter.setItems(legends);
        adapter.notifyDataSetChanged();
        // This must come after the notify, because rebuilding the dots checks the first dot, which
        // moves the pager to page 0. This call then moves it to currentPage, and its dot follows
        // through onPageSelected.
        pager.setCurrentItem(currentPage);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new LegendsPagerAdapter(getChildFragmentManager());
        // The observer is registered before setAdapter so that every later change updates the
        // dots.
        adapter.registerDataSetObserver(pagerAdapterObserver);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(onPageChangedListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is unregistered so a later notify does not update dots that belong to a
        // destroyed view.
        adapter.unregisterDataSetObserver(pagerAdapterObserver);
    }

    private void updatePageIndicator(int size) {
        LoggerProvider.getLogger().d(tag, "updatePageIndicator :: " + size);
        // With zero or one page no dots are shown.
        if(size <= 1) {
            pageIndicator.removeAllViews();
        } else {
            final int indicatorsCount = pageIndicator.getChildCount();
            // Shrinking example: 5 dots and 3 pages removes the dots at indexes 4 and 3 from the
            // end, then checks dot 2, the last one left.
            if(indicatorsCount > size) {
                for (int i = indicatorsCount - 1; i >= size; i--) {
                    pageIndicator.removeViewAt(i);
                }
                pageIndicator.check(pageIndicator.getChildAt(size - 1).getId());
            } else {
                // Growing example: 1 dot and 3 pages adds dots 1 and 2. When the count is
                // unchanged, no dot is added, but dot 0 is still checked.
                for (int i = indicatorsCount; i < size; i++) {
                    final RadioButton radioDot = new RadioButton(getContext());
                    // Each dot uses the pager-state drawable from UiUtils and shares the same
                    // checked listener.
                    radioDot.setButtonDrawable(UiUtils.getPaginatorViewPagerState(getContext()));
                    radioDot.setOnCheckedChangeListener(onIndicatorChangedListener);
                    pageIndicator.addView(radioDot);
                }
                pageIndicator.check(pageIndicator.getChildAt(0).getId());
            }
        }

    }
}
