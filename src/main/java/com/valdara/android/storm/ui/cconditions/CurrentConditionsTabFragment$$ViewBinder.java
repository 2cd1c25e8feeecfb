/*
 * Binds the current-conditions fragment's seven widget fields to their views after the parent
 * binder has bound its own, and sets them back to null on unbind. Each view is looked up as
 * required and then cast to the field's declared type, with the quoted field name used to describe
 * the field in lookup and cast errors.
 */
package com.valdara.android.storm.ui.cconditions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.homescreen.AbstractTabFragment$$ViewBinder;

public class CurrentConditionsTabFragment$$ViewBinder<T extends CurrentConditionsTabFragment>
        extends AbstractTabFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent bindings are applied first, so the base tab fragment's fields are set before
        // these.
        super.bind(finder, target, source);

        View view;
        // Every field here uses findRequiredView, so a layout lacking one of these ids makes
        // binding throw instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.cc_weather_icon, "field 'weatherIcon'");
        target.weatherIcon = finder.castView(view, R.id.cc_weather_icon, "field 'weatherIcon'");
        view = finder.findRequiredView(source, R.id.cc_temperature, "field 'currentTemperature'");
        target.currentTemperature = finder.castView(view, R.id.cc_temperature,
                "field 'currentTemperature'");
        view = finder.findRequiredView(source, R.id.cc_feels_like, "field 'feelsLikeTemperature'");
        target.feelsLikeTemperature = finder.castView(view, R.id.cc_feels_like,
                "field 'feelsLikeTemperature'");
        view = finder.findRequiredView(source, R.id.cc_humidity, "field 'humidity'");
        target.humidity = finder.castView(view, R.id.cc_humidity, "field 'humidity'");
        view = finder.findRequiredView(source, R.id.icon_wind_direction, "field 'windDirectionIcon'");
        target.windDirectionIcon = finder.castView(view, R.id.icon_wind_direction,
                "field 'windDirectionIcon'");
        view = finder.findRequiredView(source, R.id.cc_wind_speed, "field 'windSpeed'");
        target.windSpeed = finder.castView(view, R.id.cc_wind_speed, "field 'windSpeed'");
        view = finder.findRequiredView(source, R.id.cc_wind_direction_unit,
                "field 'windDirectionUnit'");
        target.windDirectionUnit = finder.castView(view, R.id.cc_wind_direction_unit,
                "field 'windDirectionUnit'");
    }

    @Override public void unbind(T target) {
        // Clears these fields after the parent unbind, so the fragment keeps no view references
        // once its view is released.
        super.unbind(target);

        target.weatherIcon = null;
        target.currentTemperature = null;
        target.feelsLikeTemperature = null;
        target.humidity = null;
        target.windDirectionIcon = null;
        target.windSpeed = null;
        target.windDirectionUnit = null;
    }
}
