/*
 * Binds the header holder's single title view by id from the row view, and unbind clears that
 * field. The quoted name is reported when the id is missing from the row.
 */
package com.valdara.android.storm.ui.hourly;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

// Generated code from Butter Knife. Do not modify!
public class HeaderHourlyScreenItemViewHolderImpl$$ViewBinder<T extends com.valdara.android.storm.ui.hourly.HeaderHourlyScreenItemViewHolderImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hourly_item_title, "field 'hourlyItemTitle'");
    target.hourlyItemTitle = finder.castView(view, R.id.hourly_item_title, "field 'hourlyItemTitle'");
  }

  @Override public void unbind(T target) {
    target.hourlyItemTitle = null;
  }
}
