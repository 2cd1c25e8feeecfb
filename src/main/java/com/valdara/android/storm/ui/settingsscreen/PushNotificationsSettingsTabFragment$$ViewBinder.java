/*
 * Looks up each required view in the fragment's layout by id, casts it to the declared type and
 * stores it in the matching package-visible field of the target fragment, then wires two click
 * areas to the fragment's handler methods. bind must run before the fragment touches any of these
 * fields, and unbind sets the seven view fields back to null. The description strings passed to
 * each lookup name the field or method that needed the view, for the failure message when an id is
 * missing.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class PushNotificationsSettingsTabFragment$$ViewBinder<T extends com.valdara.android.storm.ui.settingsscreen.PushNotificationsSettingsTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves both as the selectedLocationArea field and as the source of
    // specificLocationClick clicks, so it is looked up once and reused.
    view = finder.findRequiredView(source, R.id.selected_location_area, "field 'selectedLocationArea' and method 'specificLocationClick'");
    target.selectedLocationArea = finder.castView(view, R.id.selected_location_area, "field 'selectedLocationArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.specificLocationClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.selected_location_label, "field 'selectedLocationLabel'");
    target.selectedLocationLabel = finder.castView(view, R.id.selected_location_label, "field 'selectedLocationLabel'");
    view = finder.findRequiredView(source, R.id.enable_alert_types, "field 'enableAlertTypes'");
    target.enableAlertTypes = finder.castView(view, R.id.enable_alert_types, "field 'enableAlertTypes'");
    view = finder.findRequiredView(source, R.id.severe_alert_toggle, "field 'severeAlertToggle'");
    target.severeAlertToggle = finder.castView(view, R.id.severe_alert_toggle, "field 'severeAlertToggle'");
    view = finder.findRequiredView(source, R.id.precip_radius_seekbar, "field 'precipRadiusSeekbar'");
    target.precipRadiusSeekbar = finder.castView(view, R.id.precip_radius_seekbar, "field 'precipRadiusSeekbar'");
    view = finder.findRequiredView(source, R.id.lightning_radius_seekbar, "field 'lightningRadiusSeekbar'");
    target.lightningRadiusSeekbar = finder.castView(view, R.id.lightning_radius_seekbar, "field 'lightningRadiusSeekbar'");
    view = finder.findRequiredView(source, R.id.alerting_level_group, "field 'alertingLevelGroup'");
    target.alertingLevelGroup = finder.castView(view, R.id.alerting_level_group, "field 'alertingLevelGroup'");
    // This view is only wired to a click handler and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.push_notification_settings_launch_area, "method 'puchNotificationAreaClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.puchNotificationAreaClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.selectedLocationArea = null;
    target.selectedLocationLabel = null;
    target.enableAlertTypes = null;
    target.severeAlertToggle = null;
    target.precipRadiusSeekbar = null;
    target.lightningRadiusSeekbar = null;
    target.alertingLevelGroup = null;
  }
}
