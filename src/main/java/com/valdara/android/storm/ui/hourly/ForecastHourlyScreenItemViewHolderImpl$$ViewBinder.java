/*
 * Finds each of the forecast row's seven views by resource id inside the row view, casts it to the
 * field's declared type and assigns it to the holder. unbind sets the same seven fields back to
 * null. The quoted field name in each lookup is what the error reports when a required view is
 * missing from the row layout.
 */
package com.valdara.android.storm.ui.hourly;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

// Generated code from Butter Knife. Do not modify!
public class ForecastHourlyScreenItemViewHolderImpl$$ViewBinder<T extends com.valdara.android.storm.ui.hourly.ForecastHourlyScreenItemViewHolderImpl> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in the holder's base constructor. source is the row view, so
   * each id resolves only within that one row.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hour_value, "field 'hourValue'");
    target.hourValue = finder.castView(view, R.id.hour_value, "field 'hourValue'");
    view = finder.findRequiredView(source, R.id.conditions_icon, "field 'weatherConditionsIcon'");
    target.weatherConditionsIcon = finder.castView(view, R.id.conditions_icon, "field 'weatherConditionsIcon'");
    view = finder.findRequiredView(source, R.id.conditions_name, "field 'weatherConditionName'");
    target.weatherConditionName = finder.castView(view, R.id.conditions_name, "field 'weatherConditionName'");
    view = finder.findRequiredView(source, R.id.precipitation_icon, "field 'precipIcon'");
    target.precipIcon = finder.castView(view, R.id.precipitation_icon, "field 'precipIcon'");
    view = finder.findRequiredView(source, R.id.precipitation_amount, "field 'precipAmount'");
    target.precipAmount = finder.castView(view, R.id.precipitation_amount, "field 'precipAmount'");
    view = finder.findRequiredView(source, R.id.wind_label, "field 'windLabel'");
    target.windLabel = finder.castView(view, R.id.wind_label, "field 'windLabel'");
    view = finder.findRequiredView(source, R.id.temp_value, "field 'tempValue'");
    target.tempValue = finder.castView(view, R.id.temp_value, "field 'tempValue'");
  }

  /**
   * Drops the holder's references to the row's views. Calling displayItem afterwards would fail on
   * the nulled fields.
   */
  @Override public void unbind(T target) {
    target.hourValue = null;
    target.weatherConditionsIcon = null;
    target.weatherConditionName = null;
    target.precipIcon = null;
    target.precipAmount = null;
    target.windLabel = null;
    target.tempValue = null;
  }
}
