/*
 * Binds the alerts tab views onto the fragment's fields after the base binder has bound its own.
 * unbind nulls the same four fields, so the fragment holds no views once its layout is gone.
 */
package com.valdara.android.storm.ui.alerts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.homescreen.AbstractTabFragment$$ViewBinder;

public class AlertsTabFragment$$ViewBinder<T extends AlertsTabFragment> extends AbstractTabFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView takes a field description that it uses in its error message when the view
    // is missing.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, R.id.number_of_alerts, "field 'numberOfAlerts'");
    target.numberOfAlerts = finder.<TextView>castView(view, R.id.number_of_alerts, "field 'numberOfAlerts'");
    view = finder.findRequiredView(source, R.id.alerts_container, "field 'alertsContainer'");
    target.alertsContainer = finder.<LinearLayout>castView(view, R.id.alerts_container, "field 'alertsContainer'");
    view = finder.findRequiredView(source, R.id.first_alert_color_indicator_top, "field 'alertColorIndicatorTop'");
    target.alertColorIndicatorTop = view;
  }

  @Override public void unbind(T target) {
    // The base fields are released first, then this class's fields.
    super.unbind(target);

    target.root = null;
    target.numberOfAlerts = null;
    target.alertsContainer = null;
    target.alertColorIndicatorTop = null;
  }
}
