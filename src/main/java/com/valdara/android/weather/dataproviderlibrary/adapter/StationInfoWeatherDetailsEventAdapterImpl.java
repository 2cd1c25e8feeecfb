/*
 * Implements the weather details base class's hooks by posting StationInfo-specific success and
 * failure events on the bus, each carrying the caller's tag. It differs from the plain bus adapter
 * only in these event types, so subscribers to one kind never see the other kind's answers.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.event.StationInfoWeatherDetailsFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.StationInfoWeatherDetailsSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

/**
 * Posts the weather details answer on the bus as StationInfoWeatherDetailsSuccess/FailedEventImpl.
 */
public class StationInfoWeatherDetailsEventAdapterImpl extends AbstractWeatherDetailsEventAdapter {

    private final Bus bus;

    public StationInfoWeatherDetailsEventAdapterImpl(Bus bus) {
        this.bus = bus;
    }

    @Override
    void onSuccess(String tag, WeatherStationDetails details) {
        bus.post(new StationInfoWeatherDetailsSuccessEventImpl(tag, details));
    }

    @Override
    void onFailure(String tag, EventException exception) {
        bus.post(new StationInfoWeatherDetailsFailedEventImpl(tag, exception));
    }
}
