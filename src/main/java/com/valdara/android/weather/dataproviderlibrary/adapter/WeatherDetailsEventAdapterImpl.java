/*
 * Implements the weather details base class's success and failure hooks by posting events on the
 * bus. Each event carries the caller's tag with the details or the EventException, so a subscriber
 * can match answers to its own requests.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.event.WeatherDetailsFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.WeatherDetailsSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

/**
 * Posts the weather details answer on the bus as WeatherDetailsSuccess/FailedEventImpl.
 */
public class WeatherDetailsEventAdapterImpl extends AbstractWeatherDetailsEventAdapter {

    private final Bus bus;

    public WeatherDetailsEventAdapterImpl(Bus bus) {
        this.bus = bus;
    }

    @Override
    void onSuccess(String tag, WeatherStationDetails details) {
        bus.post(new WeatherDetailsSuccessEventImpl(tag, details));
    }

    @Override
    void onFailure(String tag, EventException exception) {
        bus.post(new WeatherDetailsFailedEventImpl(tag, exception));
    }
}
