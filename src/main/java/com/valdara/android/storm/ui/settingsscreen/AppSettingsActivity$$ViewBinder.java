/*
 * Binds AppSettingsActivity's toolbar, title, pager and tab views by resource id, casting each
 * view to its field type. It also wires the toolbar icon area to the back handler through a
 * debouncing click listener, so rapid repeated taps collapse into one. findRequiredView fails when
 * a view is missing, so the layout must contain all five ids.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class AppSettingsActivity$$ViewBinder<T extends com.valdara.android.storm.ui.settingsscreen.AppSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.map_settings_screen_view_pager, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, R.id.map_settings_screen_view_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.app_settings_tabs, "field 'appSettingsTabs'");
    target.appSettingsTabs = (TabLayout) finder.castView(view, R.id.app_settings_tabs, "field 'appSettingsTabs'");
    view = finder.findRequiredView(source, R.id.toolbar_icon_touchable_area, "method 'onToolbarBackButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onToolbarBackButtonClicked();
      }
    });
  }

  /**
   * Clears only the four view fields; the click listener set in bind stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.pager = null;
    target.appSettingsTabs = null;
  }
}
