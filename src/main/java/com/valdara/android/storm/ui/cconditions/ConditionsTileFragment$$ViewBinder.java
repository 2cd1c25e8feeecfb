/*
 * Connects the fragment's fields to the views in its inflated layout and wires their click
 * handlers. `bind` runs the parent binder first, then looks up each view by id. It stores the view
 * in the matching fragment field, casting it to the field's type where that type is narrower than
 * `View`. Click listeners forward taps to the fragment's handler methods. `unbind` clears the same
 * fields after the parent's `unbind`, so `bind` and `unbind` must stay in step whenever a binding
 * is added or removed.
 */
package com.valdara.android.storm.ui.cconditions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.custom.animatedring.LinearGradientTopToBottomAnimatedRingView;

public class ConditionsTileFragment$$ViewBinder<T extends com.valdara.android.storm.ui.cconditions.ConditionsTileFragment>
        extends AbstractCConditionsTileFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder sets the fields declared in the abstract base fragment, so it runs before
    // this class's own bindings.
    super.bind(finder, target, source);

    // One local is reused for every lookup, since each view is needed only long enough to assign
    // it and maybe attach a listener.
    View view;
    // `findRequiredView` fails when the id is absent from the layout, and the quoted description
    // names the field and method in that error. `stationInfoIcon` is a plain `View` field, so no
    // cast follows.
    view = finder.findRequiredView(source, R.id.station_info_icon, "field 'stationInfoIcon' and method 'onStationInfoClicked'");
    target.stationInfoIcon = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // then passes the clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onStationInfoClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.datasource_icon, "field 'datasourceIcon' and method 'onDatasourceIconClicked'");
    // `castView` converts the found view to the field's declared type, here `ImageView`, and fails
    // with the same description if the types do not match.
    target.datasourceIcon = finder.castView(view, R.id.datasource_icon, "field 'datasourceIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDatasourceIconClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.datasource_name, "field 'datasourceName'");
    target.datasourceName = finder.castView(view, R.id.datasource_name, "field 'datasourceName'");
    view = finder.findRequiredView(source, R.id.time, "field 'date'");
    target.date = finder.castView(view, R.id.time, "field 'date'");
    view = finder.findRequiredView(source, R.id.animated_gradient_ring, "field 'animatedRingView' and method 'onAnimatedGradientRingClicked'");
    target.animatedRingView = finder.castView(view, R.id.animated_gradient_ring, "field 'animatedRingView'");
    // `onAnimatedGradientRingClicked` takes no arguments, so the clicked view is dropped here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAnimatedGradientRingClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.temperature_current, "field 'currentTemperature'");
    target.currentTemperature = finder.castView(view, R.id.temperature_current, "field 'currentTemperature'");
    view = finder.findRequiredView(source, R.id.current_temperature_units_label, "field 'currentTemperatureUnitsLabel'");
    target.currentTemperatureUnitsLabel = finder.castView(view, R.id.current_temperature_units_label, "field 'currentTemperatureUnitsLabel'");
    view = finder.findRequiredView(source, R.id.temperature_feels_like, "field 'feelsLikeTemperature'");
    target.feelsLikeTemperature = finder.castView(view, R.id.temperature_feels_like, "field 'feelsLikeTemperature'");
    view = finder.findRequiredView(source, R.id.feels_like_temperature_units_label, "field 'feelsLikeTemperatureUnitsLabel'");
    target.feelsLikeTemperatureUnitsLabel = finder.castView(view, R.id.feels_like_temperature_units_label, "field 'feelsLikeTemperatureUnitsLabel'");
    view = finder.findRequiredView(source, R.id.wind_direction_arrow, "field 'windDirectionArrow'");
    // `windDirectionArrow` is declared as a plain `View`, so it is assigned without a cast.
    target.windDirectionArrow = view;
    view = finder.findRequiredView(source, R.id.wind_speed, "field 'windSpeed'");
    target.windSpeed = finder.castView(view, R.id.wind_speed, "field 'windSpeed'");
    view = finder.findRequiredView(source, R.id.wind_gusts, "field 'windGusts'");
    target.windGusts = finder.castView(view, R.id.wind_gusts, "field 'windGusts'");
    view = finder.findRequiredView(source, R.id.wind_direction_units, "field 'windDirectionUnitsLabel'");
    target.windDirectionUnitsLabel = finder.castView(view, R.id.wind_direction_units, "field 'windDirectionUnitsLabel'");
    view = finder.findRequiredView(source, R.id.wind_gusts_speed_units, "field 'windGustsSpeedUnitsLabel'");
    target.windGustsSpeedUnitsLabel = finder.castView(view, R.id.wind_gusts_speed_units, "field 'windGustsSpeedUnitsLabel'");
    view = finder.findRequiredView(source, R.id.sky_conditions_icon, "field 'skyConditionsIcon'");
    target.skyConditionsIcon = finder.castView(view, R.id.sky_conditions_icon, "field 'skyConditionsIcon'");
    view = finder.findRequiredView(source, R.id.sky_conditions, "field 'skyConditions'");
    target.skyConditions = finder.castView(view, R.id.sky_conditions, "field 'skyConditions'");
    // This view gets a listener but no field, so `unbind` has nothing to clear for it. Both it and
    // the ring call the same handler, making either area respond to a tap.
    view = finder.findRequiredView(source, R.id.circle_container_image, "method 'onAnimatedGradientRingClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAnimatedGradientRingClicked();
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay attached to views that the fragment no
   * longer references after this.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.stationInfoIcon = null;
    target.datasourceIcon = null;
    target.datasourceName = null;
    target.date = null;
    target.animatedRingView = null;
    target.currentTemperature = null;
    target.currentTemperatureUnitsLabel = null;
    target.feelsLikeTemperature = null;
    target.feelsLikeTemperatureUnitsLabel = null;
    target.windDirectionArrow = null;
    target.windSpeed = null;
    target.windGusts = null;
    target.windDirectionUnitsLabel = null;
    target.windGustsSpeedUnitsLabel = null;
    target.skyConditionsIcon = null;
    target.skyConditions = null;
  }
}
