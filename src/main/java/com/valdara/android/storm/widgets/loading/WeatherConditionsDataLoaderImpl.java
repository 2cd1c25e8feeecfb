/*
 * Fetches weather details for one location through a listener-based adapter and passes the result
 * to an IDataLoaderListener. loadData builds a criteria string from the location, remembers the
 * location, and starts a fetch on a new adapter built with this loader as its callback.
 * onWeatherDetailsSuccess or onWeatherDetailsFailed then passes the result and the remembered
 * location to the listener and clears the location. The loader holds only one pending location,
 * and a result that arrives while no listener is set is dropped.
 */
package com.valdara.android.storm.widgets.loading;

import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.LocationUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.IWeatherDetailsEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.adapter.ListenerBasedWeatherDetailsEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.criteria.WeatherDetailCriteria;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public class WeatherConditionsDataLoaderImpl implements IDataLoader<WeatherStationDetails>,
        ListenerBasedWeatherDetailsEventAdapterImpl.IWeatherDetailsLoadingListener {

    private static final String TAG = WeatherConditionsDataLoaderImpl.class.getSimpleName();

    private IDataLoader.IDataLoaderListener<WeatherStationDetails> dataLoaderListener;
    private LocationInfo locationInfo;

    @Override
    public void loadData(String tag, LocationInfo locationInfo) {
        // locationInfo must be non-null, because it is dereferenced here before any other work.
        LoggerProvider.getLogger().d(TAG, "loadData :: locationInfo = " + locationInfo.getLocation());
        IWeatherDetailsEventAdapter weatherConditionsAndForecastAdapter
                = new ListenerBasedWeatherDetailsEventAdapterImpl(this);
        String criteriaString =
                LocationUtils.getCriteriaStringForLocationInfo(locationInfo);
        // The location is stored before the fetch starts, so it is already set whenever the
        // adapter calls back.
        this.locationInfo = locationInfo;
        LoggerProvider.getLogger().e(TAG, "loadData :: criteriaString = " + criteriaString);
        // These integers differ from those sent by WeatherStationDetailsDataLoaderImpl (2, 2, 10,
        // 7 here against 2, 2, 4, 5, 6, 7). Otherwise the two loaders build the request the same
        // way.
        weatherConditionsAndForecastAdapter.fetchWeatherDetails(tag,
                new WeatherDetailCriteria(
                        2,
                        criteriaString,
                        2,
                        10,
                        7
                ));
    }

    @Override
    public void skipDataLoading() {
        LoggerProvider.getLogger().d(TAG, "skipDataLoading :: skipDataLoading");
        // A skip is reported as a failure and carries the held location, which is null if no load
        // is pending. AbstractWidgetDataLoadingListener maps that null to a location error.
        if (dataLoaderListener != null) {
            EventException eventException = new EventException(EventException.ExceptionType.INTERNAL_ERROR,
                    new Exception("Error during loading current location"));
            dataLoaderListener.onDataLoadingFailed(eventException, locationInfo);
        }
        locationInfo = null;
    }

    @Override
    public void setDataLoaderListener(IDataLoaderListener<WeatherStationDetails> dataLoaderListener) {
        this.dataLoaderListener = dataLoaderListener;
    }

    @Override
    public void onWeatherDetailsSuccess(WeatherStationDetails weatherConditionsAndForecast) {
        LoggerProvider.getLogger().d(TAG, "onWeatherDetailsSuccess :: onWeatherDetailsSuccess");
        if (dataLoaderListener != null) {
            // The listener receives the location from the most recent loadData alongside the
            // result.
            dataLoaderListener.onDataLoadingFinished(weatherConditionsAndForecast, locationInfo);
        }
        // Resetting the location after each callback leaves no stale location for the next
        // request.
        locationInfo = null;
    }

    @Override
    public void onWeatherDetailsFailed(EventException eventException) {
        LoggerProvider.getLogger().d(TAG, "onWeatherDetailsFailed :: onWeatherDetailsFailed");
        if (dataLoaderListener != null) {
            dataLoaderListener.onDataLoadingFailed(eventException, locationInfo);
        }
        // Failures clear the held location just as successes do.
        locationInfo = null;
    }

}
