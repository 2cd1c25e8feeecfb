package com.valdara.android.storm.ui.homescreen;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class HomeScreenActivity$$ViewBinder<T extends com.valdara.android.storm.ui.homescreen.HomeScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_screen_root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.gps_location_icon, "field 'gpsLocationIcon'");
    target.gpsLocationIcon = finder.castView(view, R.id.gps_location_icon, "field 'gpsLocationIcon'");
    view = finder.findRequiredView(source, R.id.map_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.map_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.toolbar_shadow, "field 'shadow'");
    target.shadow = view;
    view = finder.findRequiredView(source, R.id.home_tabs_bar, "field 'tabsBar'");
    target.tabsBar = finder.castView(view, R.id.home_tabs_bar, "field 'tabsBar'");
    view = finder.findRequiredView(source, R.id.quick_picks_container, "field 'quickPicksContainer'");
    target.quickPicksContainer = view;
    view = finder.findRequiredView(source, R.id.show_legends_btn, "field 'showLegendsButton' and method 'showLegendsClicked'");
    target.showLegendsButton = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.showLegendsClicked(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.legends_container, "field 'legendsContainer'");
    target.legendsContainer = view;
    view = finder.findRequiredView(source, R.id.bottom_toolbar_container, "field 'bottomToolbarContainer'");
    target.bottomToolbarContainer = view;
    view = finder.findRequiredView(source, R.id.callout_view, "field 'calloutView'");
    target.calloutView = finder.castView(view, R.id.callout_view, "field 'calloutView'");
    view = finder.findRequiredView(source, R.id.location_container, "method 'chooseLocationClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseLocationClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.map_settings_button, "method 'mapSettingsButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapSettingsButtonClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.gpsLocationIcon = null;
    target.progressBar = null;
    target.shadow = null;
    target.tabsBar = null;
    target.quickPicksContainer = null;
    target.showLegendsButton = null;
    target.legendsContainer = null;
    target.bottomToolbarContainer = null;
    target.calloutView = null;
  }
}
