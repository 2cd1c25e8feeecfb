/*
 * View contract for the conditions tile: renders tile data, unit and wind direction labels,
 * refreshes wind direction, and shows station info.
 */
package com.valdara.android.storm.ui.cconditions;

public interface IConditionsTileView extends ICConditionsTileView {

    void showData(ConditionsTileData data);

    void showWindSpeedUnitsLabel(String windSpeedUnitsLabel);

    void showTemperatureUnitsLabel(String temperatureUnitsLabel);

    void showWindDirectionLabel(String directionLabel);

    void refreshWindDirection();

    void showStationInfo();

}
