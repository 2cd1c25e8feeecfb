/*
 * Binds the weather alert callout card's views into the fragment and makes the title, the
 * description and the details button all call onShowWeatherAlertsClicked. A tap on any of the
 * three therefore opens the alert's details. unbind clears the four bound fields.
 */
package com.valdara.android.storm.ui.homescreen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class CalloutWeatherAlertItemFragment$$ViewBinder<T extends CalloutWeatherAlertItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onShowWeatherAlertsClicked'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The tapped view is passed on, but the handler treats all three views the same way.
        target.onShowWeatherAlertsClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.description, "field 'description' and method 'onShowWeatherAlertsClicked'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShowWeatherAlertsClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_details_btn, "field 'showDetailsBtn' and method 'onShowWeatherAlertsClicked'");
    target.showDetailsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShowWeatherAlertsClicked(p0);
      }
    });
    // The color indicator is only bound and has no click handler.
    view = finder.findRequiredView(source, R.id.alert_color_indicator, "field 'colorIndicator'");
    target.colorIndicator = view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.description = null;
    target.showDetailsBtn = null;
    target.colorIndicator = null;
  }
}
