/*
 * Binds a details row's icon, title, value label and divider from its layout into the view
 * holder's fields, and nulls all four on unbind.
 */
package com.valdara.android.storm.ui.cconditions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class AbstractDetailsItemViewHolder$$ViewBinder<T extends AbstractDetailsItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the quoted field, if the id is missing, so every row layout must
    // contain all four views.
    view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.item_value_label, "field 'itemValueLabel'");
    target.itemValueLabel = finder.castView(view, R.id.item_value_label, "field 'itemValueLabel'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is a plain View, so the found view is assigned without a cast.
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.itemIcon = null;
    target.itemTitle = null;
    target.itemValueLabel = null;
    target.divider = null;
  }
}
