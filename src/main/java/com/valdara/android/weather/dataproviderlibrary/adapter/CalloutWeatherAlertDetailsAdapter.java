package com.valdara.android.weather.dataproviderlibrary.adapter;

import android.net.Uri;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.AlertCalloutData;

/**
 * Fetches the details of one alert (feature alertdetails, query = alert id) for its map callout.
 * An answer that arrives while no listener is set is dropped.
 */
public class CalloutWeatherAlertDetailsAdapter extends AbstractEventAdapter {

    public interface ICalloutWeatherAlertDetailsResponseListener {

        void onDataFetchSuccess(AlertCalloutData alertCalloutData);

        void onDataFetchFailed(EventException exp);
    }

    private ICalloutWeatherAlertDetailsResponseListener dataListener;

    public void setDataListener(ICalloutWeatherAlertDetailsResponseListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * With null criteria the request runs at normal priority and is never cached.
     */
    public void fetchData(String tag, String id) {
        get(tag, null, apiUrl("alertdetails", Uri.encode(id)), gson(AlertCalloutData.class),
                data -> {
                    // Checked when the answer arrives. Clearing the listener drops answers still
                    // in flight but does not cancel the request.
                    if (dataListener != null) {
                        dataListener.onDataFetchSuccess(data);
                    }
                },
                error -> {
                    if (dataListener != null) {
                        dataListener.onDataFetchFailed(toEventException(error));
                    }
                });
    }
}
