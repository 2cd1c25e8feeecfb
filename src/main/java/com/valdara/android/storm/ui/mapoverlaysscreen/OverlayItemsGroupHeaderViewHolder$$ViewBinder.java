/*
 * Binds the group header's title TextView to its layout id, requiring the view to exist and have
 * the right type, and clears the reference on unbind.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class OverlayItemsGroupHeaderViewHolder$$ViewBinder<T extends com.valdara.android.storm.ui.mapoverlaysscreen.OverlayItemsGroupHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_title, "field 'groupTitle'");
    target.groupTitle = finder.castView(view, R.id.group_title, "field 'groupTitle'");
  }

  /**
   * Only the single title reference has to be released.
   */
  @Override public void unbind(T target) {
    target.groupTitle = null;
  }
}
