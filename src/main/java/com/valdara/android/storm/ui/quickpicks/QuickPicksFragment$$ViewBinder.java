/*
 * Binds the quick-picks fragment's RecyclerView and down-arrow ImageView into its fields, looking
 * up each one by id as a required view. Unbinding sets both fields back to null.
 */
package com.valdara.android.storm.ui.quickpicks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class QuickPicksFragment$$ViewBinder<T extends QuickPicksFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quick_pics_container, "field 'quickPicksList'");
    target.quickPicksList = finder.castView(view, R.id.quick_pics_container, "field 'quickPicksList'");
    view = finder.findRequiredView(source, R.id.quick_pick_arrow_down, "field 'quickPickArrowDownIndicator'");
    target.quickPickArrowDownIndicator = finder.castView(view, R.id.quick_pick_arrow_down, "field 'quickPickArrowDownIndicator'");
  }

  @Override public void unbind(T target) {
    target.quickPicksList = null;
    target.quickPickArrowDownIndicator = null;
  }
}
