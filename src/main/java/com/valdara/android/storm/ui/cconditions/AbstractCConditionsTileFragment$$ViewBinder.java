/*
 * Binds the drag-handle icon and header title view of a conditions tile fragment from its layout
 * into the target's fields, and clears both fields again on unbind.
 */
package com.valdara.android.storm.ui.cconditions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class AbstractCConditionsTileFragment$$ViewBinder<T extends AbstractCConditionsTileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the source, so
    // the layout must contain both views.
    view = finder.findRequiredView(source, R.id.drag_widget_icon, "field 'dragWidgetIcon'");
    target.dragWidgetIcon = finder.castView(view, R.id.drag_widget_icon, "field 'dragWidgetIcon'");
    view = finder.findRequiredView(source, R.id.tab_title, "field 'title'");
    target.title = finder.castView(view, R.id.tab_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.dragWidgetIcon = null;
    target.title = null;
  }
}
