/*
 * Connects the tutorial dialog's four view fields to views in its inflated layout and routes the
 * two button clicks to its handler methods; unbind clears the same fields.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class RefineLocationTutorialFragment$$ViewBinder<T extends RefineLocationTutorialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing, and castView
    // does the same when the view has the wrong type, so the layout and the field types must
    // agree.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.pager_indicator, "field 'pageIndicator'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClickLeftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLeftButton();
      }
    });
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'onClickRightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRightButton();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the views; the target must not use them after unbind.
    target.pager = null;
    target.pageIndicator = null;
    target.leftButton = null;
    target.rightButton = null;
  }
}
