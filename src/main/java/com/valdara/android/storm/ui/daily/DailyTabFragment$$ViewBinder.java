/*
 * Binds the daily tab fragment's views. After the parent binder runs, it finds the required
 * days_container view in the source, casts it and stores it in daysContainer. unbind clears that
 * field after the parent unbinds.
 */
package com.valdara.android.storm.ui.daily;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.homescreen.AbstractTabFragment$$ViewBinder;

public class DailyTabFragment$$ViewBinder<T extends DailyTabFragment> extends AbstractTabFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the view is absent; the quoted field description names the field
    // in that failure.
    view = finder.findRequiredView(source, R.id.days_container, "field 'daysContainer'");
    target.daysContainer = finder.castView(view, R.id.days_container, "field 'daysContainer'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.daysContainer = null;
  }
}
