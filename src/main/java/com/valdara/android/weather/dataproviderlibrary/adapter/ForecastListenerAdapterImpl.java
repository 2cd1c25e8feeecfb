/*
 * Fetches the same mini forecast URL as the bus-based adapter, but with an identity parser, so the
 * raw JSON text reaches the success callback. Each registered listener then reads that text with
 * the shared GSON into the class it names. A network failure goes to every listener. A parse
 * failure goes only to the listener whose class did not fit, and the others still get their
 * results.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.valdara.android.weather.dataproviderlibrary.criteria.ForecastCriteria;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.ParsingException;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches mini forecasts and gives each listener the answer read into its own target class.
 */
public class ForecastListenerAdapterImpl extends AbstractEventAdapter implements IForecastListenerAdapter {

    /**
     * Listeners are kept in the order they were added and are not de-duplicated, so a listener
     * added twice receives each answer twice.
     */
    private final List<IMiniForecastLoadingListener<?>> listeners = new ArrayList<>();

    @Override
    public void addMiniForecastLoadingListener(IMiniForecastLoadingListener<?> listener) {
        listeners.add(listener);
    }

    @Override
    public void fetchMiniForecast(String tag, ForecastCriteria criteria, List<String> criteriaList) {
        get(tag, criteria, ForecastEventAdapterImpl.miniForecastUrl(criteria, criteriaList), body -> body,
                body -> {
                    for (IMiniForecastLoadingListener<?> listener : listeners) {
                        deliver(listener, body);
                    }
                },
                error -> {
                    for (IMiniForecastLoadingListener<?> listener : listeners) {
                        listener.onMiniForecastFailed(toEventException(error));
                    }
                });
    }

    private static <T> void deliver(IMiniForecastLoadingListener<T> listener, String body) {
        T forecast;
        try {
            forecast = GSON.fromJson(body, listener.getTargetClass());
        } catch (RuntimeException e) {
            listener.onMiniForecastFailed(new EventException(EventException.ExceptionType.PARSING_ERROR, new ParsingException(e)));
            return;
        }
        listener.onMiniForecastSuccess(forecast);
    }
}
