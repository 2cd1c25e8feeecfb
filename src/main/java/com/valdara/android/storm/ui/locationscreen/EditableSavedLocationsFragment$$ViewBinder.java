/*
 * Binds the fragment's four views by resource id and sends clicks on the toggle area, through a
 * debouncing listener, to the fragment's click handler; unbind clears the same four fields.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class EditableSavedLocationsFragment$$ViewBinder<T extends com.valdara.android.storm.ui.locationscreen.EditableSavedLocationsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so each
    // message names the field it was meant to fill.
    view = finder.findRequiredView(source, R.id.searched_locations_bar, "field 'locationsBar'");
    target.locationsBar = finder.castView(view, R.id.searched_locations_bar, "field 'locationsBar'");
    view = finder.findRequiredView(source, R.id.done_label, "field 'doneLabel'");
    target.doneLabel = finder.castView(view, R.id.done_label, "field 'doneLabel'");
    view = finder.findRequiredView(source, R.id.edit_mode_icon, "field 'editModeIcon'");
    target.editModeIcon = finder.castView(view, R.id.edit_mode_icon, "field 'editModeIcon'");
    view = finder.findRequiredView(source, R.id.toggle_mode_tappable_area, "field 'toggleModeTappableArea' and method 'onToggleModeButtonClick'");
    // The field is a plain View, so the found view is assigned directly without castView.
    target.toggleModeTappableArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleModeButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind is left on the view.
    target.locationsBar = null;
    target.doneLabel = null;
    target.editModeIcon = null;
    target.toggleModeTappableArea = null;
  }
}
