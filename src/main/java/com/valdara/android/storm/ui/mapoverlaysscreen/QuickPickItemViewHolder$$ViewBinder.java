/*
 * Binds the quick-pick cell's six view fields by id, casting the typed ones and assigning the
 * plain View fields directly. Each lookup is required and fails with the field description when
 * the view is missing. unbind nulls every field.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class QuickPickItemViewHolder$$ViewBinder<T extends com.valdara.android.storm.ui.mapoverlaysscreen.QuickPickItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view_item_container, "field 'gridViewItem'");
    target.gridViewItem = finder.castView(view, R.id.grid_view_item_container, "field 'gridViewItem'");
    view = finder.findRequiredView(source, R.id.clear_tap_area, "field 'clearTapArea'");
    // clearTapArea and placeHolder are plain Views, so they need no cast.
    target.clearTapArea = view;
    view = finder.findRequiredView(source, R.id.quick_pick_icon, "field 'quickpickIcon'");
    target.quickpickIcon = finder.castView(view, R.id.quick_pick_icon, "field 'quickpickIcon'");
    view = finder.findRequiredView(source, R.id.quick_pick_placeholder, "field 'placeHolder'");
    target.placeHolder = view;
    view = finder.findRequiredView(source, R.id.icon_clear, "field 'clearIcon'");
    target.clearIcon = finder.castView(view, R.id.icon_clear, "field 'clearIcon'");
    view = finder.findRequiredView(source, R.id.no_data_label, "field 'noDataLabel'");
    target.noDataLabel = finder.castView(view, R.id.no_data_label, "field 'noDataLabel'");
  }

  /**
   * Every bound reference is released, so no view outlives the binding.
   */
  @Override public void unbind(T target) {
    target.gridViewItem = null;
    target.clearTapArea = null;
    target.quickpickIcon = null;
    target.placeHolder = null;
    target.clearIcon = null;
    target.noDataLabel = null;
  }
}
