/*
 * Binds the fragment's list, its no-data label and four measuring views. The measuring views are
 * looked up by the same ids the forecast row layout uses. unbind sets all six fields back to null.
 * Each lookup resolves in the view passed as source.
 */
package com.valdara.android.storm.ui.hourly;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

// Generated code from Butter Knife. Do not modify!
public class HourlyScreenFragment$$ViewBinder<T extends com.valdara.android.storm.ui.hourly.HourlyScreenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hourly_items, "field 'hourlyItems'");
    target.hourlyItems = finder.castView(view, R.id.hourly_items, "field 'hourlyItems'");
    view = finder.findRequiredView(source, R.id.no_data_label, "field 'noDataLabel'");
    target.noDataLabel = finder.castView(view, R.id.no_data_label, "field 'noDataLabel'");
    // These ids are shared with the forecast row layout, so the fragment's own layout must contain
    // views with them too, or binding fails.
    view = finder.findRequiredView(source, R.id.hour_value, "field 'fakeHourValue'");
    target.fakeHourValue = finder.castView(view, R.id.hour_value, "field 'fakeHourValue'");
    view = finder.findRequiredView(source, R.id.precipitation_amount, "field 'fakePrecipAmount'");
    target.fakePrecipAmount = finder.castView(view, R.id.precipitation_amount, "field 'fakePrecipAmount'");
    view = finder.findRequiredView(source, R.id.wind_label, "field 'fakeWindLabel'");
    target.fakeWindLabel = finder.castView(view, R.id.wind_label, "field 'fakeWindLabel'");
    view = finder.findRequiredView(source, R.id.temp_value, "field 'fakeTempValue'");
    target.fakeTempValue = finder.castView(view, R.id.temp_value, "field 'fakeTempValue'");
  }

  /**
   * Clears all six references, including the measuring views.
   */
  @Override public void unbind(T target) {
    target.hourlyItems = null;
    target.noDataLabel = null;
    target.fakeHourValue = null;
    target.fakePrecipAmount = null;
    target.fakeWindLabel = null;
    target.fakeTempValue = null;
  }
}
