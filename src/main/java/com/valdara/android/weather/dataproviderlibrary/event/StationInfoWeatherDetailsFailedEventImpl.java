/*
 * Failure event of the station info details request; it is a class distinct from
 * WeatherDetailsFailedEventImpl with the same contents.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class StationInfoWeatherDetailsFailedEventImpl extends AbstractFailedEvent {

    public StationInfoWeatherDetailsFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
