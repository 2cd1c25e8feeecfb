/*
 * Binds the weather alert details screen's views into the activity's fields and wires its back
 * button. bind looks up each view by id in source through the finder, which fails when a required
 * view is missing, then casts it to the field's type. unbind sets the same eleven fields back to
 * null so the activity no longer holds the views. The quoted text names the field, and any method,
 * so a failed lookup reports which binding broke.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class CalloutWeatherAlertItemDetailsActivity$$ViewBinder<T extends CalloutWeatherAlertItemDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_icon, "field 'toolbarIcon'");
    target.toolbarIcon = finder.castView(view, R.id.toolbar_icon, "field 'toolbarIcon'");
    // The back button is both a field and the click target of closeActivity, so its text names
    // both.
    view = finder.findRequiredView(source, R.id.toolbar_arrow_back_button, "field 'toolbarBackBtn' and method 'closeActivity'");
    target.toolbarBackBtn = finder.castView(view, R.id.toolbar_arrow_back_button, "field 'toolbarBackBtn'");
    // ButterKnife's debouncing listener ignores a click that arrives too soon after the previous
    // one, which keeps a double tap from running closeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.loading_spinner, "field 'loadingSpinner'");
    // loadingSpinner is declared as a plain View, so it is assigned without a cast.
    target.loadingSpinner = view;
    view = finder.findRequiredView(source, R.id.alert_scroll_view, "field 'alertScrollView'");
    target.alertScrollView = finder.castView(view, R.id.alert_scroll_view, "field 'alertScrollView'");
    view = finder.findRequiredView(source, R.id.choose_location, "field 'chooseLocationView'");
    target.chooseLocationView = finder.castView(view, R.id.choose_location, "field 'chooseLocationView'");
    view = finder.findRequiredView(source, R.id.alert_statement, "field 'alertStatement'");
    target.alertStatement = finder.castView(view, R.id.alert_statement, "field 'alertStatement'");
    view = finder.findRequiredView(source, R.id.alert_start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.alert_start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.alert_end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.alert_end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.alert_description, "field 'description'");
    target.description = finder.castView(view, R.id.alert_description, "field 'description'");
  }

  /**
   * After this the fields are null, so the activity's show and hide methods must not be called
   * once the views are unbound.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarIcon = null;
    target.toolbarBackBtn = null;
    target.loadingSpinner = null;
    target.alertScrollView = null;
    target.chooseLocationView = null;
    target.alertStatement = null;
    target.startTime = null;
    target.endTime = null;
    target.description = null;
  }
}
