package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.valdara.android.weather.dataproviderlibrary.criteria.ForecastCriteria;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

import java.util.List;

/**
 * Mini forecasts delivered to listeners instead of a bus; each listener names the model class it
 * wants the answer read into.
 */
public interface IForecastListenerAdapter {

    /**
     * The wildcard lets one adapter hold listeners that want the answer read into different model
     * classes.
     */
    void addMiniForecastLoadingListener(IMiniForecastLoadingListener<?> listener);

    void fetchMiniForecast(String tag, ForecastCriteria criteria, List<String> criteriaList);

    /**
     * T is the model type that getTargetClass names and onMiniForecastSuccess receives.
     */
    interface IMiniForecastLoadingListener<T> {

        void onMiniForecastSuccess(T miniForecast);

        void onMiniForecastFailed(EventException eventException);

        /**
         * This is the class the answer is read into, so it must match T.
         */
        Class<T> getTargetClass();
    }
}
