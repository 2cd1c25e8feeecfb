/*
 * Connects the settings fragment's views to its fields and handlers. bind looks up each view by
 * resource id in the source, casts it to the field's type and stores it on the target. For the
 * tappable views it also attaches a listener that calls a handler method on the target. Each of
 * the seven style or unit groups is bound before its own buttons, and the status bar row, label
 * and switch come last. unbind only sets every bound field back to null, so bind must run on an
 * inflated layout and unbind once those views are no longer in use.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

/**
 * The type bound T lets bind write the fragment's package-private fields and call its handlers
 * directly, on the fragment or any subclass of it.
 */
public class VisualStyleAndUnitSettingsTabFragment$$ViewBinder<T extends VisualStyleAndUnitSettingsTabFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView throws if an id is missing from the source hierarchy, and castView throws
	 * if the view has the wrong type. The quoted description, naming the field and method, goes
	 * into that exception message, so the inflated layout must contain all twenty-nine ids looked
	 * up here.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, so each listener must be attached to the view just
		// found, before the next lookup overwrites it.
		View view;
		view = finder.findRequiredView(source, R.id.visual_style_button_group, "field 'visualStyleGroup'");
		target.visualStyleGroup = finder.castView(view, R.id.visual_style_button_group, "field 'visualStyleGroup'");
		// The same view object is stored in darkStyleButton and given the click listener, so the
		// field and the listener refer to one button.
		view = finder.findRequiredView(source, R.id.dark_style_button, "field 'darkStyleButton' and method 'onDarkStyleButtonClicked'");
		target.darkStyleButton = finder.castView(view, R.id.dark_style_button, "field 'darkStyleButton'");
		// DebouncingOnClickListener runs the first click and posts a runnable that re-enables
		// clicks. Any click on this or another debounced button that arrives before that runnable
		// runs is dropped, so a fast double tap reaches the handler once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				// doClick receives the clicked view as p0, but the style and unit handlers take no
				// arguments, so it is not passed on.
				@Override public void doClick(
					android.view.View p0
				) {
					target.onDarkStyleButtonClicked();
				}
			});
		// Light mirrors dark: both buttons sit in visualStyleGroup, and each click sends its own
		// fixed choice to its handler, whatever the group currently shows.
		view = finder.findRequiredView(source, R.id.light_style_button, "field 'lightStyleButton' and method 'onLightStyleButtonClicked'");
		target.lightStyleButton = finder.castView(view, R.id.light_style_button, "field 'lightStyleButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onLightStyleButtonClicked();
				}
			});
		// Radio groups get no listeners; only their buttons do, so a selection made with
		// RadioGroup.check in the fragment's display methods reaches no handler.
		view = finder.findRequiredView(source, R.id.temp_units_button_group, "field 'tempUnitsGroup'");
		target.tempUnitsGroup = finder.castView(view, R.id.temp_units_button_group, "field 'tempUnitsGroup'");
		view = finder.findRequiredView(source, R.id.fahrenheit_button, "field 'fahrenheitButton' and method 'onFahrenheitButtonClicked'");
		target.fahrenheitButton = finder.castView(view, R.id.fahrenheit_button, "field 'fahrenheitButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onFahrenheitButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.celsius_button, "field 'celsiusButton' and method 'onCelsiusButtonClicked'");
		target.celsiusButton = finder.castView(view, R.id.celsius_button, "field 'celsiusButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onCelsiusButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.distance_units_button_group, "field 'distanceUnitsGroup'");
		target.distanceUnitsGroup = finder.castView(view, R.id.distance_units_button_group, "field 'distanceUnitsGroup'");
		view = finder.findRequiredView(source, R.id.miles_button, "field 'milesButton' and method 'onMilesButtonClicked'");
		target.milesButton = finder.castView(view, R.id.miles_button, "field 'milesButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onMilesButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.km_button, "field 'kmButton' and method 'onKmButtonClicked'");
		target.kmButton = finder.castView(view, R.id.km_button, "field 'kmButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onKmButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.nmi_button, "field 'nmiButton' and method 'onNmiButtonClicked'");
		target.nmiButton = finder.castView(view, R.id.nmi_button, "field 'nmiButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onNmiButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.wind_speed_units_button_group, "field 'windSpeedUnitsGroup'");
		target.windSpeedUnitsGroup = finder.castView(view, R.id.wind_speed_units_button_group, "field 'windSpeedUnitsGroup'");
		view = finder.findRequiredView(source, R.id.mph_button, "field 'mphButton' and method 'onMphButtonClicked'");
		target.mphButton = finder.castView(view, R.id.mph_button, "field 'mphButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onMphButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.kph_button, "field 'kphButton' and method 'onKphButtonClicked'");
		target.kphButton = finder.castView(view, R.id.kph_button, "field 'kphButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onKphButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.knots_button, "field 'knotsButton' and method 'onKnotsButtonClicked'");
		target.knotsButton = finder.castView(view, R.id.knots_button, "field 'knotsButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onKnotsButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.elevation_units_button_group, "field 'elevationUnitsGroup'");
		target.elevationUnitsGroup = finder.castView(view, R.id.elevation_units_button_group, "field 'elevationUnitsGroup'");
		view = finder.findRequiredView(source, R.id.feet_button, "field 'feetButton' and method 'onFeetButtonClicked'");
		target.feetButton = finder.castView(view, R.id.feet_button, "field 'feetButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onFeetButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.meters_button, "field 'metersButton' and method 'onMetersButtonClicked'");
		target.metersButton = finder.castView(view, R.id.meters_button, "field 'metersButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onMetersButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.pressure_units_button_group, "field 'pressureUnitsGroup'");
		target.pressureUnitsGroup = finder.castView(view, R.id.pressure_units_button_group, "field 'pressureUnitsGroup'");
		view = finder.findRequiredView(source, R.id.inches_pressure_button, "field 'inchesPressureButton' and method 'onInchesPressureButtonClicked'");
		target.inchesPressureButton = finder.castView(view, R.id.inches_pressure_button, "field 'inchesPressureButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onInchesPressureButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.millibars_button, "field 'millibarsButton' and method 'onMillibarsButtonClicked'");
		target.millibarsButton = finder.castView(view, R.id.millibars_button, "field 'millibarsButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onMillibarsButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.precipitation_units_button_group, "field 'precipUnitsGroup'");
		target.precipUnitsGroup = finder.castView(view, R.id.precipitation_units_button_group, "field 'precipUnitsGroup'");
		view = finder.findRequiredView(source, R.id.inches_precip_button, "field 'inchesPrecipButton' and method 'onInchesPrecipButtonClicked'");
		target.inchesPrecipButton = finder.castView(view, R.id.inches_precip_button, "field 'inchesPrecipButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onInchesPrecipButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.centimeters_button, "field 'centimetersButton' and method 'onCentimetersButtonClicked'");
		target.centimetersButton = finder.castView(view, R.id.centimeters_button, "field 'centimetersButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onCentimetersButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.wind_direction_units_button_group, "field 'windDirectionUnitsGroup'");
		target.windDirectionUnitsGroup = finder.castView(view, R.id.wind_direction_units_button_group, "field 'windDirectionUnitsGroup'");
		view = finder.findRequiredView(source, R.id.cardinal_button, "field 'cardinalButton' and method 'onCardinalButtonClicked'");
		target.cardinalButton = finder.castView(view, R.id.cardinal_button, "field 'cardinalButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onCardinalButtonClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.degrees_button, "field 'degreesButton' and method 'onDegreesButtonClicked'");
		target.degreesButton = finder.castView(view, R.id.degrees_button, "field 'degreesButton'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onDegreesButtonClicked();
				}
			});
		// The whole row container is clickable, not just the label inside it, and its handler is
		// the only one here that receives the clicked view.
		view = finder.findRequiredView(source, R.id.statusbar_container, "field 'statusBarContainer' and method 'onStatusBarSettingsClicked'");
		target.statusBarContainer = finder.castView(view, R.id.statusbar_container, "field 'statusBarContainer'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onStatusBarSettingsClicked(p0);
				}
			});
		// The label gets no listener; it is only stored so the fragment can set its text.
		view = finder.findRequiredView(source, R.id.current_status_bar_location_label, "field 'statusBarLocationLabel'");
		target.statusBarLocationLabel = finder.castView(view, R.id.current_status_bar_location_label, "field 'statusBarLocationLabel'");
		view = finder.findRequiredView(source, R.id.status_bar_toggle, "field 'statusBarToggle' and method 'onStatusBarToggleCheckedChanged'");
		// The switch gets a check-change listener rather than a click listener, which is why the
		// found view is cast to CompoundButton. This listener is not debounced and runs on every
		// change of the checked state, including one made by setChecked in code.
		target.statusBarToggle = finder.castView(view, R.id.status_bar_toggle, "field 'statusBarToggle'");
		((CompoundButton) view).setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(
					android.widget.CompoundButton p0,
					boolean p1
				) {
					// Both the switch and its new checked state are forwarded, though the handler
					// reads only the state.
					target.onStatusBarToggleCheckedChanged(p0, p1);
				}
			});
	}

	/**
	 * Clears each field that bind set, in the same order, so the target stops holding the views.
	 * The listeners attached in bind stay on the views themselves.
	 */
	@Override public void unbind(T target) {
		target.visualStyleGroup = null;
		target.darkStyleButton = null;
		target.lightStyleButton = null;
		target.tempUnitsGroup = null;
		target.fahrenheitButton = null;
		target.celsiusButton = null;
		target.distanceUnitsGroup = null;
		target.milesButton = null;
		target.kmButton = null;
		target.nmiButton = null;
		target.windSpeedUnitsGroup = null;
		target.mphButton = null;
		target.kphButton = null;
		target.knotsButton = null;
		target.elevationUnitsGroup = null;
		target.feetButton = null;
		target.metersButton = null;
		target.pressureUnitsGroup = null;
		target.inchesPressureButton = null;
		target.millibarsButton = null;
		target.precipUnitsGroup = null;
		target.inchesPrecipButton = null;
		target.centimetersButton = null;
		target.windDirectionUnitsGroup = null;
		target.cardinalButton = null;
		target.degreesButton = null;
		target.statusBarContainer = null;
		target.statusBarLocationLabel = null;
		target.statusBarToggle = null;
	}
}
