/*
 * Fragment for the weather station map callout. Its bound views display values that the injected
 * presenter passes in. onInjectComponents fills the presenter field, and the fields marked @Bind
 * are assigned and cleared by the matching ViewBinder. Each show method writes one piece of
 * formatted text or one icon into its view. Most methods lowercase the unit label and join it with
 * a space. A tap anywhere on the callout root goes back to the presenter as a callout-tapped
 * event.
 */
package com.valdara.android.storm.ui.homescreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.utils.AnimationUtils;

import javax.inject.Inject;

public class CalloutWeatherStationItemFragment extends AbstractCalloutItemFragment
        implements ICalloutWeatherStationItemView {

    /**
     * Package-private so the ViewBinder in the same package can assign it; it is null until bound
     * and again after unbind.
     */
    @Bind(R.id.neighbourhood)
    TextView neighbourhood;

    @Bind(R.id.city_info)
    TextView cityInfo;

    @Bind(R.id.last_updated_time)
    TextView lastUpdatedTime;

    @Bind(R.id.location)
    TextView location;

    @Bind(R.id.elevation)
    TextView elevation;

    @Bind(R.id.current_temp)
    TextView currentTemp;

    @Bind(R.id.feels_like_temp)
    TextView feelsLikeTemp;

    @Bind(R.id.sky_conditions_icon)
    ImageView skyConditionIcon;

    @Bind(R.id.sky_conditions)
    TextView skyConditions;

    @Bind(R.id.icon_wind_direction)
    ImageView windDirectionIcon;

    @Bind(R.id.cc_wind_speed)
    TextView windSpeed;

    @Bind(R.id.cc_wind_direction_unit)
    TextView windDirectionUnit;

    @Bind(R.id.wind_gusts)
    TextView windGusts;

    @Bind(R.id.humidity)
    TextView humidity;

    @Bind(R.id.dew_point)
    TextView dewPoint;

    @Bind(R.id.pressure)
    TextView pressure;

    @Bind(R.id.visibility)
    TextView visibility;

    @Bind(R.id.precip_last_hour)
    TextView precipLastHour;

    @Bind(R.id.precip_today)
    TextView precipToday;

    /**
     * Set by the MVP component in onInjectComponents and returned by getPresenter.
     */
    @Inject
    ICalloutWeatherStationItemPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The listener is an instance field, so it already exists when this runs. The whole
        // callout root becomes the tap target.
        rootView.setOnClickListener(onRootViewClickedListener);

        return rootView;
    }

    @Override
    protected void onInjectComponents(StormApp stormApplication) {
        stormApplication.getMVPComponent().inject(this);
    }

    @Override
    protected ICalloutWeatherStationItemPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.geo_callout_weather_station_item;
    }


    @Override
    public void showNeightbourhood(String neigborhoodStr) {
        this.neighbourhood.setText(neigborhoodStr);
    }

    @Override
    public void showLocationDescription(String stationId, String city, String region) {
        // Joins the parts as "<station> <city>, <region>". For example, "S1", "Town", "North"
        // becomes "S1 Town, North".
        this.cityInfo.setText(stationId + " " + city + ", " + region );
    }

    @Override
    public void showLastUpdatedInfo(String value) {
        this.lastUpdatedTime.setText(value);
    }

    @Override
    public void showLocationInfo(CharSequence locationInfoStr) {
        this.location.setText(locationInfoStr);
    }

    @Override
    public void showElevation(String value, String elevationUnitsLabel) {
        // Only the label is lowercased. Value "120" with label "FT" shows "120 ft".
        this.elevation.setText(value + " " + elevationUnitsLabel.toLowerCase());
    }

    @Override
    public void showCurrentTemperature(String value) {
        this.currentTemp.setText(value);
    }

    @Override
    public void showFeelsLikeTemperature(String value) {
        this.feelsLikeTemp.setText(value);
    }

    @Override
    public void showSkyConditions(int skyConditionIconResId, String skyConditionStr) {
        this.skyConditionIcon.setImageResource(skyConditionIconResId);
        this.skyConditions.setText(skyConditionStr);
    }

    @Override
    public void showWindDirectionInfo(Double directionDegrees, String windDirectionStr) {
        updateWindDirectionIcon(directionDegrees);
        this.windDirectionUnit.setText(windDirectionStr);
    }

    @Override
    public void showWindSpeedInfo(String value, String speedUnitsLabel) {
        // Unlike the other unit fields, no space is inserted. "12" with "KM/H" shows "12km/h".
        this.windSpeed.setText(value + speedUnitsLabel.toLowerCase());
    }

    @Override
    public void showWindGustsSpeedInfo(String value, String speedUnitsLabel) {
        this.windGusts.setText(value + " " + speedUnitsLabel.toLowerCase());
    }

    @Override
    public void showHumidity(String value) {
        this.humidity.setText(value);
    }

    @Override
    public void showDewpoint(String value) {
        this.dewPoint.setText(value);
    }

    @Override
    public void showPressure(String value, String pressureUnitsLabel) {
        this.pressure.setText(value + " " + pressureUnitsLabel.toLowerCase());
    }

    @Override
    public void showVisibility(String value, String visibilityUnitsLabel) {
        this.visibility.setText(value + " " + visibilityUnitsLabel.toLowerCase());
    }

    @Override
    public void showPrecipitation1Hour(String value, String unitsLabel) {
        this.precipLastHour.setText(value + " " + unitsLabel.toLowerCase());
    }

    @Override
    public void showPrecipitationToday(String value, String unitsLabel) {
        this.precipToday.setText(value + " " + unitsLabel.toLowerCase());
    }

    private void updateWindDirectionIcon(Double windDirDegrees) {
        // A null direction hides the icon with GONE, so it takes no space. Otherwise the icon is
        // shown and rotated to the given angle over the duration read from the
        // cc_wind_direction_rotation_duration integer resource.
        if (windDirDegrees != null) {
            this.windDirectionIcon.setVisibility(View.VISIBLE);
            AnimationUtils.rotateViewByGivenAngle(windDirectionIcon, windDirDegrees.floatValue(),
                    getResources().getInteger(R.integer.cc_wind_direction_rotation_duration));
        } else {
            this.windDirectionIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Created when the fragment is constructed and attached to the root in onCreateView.
     */
    private final View.OnClickListener onRootViewClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Goes through getPresenter, so it relies on injection having filled the presenter
            // field before the first tap.
            getPresenter().sendCalloutTappedEvent();
        }
    };
}
