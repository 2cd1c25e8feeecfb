/*
 * Readings of a buoy at a single point, all as strings: status, type, name, elevation, date and
 * time, weather values such as temperature, wind and pressure, and sea values such as water
 * temperature, wave height and wave period.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface Buoy extends SinglePointGeoObject {

    String getStatus();

    String getType();

    String getName();

    String getElevation();

    String getDate();

    String getTime();

    String getTemp();

    String getFeelsLike();

    String getDewpt();

    String getHumidity();

    String getWindSpeed();

    String getWindDirection();

    String getWindVar();

    String getGustSpeed();

    String getPressure();

    String getVisibility();

    String getWaterTemp();

    String getWaveHt();

    String getWavePd();
}
