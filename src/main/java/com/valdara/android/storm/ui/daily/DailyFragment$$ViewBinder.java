/*
 * Fills DailyFragment's three view fields from its layout for ButterKnife and clears them again
 * when unbinding.
 */
package com.valdara.android.storm.ui.daily;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class DailyFragment$$ViewBinder<T extends com.valdara.android.storm.ui.daily.DailyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is not in the layout;
    // castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.no_data_container, "field 'noDataContainer'");
    target.noDataContainer = finder.castView(view, R.id.no_data_container, "field 'noDataContainer'");
    view = finder.findRequiredView(source, R.id.days_list_recycler_view, "field 'daysListRecyclerView'");
    target.daysListRecyclerView = finder.castView(view, R.id.days_list_recycler_view, "field 'daysListRecyclerView'");
    view = finder.findRequiredView(source, R.id.fake_temp_text_view, "field 'fakeTempTextView'");
    target.fakeTempTextView = finder.castView(view, R.id.fake_temp_text_view, "field 'fakeTempTextView'");
  }

  @Override
  public void unbind(final T target) {
    // Nulling the fields stops the fragment from holding views after unbind.
    target.noDataContainer = null;
    target.daysListRecyclerView = null;
    target.fakeTempTextView = null;
  }
}
