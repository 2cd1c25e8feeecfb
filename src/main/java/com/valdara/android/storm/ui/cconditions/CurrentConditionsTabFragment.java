/*
 * Renders the current-conditions tile: a presenter pushes values already converted to the chosen
 * units through the display methods, and this class formats them into the bound views. Missing
 * values become a dash stub, and temperatures and humidity are rounded to whole numbers. A wind
 * speed that rounds to zero is shown as calm, with the direction arrow hidden and the direction
 * label emptied. The presenter comes from the app's MVP component, and it and the layout id reach
 * the abstract tab base class through the overridden hooks.
 */
package com.valdara.android.storm.ui.cconditions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;
import com.valdara.android.storm.utils.AnimationUtils;
import com.valdara.android.storm.utils.ColorProvider;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;

import javax.inject.Inject;

public class CurrentConditionsTabFragment extends AbstractTabFragment
    implements ICurrentConditionsTabView{
    @Inject
    ICurrentConditionsTabPresenter presenter;

    @Bind(R.id.cc_weather_icon) ImageView weatherIcon;
    @Bind(R.id.cc_temperature) TextView currentTemperature;
    @Bind(R.id.cc_feels_like) TextView feelsLikeTemperature;
    @Bind(R.id.cc_humidity) TextView humidity;

    @Bind(R.id.icon_wind_direction) ImageView windDirectionIcon;
    @Bind(R.id.cc_wind_speed) TextView windSpeed;
    @Bind(R.id.cc_wind_direction_unit) TextView windDirectionUnit;

    /**
     * Text shown in any text field whose value is missing.
     */
    private static final String NO_DATA_TEXT_STUB = "-";

    @Override
    public void displayNoData() {
        // Resets the icon to the unknown drawable; the wind direction arrow is hidden rather than
        // given a stub.
        weatherIcon.setImageResource(R.drawable.ic_unknown_29dp);
        currentTemperature.setText(NO_DATA_TEXT_STUB);
        feelsLikeTemperature.setText(NO_DATA_TEXT_STUB);
        humidity.setText(NO_DATA_TEXT_STUB);
        windSpeed.setText(NO_DATA_TEXT_STUB);
        windDirectionIcon.setVisibility(View.GONE);
    }

    @Override
    public void displayCurrentTemperature(Double temperature, TemperatureUnits units) {
        if(temperature == null){
            currentTemperature.setText(NO_DATA_TEXT_STUB);
        }else{
            // Rounds to a whole degree using the default locale, e.g. 21.6 becomes "22°"; the
            // value is expected in the target units already.
            String temp = String.format("%1$.0f°", temperature);
            currentTemperature.setText(temp);

            final ColorProvider colorProvider = ColorProvider.getInstance(getActivity());
            final int color;
            // Any units other than FAHRENHEIT, including null, select the Celsius color scale.
            if(units == TemperatureUnits.FAHRENHEIT) {
                color = colorProvider.getAppColorFromFahrenheit(temperature);
            }else{
                color = colorProvider.getAppColorFromCelsius(temperature);
            }
            currentTemperature.setTextColor(color);
        }
    }

    @Override
    public void displayWeatherIcon(String skyConditionName) {
        weatherIcon.setImageResource(UiUtils.getMediumSkyConditions(skyConditionName));
    }

    @Override
    public void displayFeelsLikeTemperature(Double temperature, TemperatureUnits units) {
        if(temperature == null){
            feelsLikeTemperature.setText(NO_DATA_TEXT_STUB);
        }else{
            final String temp = String.format("%1$.0f°", temperature);
            feelsLikeTemperature.setText(temp);
        }
    }

    @Override
    public void displayHumidity(Double humidity) {
        if(humidity == null){
            this.humidity.setText(NO_DATA_TEXT_STUB);
        }else{
            // The doubled percent sign prints a literal %, so 65.4 displays as "65%".
            this.humidity.setText(String.format("%1$.0f%%", humidity));
        }
    }

    @Override
    public void displayWindSpeed(Double speed, WindSpeedUnits units) {
        if(speed == null){
            windSpeed.setText(NO_DATA_TEXT_STUB);
        }else{
            // Rounds to the nearest integer, so 0.4 counts as calm while 0.5 becomes 1 and is
            // shown with its units label.
            final int windSpeedMpH = (int)Math.round(speed);
            if (windSpeedMpH <= 0) {
                windSpeed.setText(R.string.cc_wind_speed_calm);
                // Calm speeds also hide the direction arrow, matching what displayWindDirection
                // does for the same case.
                windDirectionIcon.setVisibility(View.GONE);
            } else {
                windSpeed.setText(getWindSpeedWithUnitsLabel(windSpeedMpH, units));
            }
        }
    }

    @Override
    public void displayWindDirection(Double speed, Double windDirectionDegree, int unit) {
        // A missing speed or direction is treated like calm and hides the arrow.
        if(windDirectionDegree == null || speed == null){
            //same as wind speed calm
            windDirectionIcon.setVisibility(View.GONE);
        }else {
            // The same rounding rule as displayWindSpeed decides calm here, so for the same speed
            // both views agree on it.
            final int windSpeedMpH = (int) Math.round(speed);
            if (windSpeedMpH <= 0) {
                //same as wind speed calm
                windDirectionIcon.setVisibility(View.GONE);
            } else {
                updateWindDirectionIcon(windDirectionDegree.floatValue());
            }
        }
    }

    @Override
    public void displayWindDirectionUnits(Double speed, Double windDirectionDegree, int unit) {
        // Missing values and calm speeds clear the label to empty text rather than the dash stub.
        if(windDirectionDegree == null || speed == null){
            //same as wind speed calm
            windDirectionUnit.setText("");
        }else {
            final int windSpeedMpH = (int) Math.round(speed);
            if (windSpeedMpH <= 0) {
                //same as wind speed calm
                windDirectionUnit.setText("");
            } else {
                updateWindDirectionUnitsLabel(windDirectionDegree, unit);
            }
        }
    }

    @Override
    protected ICurrentConditionsTabPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tile_current_conditions_fragment;
    }

    @Override
    protected void onInjectComponents(StormApp stormApp) {
        stormApp.getMVPComponent().inject(this);
    }

    /**
     * Maps the setting code to a label: 0 formats whole degrees such as "270°", 1 picks a short
     * cardinal name from the string array via MeasurementUnitsConverter, and any other code shows
     * the dash stub.
     */
    private void updateWindDirectionUnitsLabel(Double windDirectionDegree, int unit){
        switch (unit) {
            case 0:
                // angle in degrees
                final String windDirDegreesStr = windDirectionDegree != null
                        ? String.format("%1$.0f°", windDirectionDegree)
                        : "";
                windDirectionUnit.setText(windDirDegreesStr);
                break;
            case 1:
                // cardinal direction
                final String windDirCardinalStr = windDirectionDegree != null
                        ? MeasurementUnitsConverter.degreeToCardinal(windDirectionDegree,
                        getResources().getStringArray(R.array.wind_directions_cardinal_short))
                        : "";
                windDirectionUnit.setText(windDirCardinalStr);
                break;
            default:
                windDirectionUnit.setText(NO_DATA_TEXT_STUB);
        }
    }

    private void updateWindDirectionIcon(float windDirectionDegrees){
        // Visibility is restored here because the calm and no-data paths hide the arrow; the
        // rotation duration comes from an integer resource.
        windDirectionIcon.setVisibility(View.VISIBLE);
        AnimationUtils.rotateViewByGivenAngle(windDirectionIcon, windDirectionDegrees,
                getResources().getInteger(R.integer.cc_wind_direction_rotation_duration));
    }

    /**
     * Formats the speed with no decimals and appends the upper-cased unit name from string
     * resources; KNOTS and KMH have their own labels and every other value falls to the mph label.
     * For example, 12 with KMH gives "12 " followed by the upper-cased kph string.
     */
    private String getWindSpeedWithUnitsLabel(double speed, WindSpeedUnits windSpeedUnits){
        String speedWithUnits;
        switch (windSpeedUnits) {
            case KNOTS:
                speedWithUnits = String.format("%1$.0f", speed) + " "
                        + getResources()
                        .getString(R.string.settings_screen_wind_speed_knots).toUpperCase();
                break;
            case KMH:
                speedWithUnits = String.format("%1$.0f", speed) + " "
                        + getResources()
                        .getString(R.string.settings_screen_wind_speed_kph).toUpperCase();
                break;
            default:
                speedWithUnits = String.format("%1$.0f", speed) + " "
                        + getResources()
                        .getString(R.string.settings_screen_wind_speed_mph).toUpperCase();
        }
        return speedWithUnits;
    }
}
