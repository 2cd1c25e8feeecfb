/*
 * Connects the 19 view fields of CalloutWeatherStationItemFragment to views in its layout by
 * resource id, and clears them again. bind looks up each id in the source, casts it to the field's
 * type and assigns it. unbind sets the same 19 fields back to null. The fields are
 * package-private, so this class must stay in the fragment's package and list exactly the same
 * fields as its @Bind annotations.
 */
package com.valdara.android.storm.ui.homescreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class CalloutWeatherStationItemFragment$$ViewBinder<T extends CalloutWeatherStationItemFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each assignment finishes before the next lookup
        // overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.neighbourhood, "field 'neighbourhood'");
        target.neighbourhood = finder.castView(view, R.id.neighbourhood, "field 'neighbourhood'");
        view = finder.findRequiredView(source, R.id.city_info, "field 'cityInfo'");
        target.cityInfo = finder.castView(view, R.id.city_info, "field 'cityInfo'");
        view = finder.findRequiredView(source, R.id.last_updated_time, "field 'lastUpdatedTime'");
        target.lastUpdatedTime = finder.castView(view, R.id.last_updated_time, "field 'lastUpdatedTime'");
        view = finder.findRequiredView(source, R.id.location, "field 'location'");
        target.location = finder.castView(view, R.id.location, "field 'location'");
        view = finder.findRequiredView(source, R.id.elevation, "field 'elevation'");
        target.elevation = finder.castView(view, R.id.elevation, "field 'elevation'");
        view = finder.findRequiredView(source, R.id.current_temp, "field 'currentTemp'");
        target.currentTemp = finder.castView(view, R.id.current_temp, "field 'currentTemp'");
        view = finder.findRequiredView(source, R.id.feels_like_temp, "field 'feelsLikeTemp'");
        target.feelsLikeTemp = finder.castView(view, R.id.feels_like_temp, "field 'feelsLikeTemp'");
        // Field names and ids do not always match (skyConditionIcon uses sky_conditions_icon), so
        // both must change together when either is renamed.
        view = finder.findRequiredView(source, R.id.sky_conditions_icon, "field 'skyConditionIcon'");
        target.skyConditionIcon = finder.castView(view, R.id.sky_conditions_icon, "field 'skyConditionIcon'");
        view = finder.findRequiredView(source, R.id.sky_conditions, "field 'skyConditions'");
        target.skyConditions = finder.castView(view, R.id.sky_conditions, "field 'skyConditions'");
        view = finder.findRequiredView(source, R.id.icon_wind_direction, "field 'windDirectionIcon'");
        target.windDirectionIcon = finder.castView(view, R.id.icon_wind_direction, "field 'windDirectionIcon'");
        view = finder.findRequiredView(source, R.id.cc_wind_speed, "field 'windSpeed'");
        target.windSpeed = finder.castView(view, R.id.cc_wind_speed, "field 'windSpeed'");
        view = finder.findRequiredView(source, R.id.cc_wind_direction_unit, "field 'windDirectionUnit'");
        target.windDirectionUnit = finder.castView(view, R.id.cc_wind_direction_unit, "field 'windDirectionUnit'");
        view = finder.findRequiredView(source, R.id.wind_gusts, "field 'windGusts'");
        target.windGusts = finder.castView(view, R.id.wind_gusts, "field 'windGusts'");
        view = finder.findRequiredView(source, R.id.humidity, "field 'humidity'");
        target.humidity = finder.castView(view, R.id.humidity, "field 'humidity'");
        view = finder.findRequiredView(source, R.id.dew_point, "field 'dewPoint'");
        target.dewPoint = finder.castView(view, R.id.dew_point, "field 'dewPoint'");
        view = finder.findRequiredView(source, R.id.pressure, "field 'pressure'");
        target.pressure = finder.castView(view, R.id.pressure, "field 'pressure'");
        view = finder.findRequiredView(source, R.id.visibility, "field 'visibility'");
        target.visibility = finder.castView(view, R.id.visibility, "field 'visibility'");
        view = finder.findRequiredView(source, R.id.precip_last_hour, "field 'precipLastHour'");
        target.precipLastHour = finder.castView(view, R.id.precip_last_hour, "field 'precipLastHour'");
        view = finder.findRequiredView(source, R.id.precip_today, "field 'precipToday'");
        target.precipToday = finder.castView(view, R.id.precip_today, "field 'precipToday'");
    }

    @Override
    public void unbind(final T target) {
        target.neighbourhood = null;
        target.cityInfo = null;
        target.lastUpdatedTime = null;
        target.location = null;
        target.elevation = null;
        target.currentTemp = null;
        target.feelsLikeTemp = null;
        target.skyConditionIcon = null;
        target.skyConditions = null;
        target.windDirectionIcon = null;
        target.windSpeed = null;
        target.windDirectionUnit = null;
        target.windGusts = null;
        target.humidity = null;
        target.dewPoint = null;
        target.pressure = null;
        target.visibility = null;
        target.precipLastHour = null;
        target.precipToday = null;
    }
}
