package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface PersonalWeatherStation extends SinglePointGeoObject {

    String getId();

    double getTemperatureF();

    double getWindSpeedMph();

    double getWindDirection();
}
