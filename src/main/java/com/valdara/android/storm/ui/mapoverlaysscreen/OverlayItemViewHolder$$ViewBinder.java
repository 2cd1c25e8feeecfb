/*
 * Binds the overlay item holder's five view fields to their views in the layout under the given
 * source, and clears them on unbind. Each lookup is required and fails with the quoted field
 * description when the id is missing.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class OverlayItemViewHolder$$ViewBinder<T extends com.valdara.android.storm.ui.mapoverlaysscreen.OverlayItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's declared type, so a layout whose view has the
   * wrong class fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view_item_container, "field 'gridViewItemContainer'");
    target.gridViewItemContainer = finder.castView(view, R.id.grid_view_item_container, "field 'gridViewItemContainer'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.overlay_item_background, "field 'overlayBackground'");
    // The field is a plain View, so it is assigned without a cast.
    target.overlayBackground = view;
    view = finder.findRequiredView(source, R.id.layer_icon, "field 'layerIcon'");
    target.layerIcon = finder.castView(view, R.id.layer_icon, "field 'layerIcon'");
    view = finder.findRequiredView(source, R.id.layer_label, "field 'layerLabel'");
    target.layerLabel = finder.castView(view, R.id.layer_label, "field 'layerLabel'");
  }

  /**
   * Dropping the references lets the views be collected once the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.gridViewItemContainer = null;
    target.container = null;
    target.overlayBackground = null;
    target.layerIcon = null;
    target.layerLabel = null;
  }
}
