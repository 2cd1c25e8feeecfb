/*
 * Binds the hourly recycler view into the fragment's field after the parent class's bindings, and
 * clears that field on unbind.
 */
package com.valdara.android.storm.ui.hourly;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.homescreen.AbstractTabFragment$$ViewBinder;

public class HourlyTabFragment$$ViewBinder<T extends HourlyTabFragment> extends AbstractTabFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A required lookup, so a layout without this id fails at bind time, not later.
    view = finder.findRequiredView(source, R.id.hourly_recycler_view, "field 'hoursRecycleView'");
    target.hoursRecycleView = finder.castView(view, R.id.hourly_recycler_view, "field 'hoursRecycleView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Parent fields are cleared first, then this one, so the fragment keeps no reference to the
    // view after unbinding.
    target.hoursRecycleView = null;
  }
}
