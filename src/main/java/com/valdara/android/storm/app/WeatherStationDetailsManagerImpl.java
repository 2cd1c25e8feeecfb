/*
 * Fetches weather-station details for the current location and forecast source and publishes the
 * result through the base data manager. Location and source changes arrive through listener
 * callbacks, and both go into updateData. doUpdateData starts a request through the event adapter,
 * and the outcome comes back as an Otto bus event that the two subscriber methods handle. The last
 * requested location and source also act as an in-flight marker: they are set when a request
 * starts and cleared when a success or failure event arrives.
 */
package com.valdara.android.storm.app;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.LocationUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.IWeatherDetailsEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.criteria.WeatherDetailCriteria;
import com.valdara.android.weather.dataproviderlibrary.event.WeatherDetailsFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.WeatherDetailsSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

class WeatherStationDetailsManagerImpl extends AbstractDataManager<WeatherStationDetails>
                implements IDataManager<WeatherStationDetails>,
                        IDataHolder.IDataListener<LocationInfo>,
                            IForecastSourceSettings.IForecastSourceSettingsListener {

    /**
     * There is one fixed request id, so each new fetch first cancels the previous one by this id.
     */
    private static final String WEATHER_STATION_DETAILS_REQUEST_ID = WeatherStationDetailsManagerImpl.class.getName()
            + ".WEATHER_DETAILS_REQUEST";

    private final IDataHolder<LocationInfo> currentLocationHolder;
    private final IForecastSourceSettings forecastSourceSettings;
    private final IWeatherDetailsEventAdapter weatherDetailsEventAdapter;
    private final Bus bus;
    private final long dataTimeToLiveMillis;

    private LocationInfo lastRequestedLocation;
    private ForecastSource lastRequestedForecastSource;

    WeatherStationDetailsManagerImpl(long dataTimeToLiveMillis,
                                     IWeatherDetailsEventAdapter weatherDetailsEventAdapter,
                                     Bus bus,
                                     IDataHolder<LocationInfo> currentLocationHolder,
                                     IForecastSourceSettings forecastSourceSettings) {
        this.dataTimeToLiveMillis = dataTimeToLiveMillis;
        this.weatherDetailsEventAdapter = weatherDetailsEventAdapter;
        this.bus = bus;
        // Registering makes the two @Subscribe methods receive bus events.
        bus.register(this);
        this.forecastSourceSettings = forecastSourceSettings;
        this.currentLocationHolder = currentLocationHolder;
        // doUpdateData reads both collaborator fields, so they are assigned before this object
        // adds itself as a listener to either.
        this.forecastSourceSettings.addForecastSourceSettingsListener(this);
        this.currentLocationHolder.addDataListener(this);
    }

    @Override
    long getDataTimeToLiveMillis() {
        return dataTimeToLiveMillis;
    }

    @Override
    void doUpdateData() {
        LocationInfo locationInfo = currentLocationHolder.getData();
        // With no location there is nothing to query. The in-flight marker is left untouched, so a
        // later change still triggers a request.
        if (locationInfo == null) {
            LoggerProvider.getLogger().w(tag, "doUpdateData :: skipping, location info is null");
            return;
        }

        ForecastSource forecastSource = forecastSourceSettings.getForecastSource();
        if (forecastSource == null) {
            LoggerProvider.getLogger().w(tag, "doUpdateData :: skipping, forecast source is null");
            return;
        }

        // Non-null last-requested values mean a request has not yet been answered, and a second
        // request for the same location and source is skipped. equals is called on the new values,
        // so null markers simply fail the match.
        if (locationInfo.equals(lastRequestedLocation)
             && forecastSource.equals(lastRequestedForecastSource)) {
            LoggerProvider.getLogger().d(tag, "doUpdateData :: locationInfo = "
                    + locationInfo + ", forecastSource = " + forecastSource + "; skipping request already running");
            return;
        }

        LoggerProvider.getLogger().d(tag, "doUpdateData :: locationInfo = "
                + locationInfo + ", forecastSource = " + forecastSource);

        beginLoading();

        // Drops an earlier request under the same id before the new one starts, for example when
        // the location changes while a fetch for the old location is still running.
        weatherDetailsEventAdapter.cancel(WEATHER_STATION_DETAILS_REQUEST_ID);

        WeatherDetailCriteria  weatherDetailCriteria;
        // Criteria for NWS_FORECAST carry one more trailing value than the criteria for other
        // sources.
        if (forecastSource == ForecastSource.NWS_FORECAST ) {
            weatherDetailCriteria = new WeatherDetailCriteria(2,
                    LocationUtils.getCriteriaStringForLocationInfo(locationInfo),
                    1,
                    2,
                    4,
                    5, 6,
                    7, 9);
        } else {
            weatherDetailCriteria = new WeatherDetailCriteria(2,
                    LocationUtils.getCriteriaStringForLocationInfo(locationInfo),
                    1,
                    2,
                    4,
                    5, 6,
                    7);
        }

        weatherDetailsEventAdapter.fetchWeatherDetails(WEATHER_STATION_DETAILS_REQUEST_ID, weatherDetailCriteria);

        // The marker is recorded only after fetchWeatherDetails returns, so an exception thrown
        // from that call leaves it unset and the next change retries.
        lastRequestedForecastSource = forecastSource;
        lastRequestedLocation = locationInfo;
    }

    @Override
    public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo locationInfo) {
        LoggerProvider.getLogger().d(tag, "onDataChanged :: locationInfo = " + locationInfo);
        updateData();
    }

    @Override
    public void onCurrentForecastSourceChanged(IForecastSourceSettings settings, ForecastSource source) {
        LoggerProvider.getLogger().d(tag, "onCurrentForecastSourceChanged :: settings = " + settings + ", source = " + source);
        updateData();
    }

    @Subscribe
    public void onWeatherDetailsSuccess(WeatherDetailsSuccessEventImpl event) {
        LoggerProvider.getLogger().d(tag, "onWeatherDetailsSuccess :: event = " + event);
        // Must run before dropLastRequestedDataState, which nulls the location passed here.
        updateReceivedData(event.getObject(), lastRequestedLocation);

        setData(event.getObject());

        dropLastRequestedDataState();
    }

    @Subscribe
    public void onWeatherDetailsFailed(WeatherDetailsFailedEventImpl event) {
        LoggerProvider.getLogger().d(tag, "onWeatherDetailsFailed :: event = " + event);
        // Failure publishes null data and clears the marker, so a repeat of the same location and
        // source will request again.
        setData(null);

        dropLastRequestedDataState();
    }

    private void dropLastRequestedDataState() {
        this.lastRequestedLocation = null;
        this.lastRequestedForecastSource = null;
    }

}
