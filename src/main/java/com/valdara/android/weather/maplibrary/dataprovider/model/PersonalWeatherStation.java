/*
 * Read-only view of a personal weather station at one map point, with identity, place names,
 * temperature and wind.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface PersonalWeatherStation extends SinglePointGeoObject {

    String getId();

    String getNeighborhood();

    String getCity();

    String getState();

    double getTemperatureF();

    double getWindSpeedMph();

    double getWindDirection();
}
