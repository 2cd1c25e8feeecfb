/*
 * Holds view state built around one weather station's details, which can be set and read back.
 */
package com.valdara.android.storm.ui;

import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public interface IViewStateHolder {
    void setCurrentData(WeatherStationDetails currentData);
    WeatherStationDetails getWeatherStationDetails();
}
