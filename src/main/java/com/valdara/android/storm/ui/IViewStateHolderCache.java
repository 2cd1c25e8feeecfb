/*
 * Cache of view-state holders keyed by weather station details, supporting lookup, insertion and
 * clearing of all entries.
 */
package com.valdara.android.storm.ui;

import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public interface IViewStateHolderCache<T extends IViewStateHolder> {
    T get(WeatherStationDetails weatherStationDetails);
    void put(WeatherStationDetails weatherStationDetails, T t);
    void clear();
}
