/*
 * Connects WelcomeScreenFragment's views to its fields and click handlers. bind looks up each
 * required view by id, casts it into the target's field and attaches click listeners; unbind
 * clears the three fields again.
 */
package com.valdara.android.storm.ui.launcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class WelcomeScreenFragment$$ViewBinder<T extends WelcomeScreenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.data_container, "field 'dataContainer'");
    target.dataContainer = finder.castView(view, R.id.data_container, "field 'dataContainer'");
    view = finder.findRequiredView(source, R.id.gps_location_button, "field 'gpsButton' and method 'onLightModeClicked'");
    target.gpsButton = finder.castView(view, R.id.gps_location_button, "field 'gpsButton'");
    // The debouncing listener drops clicks that arrive right after another, so a double tap calls
    // the handler once; this button calls onLightModeClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLightModeClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.search_location_button, "field 'searchButton' and method 'onDarkModeClicked'");
    target.searchButton = finder.castView(view, R.id.search_location_button, "field 'searchButton'");
    // The search button is wired to onDarkModeClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDarkModeClicked(view);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.dataContainer = null;
    target.gpsButton = null;
    target.searchButton = null;
  }
}
