/*
 * View for the current-conditions tab. It displays temperature and feels-like temperature with
 * their units, wind speed with units, and wind direction values with a short-text resource. It
 * also shows humidity and a weather icon code, or a no-data state.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.ui.homescreen.ITabView;

public interface ICurrentConditionsTabView extends ITabView {

    void displayCurrentTemperature(Double temperature, TemperatureUnits units);

    void displayWindSpeed(Double windSpeed, WindSpeedUnits units);

    void displayWindDirection(Double windDirectionText, Double windDirectionIndex, int directionShortTextRes);

    void displayWindDirectionUnits(Double windDirectionText, Double windDirectionIndex, int directionShortTextRes);

    void displayFeelsLikeTemperature(Double temperature, TemperatureUnits units);

    void displayWeatherIcon(String iconCode);

    void displayHumidity(Double humidity);

    void displayNoData();

}
