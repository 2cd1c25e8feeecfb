/*
 * Shows the visual style, unit and status bar settings tab and relays the user's choices to an
 * injected presenter. Taps on radio buttons and the status bar row, and changes of the status bar
 * switch, arrive through listeners wired by the view binder. Each one is logged and passed on to
 * the presenter with the chosen enum value or integer code. The presenter replies through the
 * display methods, which check a radio button or set the label and switch. It also replies through
 * onThemeChanged, enableStatusBar and launchStatusBarSettingsScreen.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.AppTheme;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.PressureUnits;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.StatusBarConfigurationActivity;
import com.valdara.android.storm.widgets.StatusBarNotificationProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

public class VisualStyleAndUnitSettingsTabFragment extends AbstractPresentedFragment
        implements IVisualStyleAndUnitSettingsTabView {
    /**
     * Each bound field is set by the binder's bind from the inflated layout and set back to null
     * by its unbind, so it may be used only while the views are bound.
     */
    @Bind(R.id.visual_style_button_group)
    RadioGroup visualStyleGroup;
    @Bind(R.id.dark_style_button)
    RadioButton darkStyleButton;
    @Bind(R.id.light_style_button)
    RadioButton lightStyleButton;
    @Bind(R.id.temp_units_button_group)
    RadioGroup tempUnitsGroup;
    @Bind(R.id.fahrenheit_button)
    RadioButton fahrenheitButton;
    @Bind(R.id.celsius_button)
    RadioButton celsiusButton;
    @Bind(R.id.distance_units_button_group)
    RadioGroup distanceUnitsGroup;
    @Bind(R.id.miles_button)
    RadioButton milesButton;
    @Bind(R.id.km_button)
    RadioButton kmButton;
    @Bind(R.id.nmi_button)
    RadioButton nmiButton;
    @Bind(R.id.wind_speed_units_button_group)
    RadioGroup windSpeedUnitsGroup;
    @Bind(R.id.mph_button)
    RadioButton mphButton;
    @Bind(R.id.kph_button)
    RadioButton kphButton;
    @Bind(R.id.knots_button)
    RadioButton knotsButton;
    @Bind(R.id.elevation_units_button_group)
    RadioGroup elevationUnitsGroup;
    @Bind(R.id.feet_button)
    RadioButton feetButton;
    @Bind(R.id.meters_button)
    RadioButton metersButton;
    @Bind(R.id.pressure_units_button_group)
    RadioGroup pressureUnitsGroup;
    @Bind(R.id.inches_pressure_button)
    RadioButton inchesPressureButton;
    @Bind(R.id.millibars_button)
    RadioButton millibarsButton;
    @Bind(R.id.precipitation_units_button_group)
    RadioGroup precipUnitsGroup;
    @Bind(R.id.inches_precip_button)
    RadioButton inchesPrecipButton;
    @Bind(R.id.centimeters_button)
    RadioButton centimetersButton;
    @Bind(R.id.wind_direction_units_button_group)
    RadioGroup windDirectionUnitsGroup;
    @Bind(R.id.cardinal_button)
    RadioButton cardinalButton;
    @Bind(R.id.degrees_button)
    RadioButton degreesButton;
    @Bind(R.id.statusbar_container)
    ViewGroup statusBarContainer;
    @Bind(R.id.current_status_bar_location_label)
    TextView statusBarLocationLabel;
    @Bind(R.id.status_bar_toggle)
    SwitchCompat statusBarToggle;
    /**
     * Stays null until onInjectComponents has the application's MVP component inject this
     * fragment, and every handler below dereferences it.
     */
    @Inject
    IVisualStyleAndUnitsSettingsTabPresenter presenter;

    @Override
    protected IVisualStyleAndUnitsSettingsTabPresenter getPresenter() {
        return presenter;
    }

    /**
     * The layout returned here must contain every id the binder looks up, or binding throws.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.preferences_tab_layout;
    }

    @Override
    protected void onInjectComponents(StormApp application) {
        application.getMVPComponent().inject(this);
    }

    /**
     * The clicked view is ignored; only the fact of the click is reported.
     */
    @OnClick(R.id.statusbar_container)
    public void onStatusBarSettingsClicked(View view) {
        presenter.onStatusBarSettingsClicked();
    }

    @Override
    public void displayStatusBarSettings(String label, boolean isOn) {
        statusBarLocationLabel.setText(label);
        // setChecked also runs the switch's check-change listener when the state actually changes,
        // so showing a new state sends onStatusBarSettingsChanged back to the presenter. Setting
        // the state the switch already has sends nothing.
        statusBarToggle.setChecked(isOn);
    }

    /**
     * Runs for user toggles and for setChecked calls alike, and passes on only the new state.
     */
    @OnCheckedChanged(R.id.status_bar_toggle)
    public void onStatusBarToggleCheckedChanged(CompoundButton button, boolean isChecked) {
        presenter.onStatusBarSettingsChanged(isChecked);
    }

    @OnClick(R.id.dark_style_button)
    public void onDarkStyleButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onDarkStyleButtonClicked");
        // A click reports the tapped theme even when that button is already selected; deciding
        // whether it is a change is left to the presenter.
        presenter.onThemeSettingsChanged(AppTheme.DARK);
    }

    @OnClick(R.id.light_style_button)
    public void onLightStyleButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onLightStyleButtonClicked");
        presenter.onThemeSettingsChanged(AppTheme.LIGHT);
    }

    /**
     * recreate tears down and rebuilds the hosting activity and its fragments, so this tab's views
     * are inflated and bound again on a new instance.
     */
    @Override
    public void onThemeChanged() {
        getActivity().recreate();
    }

    /**
     * Both branches send an explicit broadcast to StatusBarNotificationProvider with
     * NOTIFICATION_ID as the only entry of the app widget id array. They differ only in the action
     * and extras.
     */
    @Override
    public void enableStatusBar(boolean isChecked) {
        int appWidgetId = StatusBarNotificationProvider.NOTIFICATION_ID;
        Intent intent;
        if (isChecked) {
            // Turning on sends the standard app widget update action. The receiver must read the
            // two extras under exactly these string keys, here with update type 100 and
            // rescheduling requested.
            intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
                    getContext().getApplicationContext(), StatusBarNotificationProvider.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
            intent.putExtra("WidgetDataLoadingIntentService.KEY_UPDATE_TYPE", 100);
            intent.putExtra("WidgetDataLoadingIntentService.KEY_RESCHEDULE_UPDATE", true);
            getActivity().getBaseContext().sendBroadcast(intent);
        } else {
            // Turning off sends a custom action in place of an update, and carries neither the
            // update type nor the reschedule extra.
            intent = new Intent("com.valdara.android.weather.widgets.ACTION_NOTIFICATION_DELETED", null,
                    getContext().getApplicationContext(), StatusBarNotificationProvider.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
            getActivity().getBaseContext().sendBroadcast(intent);
        }
    }

    @Override
    public void launchStatusBarSettingsScreen() {
        Intent launchIntent = new Intent(getActivity(), StatusBarConfigurationActivity.class);
        startActivity(launchIntent);
        // overridePendingTransition takes effect only when called right after startActivity, so
        // this order matters. The new screen enters with show_from_botton_anim while the current
        // one uses fade_out.
        getActivity().overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
    }

    @OnClick(R.id.fahrenheit_button)
    public void onFahrenheitButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onFahrenheitButtonClicked");
        presenter.onTemperatureUnitSettingsChanged(TemperatureUnits.FAHRENHEIT);
    }

    @OnClick(R.id.celsius_button)
    public void onCelsiusButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onCelsiusButtonClicked");
        presenter.onTemperatureUnitSettingsChanged(TemperatureUnits.CELSIUS);
    }

    @OnClick(R.id.miles_button)
    public void onMilesButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onMilesButtonClicked");
        presenter.onDistanceUnitSettingsChanged(DistanceUnits.MILES);
    }

    @OnClick(R.id.km_button)
    public void onKmButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onKmButtonClicked");
        presenter.onDistanceUnitSettingsChanged(DistanceUnits.KILOMETERS);
    }

    @OnClick(R.id.nmi_button)
    public void onNmiButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onNmiButtonClicked");
        presenter.onDistanceUnitSettingsChanged(DistanceUnits.NMI);
    }

    @OnClick(R.id.mph_button)
    public void onMphButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onMphButtonClicked");
        presenter.onWindSpeedUnitSettingsChanged(WindSpeedUnits.MPH);
    }

    @OnClick(R.id.kph_button)
    public void onKphButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onKphButtonClicked");
        presenter.onWindSpeedUnitSettingsChanged(WindSpeedUnits.KMH);
    }

    @OnClick(R.id.knots_button)
    public void onKnotsButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onKnotsButtonClicked");
        presenter.onWindSpeedUnitSettingsChanged(WindSpeedUnits.KNOTS);
    }

    @OnClick(R.id.feet_button)
    public void onFeetButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onFeetButtonClicked");
        // Elevation units are plain int codes rather than an enum: feet sends 0 and meters sends
        // 1, the same codes displayElevationUnitSettingsState reads back.
        presenter.onElevationUnitSettingsChanged(0);
    }

    @OnClick(R.id.meters_button)
    public void onMetersButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onMetersButtonClicked");
        presenter.onElevationUnitSettingsChanged(1);
    }

    @OnClick(R.id.inches_pressure_button)
    public void onInchesPressureButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onInchesPressureButtonClicked");
        presenter.onPressureUnitSettingsChanged(PressureUnits.IN_HG);
    }

    @OnClick(R.id.millibars_button)
    public void onMillibarsButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onMillibarsButtonClicked");
        presenter.onPressureUnitSettingsChanged(PressureUnits.MB);
    }

    @OnClick(R.id.inches_precip_button)
    public void onInchesPrecipButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onInchesPrecipButtonClicked");
        presenter.onPrecipitationUnitSettingsChanged(PrecipitationAmountUnits.INCHES);
    }

    @OnClick(R.id.centimeters_button)
    public void onCentimetersButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onCentimetersPrecipButtonClicked");
        presenter.onPrecipitationUnitSettingsChanged(PrecipitationAmountUnits.CENTIMETERS);
    }

    @OnClick(R.id.cardinal_button)
    public void onCardinalButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onCardinalButtonClicked");
        // Wind direction also uses int codes, but cardinal is 1 and degrees is 0, the reverse of
        // the elevation order. These match displayWindDirectionUnitSettingsState.
        presenter.onWindDirectionUnitSettingsChanged(1);
    }

    @OnClick(R.id.degrees_button)
    public void onDegreesButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onDegreesButtonClicked");
        presenter.onWindDirectionUnitSettingsChanged(0);
    }

    @Override
    public void displayVisualStyleSettingsState(AppTheme theme) {
        LoggerProvider.getLogger().d(tag, "displayVisualStyleSettingsState :: theme = " + theme);
        // RadioGroup.check selects the button without clicking it, so no click handler runs and
        // nothing is sent back to the presenter. Any theme other than DARK, null included, selects
        // light.
        visualStyleGroup.check(theme == AppTheme.DARK ? R.id.dark_style_button : R.id.light_style_button);
    }

    @Override
    public void displayTemperatureUnitSettingsState(TemperatureUnits units) {
        LoggerProvider.getLogger().d(tag, "displayTemperatureUnitSettingsState :: units = " + units);
        // Only CELSIUS selects the Celsius button; FAHRENHEIT or null selects Fahrenheit.
        tempUnitsGroup.check(units == TemperatureUnits.CELSIUS ? R.id.celsius_button : R.id.fahrenheit_button);
    }

    @Override
    public void displayDistanceUnitSettingsState(DistanceUnits units) {
        LoggerProvider.getLogger().d(tag, "displayDistanceUnitSettingsState :: units = " + units);
        // With three options each one is matched explicitly, so a value matching none, such as
        // null, checks nothing and the group keeps its previous selection.
        if (units == DistanceUnits.MILES) {
            distanceUnitsGroup.check(R.id.miles_button);
        } else if (units == DistanceUnits.KILOMETERS) {
            distanceUnitsGroup.check(R.id.km_button);
        } else if (units == DistanceUnits.NMI) {
            distanceUnitsGroup.check(R.id.nmi_button);
        }
    }

    @Override
    public void displayWindSpeedUnitSettingsState(WindSpeedUnits units) {
        LoggerProvider.getLogger().d(tag, "displayWindSpeedUnitSettingsState :: units = " + units);
        // Same pattern as distance: KMH maps to the kph button, and a value matching none leaves
        // the group unchanged.
        if (units == WindSpeedUnits.MPH) {
            windSpeedUnitsGroup.check(R.id.mph_button);
        } else if (units == WindSpeedUnits.KMH) {
            windSpeedUnitsGroup.check(R.id.kph_button);
        } else if (units == WindSpeedUnits.KNOTS) {
            windSpeedUnitsGroup.check(R.id.knots_button);
        }
    }

    @Override
    public void displayPressureUnitSettingsState(PressureUnits units) {
        LoggerProvider.getLogger().d(tag, "displayPressureUnitSettingsState :: units = " + units);
        // IN_HG selects inches; any other value, null included, selects millibars.
        pressureUnitsGroup.check(units == PressureUnits.IN_HG ? R.id.inches_pressure_button : R.id.millibars_button);
    }

    @Override
    public void displayPrecipitationUnitSettingsState(PrecipitationAmountUnits units) {
        LoggerProvider.getLogger().d(tag, "displayPrecipitationUnitSettingsState :: units = " + units);
        // Only CENTIMETERS selects centimeters; any other value falls back to inches.
        precipUnitsGroup.check(units == PrecipitationAmountUnits.CENTIMETERS ? R.id.centimeters_button : R.id.inches_precip_button);
    }

    @Override
    public void displayElevationUnitSettingsState(int units) {
        LoggerProvider.getLogger().d(tag, "displayElevationUnitSettingsState :: units = " + units);
        // For example, 0 checks feet, while 1 or any other number, such as 2 or -1, checks meters.
        elevationUnitsGroup.check(units == 0 ? R.id.feet_button : R.id.meters_button);
    }

    @Override
    public void displayWindDirectionUnitSettingsState(int directionMode) {
        LoggerProvider.getLogger().d(tag, "displayWindDirectionUnitSettingsState :: units = " + directionMode);
        // For example, 1 checks cardinal, while 0 or any other number checks degrees. Unknown
        // codes here land on the option coded 0, whereas for elevation they land on the option
        // coded 1.
        windDirectionUnitsGroup.check(directionMode == 1
                ? R.id.cardinal_button : R.id.degrees_button);
    }
}
