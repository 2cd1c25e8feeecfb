/*
 * Success event of the weather details request, carrying a WeatherStationDetails model; the tag
 * and object go to AbstractEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public class WeatherDetailsSuccessEventImpl extends AbstractEvent<WeatherStationDetails> {

    public WeatherDetailsSuccessEventImpl(String tag, WeatherStationDetails object) {
        super(tag, object);
    }
}
