/*
 * View contract for a weather station callout. Most values arrive as display strings, with
 * measured amounts passed apart from their unit strings. Sky conditions pair an icon resource id
 * with text, and wind direction supplies both numeric degrees and a text label.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentView;

public interface ICalloutWeatherStationItemView extends IFragmentView {
    void showCurrentTemperature(String currentTemperature);

    void showSkyConditions(int conditionIconId, String conditionDescription);

    void showFeelsLikeTemperature(String temperatureFeelsLike);

    void showLocationInfo(CharSequence locationInfo);

    void showPrecipitationToday(String amount, String unit);

    void showPrecipitation1Hour(String amount, String unit);

    void showPressure(String amount, String unit);

    void showDewpoint(String dewpoint);

    void showVisibility(String visibility, String unit);

    /**
     * Degrees use a boxed Double, which admits null as well as a number.
     */
    void showWindDirectionInfo(Double directionDegrees, String directionText);

    void showWindSpeedInfo(String windSpeedAmount, String windSpeedUnit);

    void showWindGustsSpeedInfo(String windGustsSpeedAmount, String windGustsSpeedUnit);

    void showLastUpdatedInfo(String lastUpdatedInfo);

    void showHumidity(String currentHumidity);

    void showNeightbourhood(String neightbourhoodName);

    void showElevation(String elevationValue, String elevationValueUnit);

    void showLocationDescription(String name, String locationCity, String locationState);
}
