/*
 * Fetches a V3 mini forecast for one location and passes the outcome to an IDataLoaderListener.
 * loadData remembers the location and builds a one-element criteria list from it. It then starts a
 * fetch on a new adapter that calls back into this object. The success or failure callback hands
 * the result and the remembered location to the listener, then resets the location to null. Only
 * one location is held at a time, so a second loadData before the first callback replaces it. If
 * no listener is set when a result arrives, the result is dropped.
 */
package com.valdara.android.storm.widgets.loading;

import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.LocationUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.ForecastListenerAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.adapter.IForecastListenerAdapter;
import com.valdara.android.weather.dataproviderlibrary.criteria.ForecastCriteria;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast.MiniForecastConditionsV3;

import java.util.ArrayList;
import java.util.List;

public class MiniForecastV3DataLoaderImpl implements IDataLoader<MiniForecastConditionsV3>,
        IForecastListenerAdapter.IMiniForecastLoadingListener<MiniForecastConditionsV3> {

    private static final String TAG = MiniForecastV3DataLoaderImpl.class.getSimpleName();

    private IDataLoaderListener<MiniForecastConditionsV3> dataLoaderListener;
    private LocationInfo locationInfo;

    @Override
    public void loadData(String tag, LocationInfo locationInfo) {
        LoggerProvider.getLogger().d(TAG, "loadData :: tag = " + tag);
        this.locationInfo = locationInfo;
        // The adapter takes a list of criteria strings, and this loader always sends exactly one.
        List<String> latLngList = new ArrayList<>();
        String criteriaString = LocationUtils.getCriteriaStringForLocationInfo(this.locationInfo);
        latLngList.add(criteriaString);
        // Each call creates its own adapter, and this loader registers itself as that adapter's
        // mini-forecast listener.
        IForecastListenerAdapter forecastAdapter = new ForecastListenerAdapterImpl();
        forecastAdapter.addMiniForecastLoadingListener(this);
        forecastAdapter.fetchMiniForecast(tag, new ForecastCriteria(ForecastCriteria.Criteria.V3), latLngList);
    }

    @Override
    public void skipDataLoading() {
        LoggerProvider.getLogger().d(TAG, "skipDataLoading ::");
        if (dataLoaderListener != null) {
            // A skip is reported as a failure. It carries the location left from an earlier
            // loadData, or null when none is pending, and AbstractWidgetDataLoadingListener turns
            // null into a location error.
            EventException eventException = new EventException(EventException.ExceptionType.INTERNAL_ERROR,
                    new Exception("Error during loading current location"));
            dataLoaderListener.onDataLoadingFailed(eventException, locationInfo);
        }
        locationInfo = null;
    }

    @Override
    public void setDataLoaderListener(IDataLoaderListener<MiniForecastConditionsV3> dataLoaderListener) {
        this.dataLoaderListener = dataLoaderListener;
    }

    @Override
    public void onMiniForecastSuccess(MiniForecastConditionsV3 miniForecast) {
        LoggerProvider.getLogger().d(TAG,
                "onMiniForecastSuccess :: miniForecast = " + miniForecast.getMiniForecastList().get(0).getLocation().getCity());
        if (dataLoaderListener != null) {
            // The location passed here is the one stored by the most recent loadData.
            dataLoaderListener.onDataLoadingFinished(miniForecast, locationInfo);
        }
        // Clearing after each callback means any later callback without a new loadData passes a
        // null location.
        locationInfo = null;
    }

    @Override
    public void onMiniForecastFailed(EventException eventException) {
        eventException.getException().printStackTrace();
        LoggerProvider.getLogger().d(TAG,
                "onMiniForecastFailed :: eventException = " + eventException.getException().getMessage());
        if (dataLoaderListener != null) {
            dataLoaderListener.onDataLoadingFailed(eventException, locationInfo);
        }
        // Failures are cleared the same way as successes, so the loader is ready for the next
        // loadData either way.
        locationInfo = null;
    }

    @Override
    public Class<MiniForecastConditionsV3> getTargetClass() {
        return MiniForecastConditionsV3.class;
    }
}
