/*
 * Binds AbstractLocationScreenActivity's three view fields from the source by id and clears them
 * on unbind; the field names in the messages only label errors.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class AbstractLocationScreenActivity$$ViewBinder<T extends AbstractLocationScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and castView converts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.suggestions_list, "field 'suggestionsList'");
    target.suggestionsList = finder.castView(view, R.id.suggestions_list, "field 'suggestionsList'");
    view = finder.findRequiredView(source, R.id.saved_locations_place_holder, "field 'locationsFragmentPlaceHolder'");
    // The placeholder field is a plain View, so no cast is needed.
    target.locationsFragmentPlaceHolder = view;
  }

  @Override public void unbind(T target) {
    target.searchView = null;
    target.suggestionsList = null;
    target.locationsFragmentPlaceHolder = null;
  }
}
