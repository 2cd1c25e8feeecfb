/*
 * Binds and unbinds the tiles list of CurrentConditionsScreenFragment through ButterKnife's
 * Finder: bind looks up cconditions_tiles_bar as a required view and casts it into tilesBar, and
 * unbind sets the field back to null.
 */
package com.valdara.android.storm.ui.cconditions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class CurrentConditionsScreenFragment$$ViewBinder<T extends com.valdara.android.storm.ui.cconditions.CurrentConditionsScreenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not present in the source view.
    view = finder.findRequiredView(source, R.id.cconditions_tiles_bar, "field 'tilesBar'");
    target.tilesBar = (RecyclerView) finder.castView(view, R.id.cconditions_tiles_bar, "field 'tilesBar'");
  }

  @Override public void unbind(final T target) {
    target.tilesBar = null;
  }
}
