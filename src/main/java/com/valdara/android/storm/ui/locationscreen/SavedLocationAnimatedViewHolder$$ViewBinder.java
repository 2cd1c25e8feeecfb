/*
 * Looks up the location_name view in the row layout, checks its type and assigns it to the
 * holder's field; unbind clears that field again.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class SavedLocationAnimatedViewHolder$$ViewBinder<T extends SavedLocationAnimatedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_name, "field 'locationName'");
    target.locationName = finder.castView(view, R.id.location_name, "field 'locationName'");
  }

  @Override public void unbind(T target) {
    target.locationName = null;
  }
}
