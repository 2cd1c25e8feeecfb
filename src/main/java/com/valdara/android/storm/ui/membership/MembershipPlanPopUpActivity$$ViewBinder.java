/*
 * Binds the activity's toolbar, view pager and tab layout fields to their views by resource id,
 * casting each to its field type, and clears all three in unbind so the activity drops its view
 * references.
 */
package com.valdara.android.storm.ui.membership;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.custom.SlidingTabLayout;

public class MembershipPlanPopUpActivity$$ViewBinder<T extends MembershipPlanPopUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, so all three views must exist in the
    // bound layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.legend_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.legend_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.legend_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.legend_tabs, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
