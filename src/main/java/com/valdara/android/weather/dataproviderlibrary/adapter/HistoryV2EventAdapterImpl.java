/*
 * Turns the two dates of the criteria into a feature name and asks the base class's apiUrl for the
 * URL with the criteria's query. It then posts the WeatherHistory answer or the failure on the bus
 * under the caller's tag.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.criteria.HistoryCriteria;
import com.valdara.android.weather.dataproviderlibrary.event.HistoryV2FailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.HistoryV2SuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Fetches the history of a place between two dates (feature history_FROM_TO, dates yyyyMMdd) and
 * posts HistoryV2Success/FailedEventImpl on the bus.
 */
public class HistoryV2EventAdapterImpl extends AbstractEventAdapter implements IHistoryEventAdapter {

    private final Bus bus;

    public HistoryV2EventAdapterImpl(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void fetchHistory(final String tag, HistoryCriteria criteria) {
        // SimpleDateFormat keeps mutable state, so each call makes its own; Locale.US keeps the
        // digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String feature = "history_" + format.format(criteria.getFromDate()) + "_" + format.format(criteria.getToDate());
        get(tag, criteria, apiUrl(feature, criteria.getQuery()), gson(WeatherHistory.class),
                history -> bus.post(new HistoryV2SuccessEventImpl(tag, history)),
                error -> bus.post(new HistoryV2FailedEventImpl(tag, toEventException(error))));
    }
}
