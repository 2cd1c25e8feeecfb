/*
 * Binds RefineLocationActivity's annotated fields and listeners to the views in a layout. bind
 * looks up each id through the finder, where findRequiredView fails if a view is missing. It then
 * assigns the fields and attaches listeners that forward to the activity's handler methods. unbind
 * clears the field references.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class RefineLocationActivity$$ViewBinder<T extends RefineLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_container, "field 'dataContainer'");
    target.dataContainer = finder.castView(view, R.id.data_container, "field 'dataContainer'");
    // The same view fills nickName and also gets a TextWatcher. Only onTextChanged forwards to the
    // activity; the before and after callbacks do nothing.
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nickName' and method 'onTextChangedNickname'");
    target.nickName = finder.castView(view, R.id.nick_name, "field 'nickName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedNickname(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.clear_button, "field 'clearButton' and method 'onClearButtonClicked'");
    target.clearButton = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // handled, so quick double taps run doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClearButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'locationName'");
    target.locationName = finder.castView(view, R.id.toolbar_title, "field 'locationName'");
    // The done view and the toolbar icon area get click listeners but no fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.done_action, "method 'onDoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_icon_touchable_area, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  /**
   * Only the four fields are set to null; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.dataContainer = null;
    target.nickName = null;
    target.clearButton = null;
    target.locationName = null;
  }
}
