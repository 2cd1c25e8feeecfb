/*
 * Overrides the success and failure hooks of the weather details base class to call one listener
 * fixed at construction. The tag is dropped, so a listener shared by several requests can't tell
 * their answers apart.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

/**
 * Hands the weather details answer to one listener instead of a bus.
 */
public class ListenerBasedWeatherDetailsEventAdapterImpl extends AbstractWeatherDetailsEventAdapter {

    public interface IWeatherDetailsLoadingListener {

        void onWeatherDetailsSuccess(WeatherStationDetails weatherStationDetails);

        void onWeatherDetailsFailed(EventException eventException);
    }

    /**
     * Final, so every answer of this adapter goes to the same listener for its whole life.
     */
    private final IWeatherDetailsLoadingListener listener;

    public ListenerBasedWeatherDetailsEventAdapterImpl(IWeatherDetailsLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    void onSuccess(String tag, WeatherStationDetails details) {
        listener.onWeatherDetailsSuccess(details);
    }

    @Override
    void onFailure(String tag, EventException exception) {
        listener.onWeatherDetailsFailed(exception);
    }
}
