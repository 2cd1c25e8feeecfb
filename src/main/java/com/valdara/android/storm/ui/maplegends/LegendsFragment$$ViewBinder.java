/*
 * Connects the LegendsFragment's pager and page indicator fields to the views with ids pager and
 * pager_indicator inside the given source. findRequiredView fails if either view is absent. unbind
 * sets both fields back to null so the fragment no longer holds the views.
 */
package com.valdara.android.storm.ui.maplegends;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

/**
 * ViewBinder class injector used by butterknife.
 */
public class LegendsFragment$$ViewBinder<T extends com.valdara.android.storm.ui.maplegends.LegendsFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");

        view = finder.findRequiredView(source, R.id.pager_indicator, "field 'pageIndicator'");
        target.pageIndicator = finder.castView(view, R.id.pager_indicator, "field 'pageIndicator'");

    }

    @Override
    public void unbind(final T target) {
        target.pager = null;
        target.pageIndicator = null;
    }

}
