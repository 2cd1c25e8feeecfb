/*
 * Keeps daily almanac data for the current location by reacting to location changes and to result
 * events on the Otto bus. When the location holder reports a change, the listener calls the
 * inherited updateData. doUpdateData is the override that builds the request. It cancels the
 * previous request under one fixed id and fetches data for the current date at the location's
 * coordinates. A success or failure event stores the result, or null on failure, and clears the
 * remembered location so a later update for the same place fetches again.
 */
package com.valdara.android.storm.app;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.sun.IDailyAlmanacLocationBasedEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.criteria.sun.DailyAlmanacLocationCriteria;
import com.valdara.android.weather.dataproviderlibrary.event.DailyAlmanacFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.DailyAlmanacSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacData;

import java.util.Date;

class DailyAlmanacDataManagerImpl extends AbstractDataManager<DailyAlmanacData> implements
    IDataManager<DailyAlmanacData> {

    /**
     * Every request uses this one id, so cancelling by it before each fetch targets whichever
     * earlier request is still pending.
     */
    private static final String DAILY_ALMANAC_LOCATION_REQUEST_ID =
        DailyAlmanacDataManagerImpl.class.getName() + ".DAILY_ALMANAC_LOCATION_REQUEST";

    private final IDataHolder<LocationInfo> locationHolder;

    private IDailyAlmanacLocationBasedEventAdapter eventAdapter;

    /**
     * Returned through getDataTimeToLiveMillis to the base class; the value is in milliseconds.
     */
    private long dataTimeToLiveMillis;


    private String apiUrlSchema;
    private String apiUrlAuthority;
    private String apiVersion;
    private Bus bus;
    private String apiKey;



    /**
     * Reacts to every location change by starting a new update.
     */
    private IDataHolder.IDataListener<LocationInfo> locationListener = new IDataHolder.IDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(IDataHolder<LocationInfo> dataHolder, LocationInfo locationInfo) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: locationInfo = " + locationInfo);
            updateData();
        }
    };

    /**
     * Location of the request now in flight, or null when none is pending; it is set after each
     * fetch and cleared by both result handlers.
     */
    private LocationInfo lastRequestedLocation;


    DailyAlmanacDataManagerImpl(long dataTimeToLiveMillis, String apiUrlSchema, String apiUrlAuthority, String apiVersion, String apiKey,
        Bus bus, IDailyAlmanacLocationBasedEventAdapter eventAdapter, IDataHolder<LocationInfo> locationHolder) {
        this.dataTimeToLiveMillis = dataTimeToLiveMillis;
        this.apiUrlSchema = apiUrlSchema;
        this.apiUrlAuthority = apiUrlAuthority;
        this.apiVersion = apiVersion;
        this.apiKey = apiKey;
        this.bus = bus;
        // The bus is registered before the location listener is added, so a request started by
        // that listener already has its reply handlers subscribed.
        this.bus.register(this);
        this.eventAdapter = eventAdapter;
        this.locationHolder = locationHolder;
        this.locationHolder.addDataListener(locationListener);
    }

    @Override
    long getDataTimeToLiveMillis() {
        return dataTimeToLiveMillis;
    }

    @Override
    void doUpdateData() {
        final LocationInfo locationInfo = locationHolder.getData();
        // With no location yet there are no coordinates to build criteria from, so the request is
        // skipped.
        if (locationInfo == null) {
            LoggerProvider.getLogger().w(tag, "doUpdateData :: skipping, location info is null");
            return;
        }
        // If location A was requested and the holder reports an equal A before the reply, nothing
        // is sent. If B arrives instead, the A request is cancelled and B is fetched.
        if (locationInfo.equals(lastRequestedLocation)) {
            LoggerProvider.getLogger().d(tag,
                "doUpdateData :: locationInfo = " + locationInfo + "; skipping request already running");
            return;
        }
        eventAdapter.cancel(DAILY_ALMANAC_LOCATION_REQUEST_ID);
        // The date is taken at request time, so the criteria carry the moment the fetch was
        // issued.
        final DailyAlmanacLocationCriteria criteria = new DailyAlmanacLocationCriteria(apiUrlSchema, apiUrlAuthority, apiVersion, apiKey, new Date(System.currentTimeMillis()),
            locationInfo.getLocation().getLatitude(), locationInfo.getLocation().getLongitude());
        eventAdapter.fetchData(DAILY_ALMANAC_LOCATION_REQUEST_ID, criteria);
        lastRequestedLocation = locationInfo;
    }

    @Subscribe
    public void onDailyAlmanacDataSuccess(DailyAlmanacSuccessEventImpl successEvent) {
        LoggerProvider.getLogger().d(tag, "onDailyAlmanacDataSuccess :: event = " + successEvent);
        // The new data is stored before the pending location is cleared.
        setData(successEvent.getObject());
        dropLastRequestedDataState();
    }

    @Subscribe
    public void onDailyAlmanacDataFailed(DailyAlmanacFailedEventImpl failedEvent) {
        LoggerProvider.getLogger().d(tag,"onDailyAlmanacDataFailed :: event = " + failedEvent);
        // On failure the stored data becomes null, so observers see the data as missing rather
        // than keeping old values.
        setData(null);
        dropLastRequestedDataState();
    }

    private void dropLastRequestedDataState() {
        lastRequestedLocation = null;
    }
}
