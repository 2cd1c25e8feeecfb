/*
 * Fetches weather details for the station found in the current station holder and publishes the
 * result as this manager's data. A change in the holder calls the inherited updateData;
 * doUpdateData is the hook that cancels anything under the fixed request id and starts a fetch for
 * the station's id. Results come back on the Otto bus: success stores the event's object, failure
 * stores null, and both clear lastRequestedStationDetails so the same station can be requested
 * again.
 */
package com.valdara.android.storm.app;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.IWeatherDetailsEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.criteria.WeatherDetailCriteria;
import com.valdara.android.weather.dataproviderlibrary.event.StationInfoWeatherDetailsFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.StationInfoWeatherDetailsSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

/**
 * Implementation of {@link IDataManager} for {@link WeatherStationDetails}
 *
 */
class StationInfoManagerImpl extends AbstractDataManager<WeatherStationDetails>
        implements IDataManager<WeatherStationDetails>,
        IDataHolder.IDataListener<WeatherStationDetails> {

    /**
     * Every request uses this one id, and doUpdateData cancels under it before each new fetch.
     */
    private static final String STATION_INFO_REQUEST_ID =
            StationInfoManagerImpl.class.getName() + ".STATION_INFO_REQUEST";
    private final long dataTimeToLiveMillis;
    private final IWeatherDetailsEventAdapter stationInfoEventAdapter;
    private final Bus bus;
    private final IDataHolder<WeatherStationDetails> currentStationHolder;

    /**
     * The details for which a request is outstanding, or null when none is pending; it is set only
     * after a fetch is issued and cleared by either bus result.
     */
    private WeatherStationDetails lastRequestedStationDetails;

    /**
     * Constructor
     * @param dataTimeToLiveMillis time to once consider that data is obsolete
     * @param weatherDetailsEventAdapter event adapter for the target group of weather details
     * @param bus event bus to use
     * @param currentStationHolder holder for current station details
     */
    public StationInfoManagerImpl(long dataTimeToLiveMillis,
                                  final IWeatherDetailsEventAdapter
                          weatherDetailsEventAdapter,
                                  Bus bus,
                                  IDataHolder<WeatherStationDetails>
                                          currentStationHolder) {
        this.dataTimeToLiveMillis = dataTimeToLiveMillis;
        this.stationInfoEventAdapter = weatherDetailsEventAdapter;
        this.bus = bus;
        // Registering lets the @Subscribe methods below receive the success and failure events.
        this.bus.register(this);
        this.currentStationHolder = currentStationHolder;
        // From here on, each change of the current station reaches onDataChanged and triggers an
        // update.
        this.currentStationHolder.addDataListener(this);
    }

    @Override
    long getDataTimeToLiveMillis() {
        return dataTimeToLiveMillis;
    }

    @Override
    void doUpdateData() {
        WeatherStationDetails stationDetails = currentStationHolder.getData();
        if (stationDetails == null) {
            LoggerProvider.getLogger().w(tag,
                    "doUpdateData :: skipping, station info is null");
        } else if (stationDetails.equals(lastRequestedStationDetails)) {
            LoggerProvider.getLogger().d(tag,
                    "doUpdateData :: stationDetails = " + stationDetails
                            + "; skipping request already running");
        } else {
            CurrentObservation currentObservation =
                    stationDetails.getCurrentObservation();
            // Details without an observation or station are skipped and not recorded, so the next
            // change is tried afresh.
            if (currentObservation == null ||
                    currentObservation.getStation() == null) {
                LoggerProvider.getLogger().w(tag,
                        "doUpdateData :: skipping, no current observation info");
            } else {
                String stationId =
                        currentObservation.getStation().getId();
                LoggerProvider.getLogger().d(tag,
                        "doUpdateData :: stationId = " + stationId);
                stationInfoEventAdapter.cancel(STATION_INFO_REQUEST_ID);
                WeatherDetailCriteria weatherDetailCriteria =
                        new WeatherDetailCriteria(3,
                                stationId, 1);
                stationInfoEventAdapter.fetchWeatherDetails(
                        STATION_INFO_REQUEST_ID,
                        weatherDetailCriteria);
                // Recorded only after the fetch is issued; the bus handlers clear it again.
                lastRequestedStationDetails = stationDetails;
            }
        }
    }

    @Override
    public void onDataChanged(
            IDataHolder<WeatherStationDetails> holder,
            WeatherStationDetails data) {
        LoggerProvider.getLogger().d(tag,
                "onDataChanged :: stationDetails = " + data);
        updateData();
    }

    @Subscribe
    public void onStationInfoWeatherDetailsSuccess(
            StationInfoWeatherDetailsSuccessEventImpl event) {
        LoggerProvider.getLogger().d(tag,
                "onStationInfoWeatherDetailsSuccess :: event = " + event);
        // The fetched details replace whatever data the manager held.
        setData(event.getObject());
        dropLastRequestedDataState();
    }

    @Subscribe
    public void onStationInfoWeatherDetailsFailed(
            StationInfoWeatherDetailsFailedEventImpl event) {
        LoggerProvider.getLogger().d(tag,
                "onStationInfoWeatherDetailsFailed :: " + event);
        // On failure the data becomes null instead of keeping the previous station's details.
        setData(null);
        dropLastRequestedDataState();
    }

    private void dropLastRequestedDataState() {
        this.lastRequestedStationDetails = null;
    }
}
