/*
 * Binds the fragment's RecyclerView field to the searched_locations_bar view and clears it on
 * unbind; binding fails when that view is missing, since the required lookup is used.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class AbstractSavedLocationsScreenFragment$$ViewBinder<T extends AbstractSavedLocationsScreenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searched_locations_bar, "field 'locationsBar'");
    target.locationsBar = finder.castView(view, R.id.searched_locations_bar, "field 'locationsBar'");
  }

  @Override public void unbind(T target) {
    target.locationsBar = null;
  }
}
