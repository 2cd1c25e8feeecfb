/*
 * Keeps the last two days of weather history for the current location and refetches it when that
 * location changes. The constructor subscribes to the event bus and to the current-location
 * holder. Each location change calls the inherited updateData, and doUpdateData then cancels any
 * running request and fetches history for the new coordinates. The result comes back as a bus
 * event, and onHistorySuccess or onHistoryFailure stores it through setData. Both handlers also
 * clear lastRequestedLocation, which doUpdateData uses to skip repeat requests for a location
 * already being fetched.
 */
package com.valdara.android.storm.app;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.IHistoryEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.criteria.HistoryCriteria;
import com.valdara.android.weather.dataproviderlibrary.event.HistoryV2FailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.HistoryV2SuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;

import java.util.Calendar;
import java.util.Date;

class HistoryDetailsManagerImpl extends AbstractDataManager<WeatherHistory> {

    /**
     * The same id is used to cancel and to fetch, so each new fetch replaces any history request
     * still running.
     */
    private static final String WEATHER_HISTORY_REQUEST_ID = HistoryDetailsManagerImpl.class.getName()
            + ".WEATHER_HISTORY_REQUEST_ID";

    private final long dataTimeToLiveMillis;
    /**
     * Location of the request in flight; it returns to null when a success or failure event
     * arrives, so the same location can be fetched again later.
     */
    private LocationInfo lastRequestedLocation;
    private IHistoryEventAdapter historyEventAdapter;
    private final Bus bus;
    private final IDataHolder<LocationInfo> currentLocationHolder;

    HistoryDetailsManagerImpl(long dataTimeToLiveMillis,
                              IHistoryEventAdapter historyEventAdapter,
                              Bus bus,
                              IDataHolder<LocationInfo> currentLocationHolder) {
        this.dataTimeToLiveMillis = dataTimeToLiveMillis;
        this.historyEventAdapter = historyEventAdapter;
        this.bus = bus;
        this.bus.register(this);
        this.currentLocationHolder = currentLocationHolder;
        // currentLocationListener is already assigned here, because field initializers run after
        // super() and before the rest of the constructor body.
        this.currentLocationHolder.addDataListener(currentLocationListener);
    }

    private final IDataHolder.IDataListener<LocationInfo> currentLocationListener = new IDataHolder.IDataListener<LocationInfo>() {
        @Override

        public void onDataChanged(IDataHolder<LocationInfo> dataHolder, LocationInfo data) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: locationInfo = " + data);
            // Every location change goes through the inherited updateData rather than calling
            // doUpdateData directly.
            updateData();
        }
    };

    @Override
    long getDataTimeToLiveMillis() {
        return dataTimeToLiveMillis;
    }

    @Override
    void doUpdateData() {
        LocationInfo locationInfo = currentLocationHolder.getData();
        if (locationInfo == null) {
            LoggerProvider.getLogger().w(tag, "doUpdateData :: skipping, location info is null");
        } else {
            // Skips the call while a request for an equal location is pending; when
            // lastRequestedLocation is null, equals returns false and the request goes ahead.
            if (locationInfo.equals(lastRequestedLocation)) {
                LoggerProvider.getLogger().d(tag, "doUpdateData :: locationInfo = " +
                        locationInfo + "; skipping request already running");
                return;
            }

            LoggerProvider.getLogger().d(tag, "doUpdateData :: locationInfo = " +
                    locationInfo);
            historyEventAdapter.cancel(WEATHER_HISTORY_REQUEST_ID);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            Date toDate = calendar.getTime();
            // Request the last two days: fromDate is toDate - 2 days
            calendar.add(Calendar.DAY_OF_YEAR, -2);
            Date fromDate = calendar.getTime();
            // The location is sent as a "latitude,longitude" string; for example, 48.1 and 11.5
            // become "48.1,11.5".
            HistoryCriteria historyCriteria = new HistoryCriteria(
                    HistoryCriteria.Criteria.LL, locationInfo.getLocation().getLatitude() + ","
                    + locationInfo.getLocation().getLongitude(), fromDate, toDate);
            historyEventAdapter.fetchHistory(WEATHER_HISTORY_REQUEST_ID, historyCriteria);
            // Recorded only after fetchHistory is issued, so a null location or a skipped
            // duplicate leaves it unchanged.
            lastRequestedLocation = locationInfo;
        }
    }

    @Subscribe
    public void onHistorySuccess(HistoryV2SuccessEventImpl event) {
        LoggerProvider.getLogger().d(tag, "onHistorySuccess :: event = " + event);
        setData(event.getObject());
        dropLastRequestedDataState();
    }

    @Subscribe
    public void onHistoryFailure(HistoryV2FailedEventImpl event) {
        LoggerProvider.getLogger().d(tag, "onHistoryFailure :: event = " + event);
        // A failure clears any previously held history instead of keeping the old data.
        setData(null);
        dropLastRequestedDataState();
    }

    private void dropLastRequestedDataState() {
        lastRequestedLocation = null;
    }

}
