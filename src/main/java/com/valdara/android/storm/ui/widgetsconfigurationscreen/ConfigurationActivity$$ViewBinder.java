/*
 * Wires a ConfigurationActivity to its layout through ButterKnife. bind looks up every annotated
 * view in the source, casts it to the field's type and stores it on the target. It also attaches
 * click handlers that forward to the activity's handler methods. unbind later clears those fields
 * again. The finder and the source come from ButterKnife, so this binder works with whatever root
 * object the finder searches.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class ConfigurationActivity$$ViewBinder<T extends ConfigurationActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.snackbar_root_coordinator, "field 'snackBarRoot'");
        target.snackBarRoot = finder.castView(view, R.id.snackbar_root_coordinator, "field 'snackBarRoot'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.widget_settings_screen_refresh_interval_title, "field 'refreshIntervalTitle'");
        target.refreshIntervalTitle = finder.castView(view, R.id.widget_settings_screen_refresh_interval_title, "field 'refreshIntervalTitle'");
        view = finder.findRequiredView(source, R.id.widget_settings_screen_refresh_interval_name, "field 'refreshIntervalName'");
        target.refreshIntervalName = finder.castView(view, R.id.widget_settings_screen_refresh_interval_name, "field 'refreshIntervalName'");
        view = finder.findRequiredView(source, R.id.widget_settings_screen_select_location_title, "field 'selectLocationTitle'");
        target.selectLocationTitle = finder.castView(view, R.id.widget_settings_screen_select_location_title, "field 'selectLocationTitle'");
        view = finder.findRequiredView(source, R.id.widget_settings_screen_location_name, "field 'selectedLocationName'");
        target.selectedLocationName = finder.castView(view, R.id.widget_settings_screen_location_name, "field 'selectedLocationName'");
        view = finder.findRequiredView(source, R.id.background_color_title, "field 'backgroundColorTitle'");
        target.backgroundColorTitle = finder.castView(view, R.id.background_color_title, "field 'backgroundColorTitle'");
        view = finder.findRequiredView(source, R.id.widget_settings_screen_background_group, "field 'backgroundGroup'");
        target.backgroundGroup = finder.castView(view, R.id.widget_settings_screen_background_group, "field 'backgroundGroup'");
        view = finder.findRequiredView(source, R.id.widget_settings_temp_units, "field 'tempUnitsGroup'");
        target.tempUnitsGroup = finder.castView(view, R.id.widget_settings_temp_units, "field 'tempUnitsGroup'");
        // One view is stored as a field and also receives a click handler, which is why the
        // description names both.
        view = finder.findRequiredView(source, R.id.widget_settings_screen_text_color_selector_container, "field 'textColorSelector' and method 'onTextColorSelectorClicked'");
        target.textColorSelector = finder.castView(view, R.id.widget_settings_screen_text_color_selector_container, "field 'textColorSelector'");
        // DebouncingOnClickListener drops a repeated click that arrives before the previous one
        // has finished being handled, so a fast double tap does not open the colour picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTextColorSelectorClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.text_color_view, "field 'textColorView'");
        target.textColorView = finder.castView(view, R.id.text_color_view, "field 'textColorView'");
        view = finder.findRequiredView(source, R.id.temperature_background_item_divider, "field 'temperatureBackgroundDivider'");
        // The field type is plain View, so the view is assigned without a castView call.
        target.temperatureBackgroundDivider = view;
        view = finder.findRequiredView(source, R.id.background_color_divider, "field 'backgroundColorDivider'");
        target.backgroundColorDivider = view;
        view = finder.findRequiredView(source, R.id.temperature_background_item, "field 'temperatureBackground'");
        target.temperatureBackground = finder.castView(view, R.id.temperature_background_item, "field 'temperatureBackground'");
        // The save button, the location container and the refresh-interval container get click
        // handlers only and are not stored on the target, so unbind leaves them alone.
        view = finder.findRequiredView(source, R.id.save_btn, "method 'onSaveLocationsChangesClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveLocationsChangesClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.location_settings_container, "method 'onLocationSettingsClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLocationSettingsClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_interval_settings_container, "method 'onRefreshIntervalClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRefreshIntervalClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.snackBarRoot = null;
        target.toolbar = null;
        target.refreshIntervalTitle = null;
        target.refreshIntervalName = null;
        target.selectLocationTitle = null;
        target.selectedLocationName = null;
        target.backgroundColorTitle = null;
        target.backgroundGroup = null;
        target.tempUnitsGroup = null;
        target.textColorSelector = null;
        target.textColorView = null;
        target.temperatureBackgroundDivider = null;
        target.backgroundColorDivider = null;
        target.temperatureBackground = null;
    }
}
