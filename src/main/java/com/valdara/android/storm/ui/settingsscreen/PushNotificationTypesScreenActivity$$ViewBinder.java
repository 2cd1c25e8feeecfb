/*
 * Connects the activity to its layout. bind looks up each view by id in source, stores six of them
 * in the activity's fields, and attaches listeners that forward clicks and switch changes to the
 * activity's handler methods. unbind later clears those fields. bind needs the layout to be in
 * place first, because every lookup is required.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class PushNotificationTypesScreenActivity$$ViewBinder<T extends com.valdara.android.storm.ui.settingsscreen.PushNotificationTypesScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout missing
    // any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.selected_location_label, "field 'selectedLocationLabel' and method 'onSelectedLocationClicked'");
    target.selectedLocationLabel = finder.castView(view, R.id.selected_location_label, "field 'selectedLocationLabel'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the label calls
    // onSelectedLocationClicked once rather than opening two location screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedLocationClicked();
      }
    });
    // The switch is cast to CompoundButton to reach its checked-change listener. p1 is the new
    // checked state and is passed straight on, so changes made in code through setChecked are
    // forwarded too.
    view = finder.findRequiredView(source, R.id.nws_alerts_toggle, "field 'nwsAlertsToggle' and method 'onCheckChangedNwsAlertToggle'");
    target.nwsAlertsToggle = finder.castView(view, R.id.nws_alerts_toggle, "field 'nwsAlertsToggle'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckChangedNwsAlertToggle(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.precip_alerts_toggle, "field 'precipAlertsToggle' and method 'onCheckChangedPrecipAlertToggle'");
    target.precipAlertsToggle = finder.castView(view, R.id.precip_alerts_toggle, "field 'precipAlertsToggle'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckChangedPrecipAlertToggle(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.lightning_alerts_toggle, "field 'lightningAlertsToggle' and method 'onCheckChangedLightningAlertToggle'");
    target.lightningAlertsToggle = finder.castView(view, R.id.lightning_alerts_toggle, "field 'lightningAlertsToggle'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckChangedLightningAlertToggle(p1);
        }
      });
    // The back area and the save button are bound only for clicks, so the activity keeps no field
    // for them and unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.toolbar_icon_touchable_area, "method 'onToolbarBackButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.save_btn, "method 'onSaveButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, but the listeners set in
    // bind stay attached to those views.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.selectedLocationLabel = null;
    target.nwsAlertsToggle = null;
    target.precipAlertsToggle = null;
    target.lightningAlertsToggle = null;
  }
}
