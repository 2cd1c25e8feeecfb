/*
 * Binds the fragment's quick-picks grid, layers list, drop-down icon and expandable container to
 * their views in the layout, and clears them again. bind must run after the layout is inflated;
 * unbind nulls the same four fields.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.view.ExpandableLayout;

public class MapOverlaysScreenFragment$$ViewBinder<T extends MapOverlaysScreenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quick_picks_bar, "field 'quickPicksBar'");
    target.quickPicksBar = finder.castView(view, R.id.quick_picks_bar, "field 'quickPicksBar'");
    view = finder.findRequiredView(source, R.id.layers_bar, "field 'layersBar'");
    target.layersBar = finder.castView(view, R.id.layers_bar, "field 'layersBar'");
    // The icon is both stored in a field and given a click handler, so one lookup serves both
    // uses.
    view = finder.findRequiredView(source, R.id.qroup_drop_down_icon, "field 'dropDownIcon' and method 'onDropDownClick'");
    target.dropDownIcon = finder.castView(view, R.id.qroup_drop_down_icon, "field 'dropDownIcon'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so the container is not toggled twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDropDownClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_picks_expand_container, "field 'quickPicksExpandContainer'");
    target.quickPicksExpandContainer = finder.castView(view, R.id.quick_picks_expand_container, "field 'quickPicksExpandContainer'");
  }

  /**
   * Clearing the fields releases the views once the view is destroyed; any use of them after this
   * point hits null.
   */
  @Override public void unbind(T target) {
    target.quickPicksBar = null;
    target.layersBar = null;
    target.dropDownIcon = null;
    target.quickPicksExpandContainer = null;
  }
}
