/*
 * Binds a tile's content container and its drag-handle area from the layout into the view holder,
 * and clears both on unbind.
 */
package com.valdara.android.storm.ui.cconditions;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class AbstractTileViewHolder$$ViewBinder<T extends AbstractTileViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The content view is cast to ViewGroup because it serves as the container for the tile's
    // fragment.
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'");
    target.tabContent = finder.castView(view, R.id.tab_content, "field 'tabContent'");
    view = finder.findRequiredView(source, R.id.drag_area, "field 'dragArea'");
    target.dragArea = view;
  }

  @Override public void unbind(T target) {
    target.tabContent = null;
    target.dragArea = null;
  }
}
