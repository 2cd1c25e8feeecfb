/*
 * Success event of the station info request; it carries the same WeatherStationDetails type as
 * WeatherDetailsSuccessEventImpl but is a distinct class.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public class StationInfoWeatherDetailsSuccessEventImpl extends AbstractEvent<WeatherStationDetails> {

    public StationInfoWeatherDetailsSuccessEventImpl(String tag, WeatherStationDetails object) {
        super(tag, object);
    }
}
