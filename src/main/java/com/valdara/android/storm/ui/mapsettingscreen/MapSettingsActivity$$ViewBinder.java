/*
 * Fills the activity's toolbar, title, pager and tab fields from required views, failing during
 * bind if an id is missing. Clicks on the toolbar icon area go to `onToolbarBackButtonClicked`.
 * `unbind` clears the four fields.
 */
package com.valdara.android.storm.ui.mapsettingscreen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class MapSettingsActivity$$ViewBinder<T extends MapSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.map_settings_screen_view_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.map_settings_screen_view_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.settings_tabs, "field 'settingsTabs'");
    target.settingsTabs = finder.castView(view, R.id.settings_tabs, "field 'settingsTabs'");
    // This view is looked up only to attach the click handler. It is not stored, so `unbind` has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_icon_touchable_area, "method 'onToolbarBackButtonClicked'");
    // Debounced, so repeated taps within one main-loop pass trigger a single back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackButtonClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.pager = null;
    target.settingsTabs = null;
  }
}
