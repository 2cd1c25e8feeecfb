/*
 * Keeps the location data that ad targeting needs by listening to four data holders, and passes
 * loading and change events on to an AdTargetingService. onCreate registers every listener and
 * then sets isServiceCreated; from then on the callbacks refresh recentData, currentData and
 * gpsData and call the service, so setService must run before any callback that reaches the
 * service. The getters return these cached values to callers and never query the holders
 * themselves, except isGpsUpdating, which reads the GPS holder's loading state directly.
 */
package com.valdara.android.storm.ui.ads.targeting;

import android.content.Context;

import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ILoadableDataHolder;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.IService;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import com.valdara.android.weather.targeting.TargetingLocation;

import java.util.ArrayList;
import java.util.List;

public class AdTargetingLocationPresenter implements IAdTargetLocationPresenter {

    private static final String TAG = AdTargetingLocationPresenter.class.getSimpleName();

    /**
     * Assigned only through setService. Every listener call on it is guarded by isServiceCreated,
     * but not by a null check.
     */
    private AdTargetingService service;

    //fields used in case of data is ready
    private List<LocationInfo> recentData;
    /**
     * Rebuilt from each holder update. It is null until the first update and again whenever the
     * holder delivers null or an item without a location.
     */
    private TargetingLocation currentData;
    private TargetingLocation gpsData;
    //if gps is updated
    private boolean isGpsUpdated;

    /**
     * Set by onCreate or onApplicationCreated. No shown method sets it back to false, so after
     * onDestroy it stays true.
     */
    private boolean isServiceCreated;

    private final Context context;

    private final IDataHolder<List<LocationInfo>> recentLocationInfosDataHolder;
    private final ILoadableDataHolder<LocationInfo> currentLocationHolder;
    private final ILoadableDataHolder<LocationInfo> gpsLocationHolder;
    private final IDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder;

    public AdTargetingLocationPresenter(final Context context,
                                        final IDataHolder<List<LocationInfo>> recentLocationInfosDataHolder,
                                        final ILoadableDataHolder<LocationInfo> currentLocationHolder,
                                        final ILoadableDataHolder<LocationInfo> gpsLocationHolder,
                                        final IDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder

    ) {
        this.context = context;
        this.recentLocationInfosDataHolder = recentLocationInfosDataHolder;
        this.currentLocationHolder = currentLocationHolder;
        this.gpsLocationHolder = gpsLocationHolder;
        this.weatherStationDetailsDataHolder = weatherStationDetailsDataHolder;
    }

    /**
     * Builds a new list that keeps only the first occurrence of each item, in the original order,
     * and matches items with LocationInfo.equals through contains. For example, [A, B, A] becomes
     * [A, B]. Each contains call scans the list again, so the cost grows quadratically. A null
     * input throws.
     */
    private List<LocationInfo> removeDuplicates(final List<LocationInfo> data) {
        List<LocationInfo> duplicateRemovedList = new ArrayList<LocationInfo>();
        for (LocationInfo item : data) {
            if (!duplicateRemovedList.contains(item)) {
                duplicateRemovedList.add(item);
            }
        }
        return duplicateRemovedList;
    }

    private final IDataHolder.IDataListener<List<LocationInfo>> recentLocationInfoDataListener = new IDataHolder.IDataListener<List<LocationInfo>>() {

        @Override
        public void onDataChanged(IDataHolder<List<LocationInfo>> holder, List<LocationInfo> data) {
            LoggerProvider.getLogger().d(TAG, "recentLocationInfoDataListener::onDataChanged:: data : " + data);
            List<LocationInfo> recentWithoutDuplicateData = removeDuplicates(data);
            // removeDuplicates always returns a new list, so only recentData can be null here. The
            // size comparison only writes a log line and does not notify the service.
            if (recentData != null && recentWithoutDuplicateData != null) {
                if (recentData.size() != recentWithoutDuplicateData.size()) {
                    LoggerProvider.getLogger().d(TAG, " recentLocationInfoDataListener::onDataChanged:: recent data changed.");
                }
            }
            recentData = recentWithoutDuplicateData;
        }
    };

    private final IDataHolder.IDataListener<LocationInfo> currentLocationInfoListener = new IDataHolder.IDataListener<LocationInfo>() {

        @Override
        public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
            // This flag becomes true only when a previous currentData existed. So the first
            // location to arrive, and any null update, never trigger
            // onCurrentLocationChangeCompleted.
            boolean isCurrentDataChanged = false;
            LoggerProvider.getLogger().d(TAG, " currentLocationInfoListener::onDataChanged:: data : " + data);
            if (data != null && data.getLocation() != null) {
                if (currentData != null) {
                    isCurrentDataChanged = true;
                }
                currentData = new TargetingLocation();
                currentData.setCountry(data.getLocation().getCountry());
                currentData.setZip(data.getLocation().getZipCode());
                // Coordinates are stored as text through String.valueOf, so a latitude of 12.5
                // becomes "12.5".
                currentData.setLat(String.valueOf(data.getLocation().getLatitude()));
                currentData.setLng(String.valueOf(data.getLocation().getLongitude()));
            } else {
                currentData = null;
            }
            // Both conditions are needed: the presenter must be created, and this update must
            // replace an earlier location.
            if (isServiceCreated && isCurrentDataChanged) {
                service.onCurrentLocationChangeCompleted();
            }
        }

    };

    private final ILoadableDataHolder.IDataLoadingListener currentLocationLoadingListener = new ILoadableDataHolder.IDataLoadingListener() {

        @Override
        public void onDataLoadingStarted() {
            LoggerProvider.getLogger().d(TAG, " currentLocationLoadingListener::onDataLoadingStarted:: current location loading started.");
            // Loading events for the current location go only to the service. The cached
            // currentData does not change until onDataChanged runs.
            if (isServiceCreated) {
                service.onCurrentLocationChangeTriggered();
            }
        }

        @Override
        public void onDataLoadingFailed() {
            LoggerProvider.getLogger().d(TAG, " currentLocationLoadingListener::onDataLoadingFailed:: current location loading failed.");
            if (isServiceCreated) {
                service.onCurrentLocationChangeFailed();
            }
        }
    };

    private final IDataHolder.IDataListener<LocationInfo> gpsLocationInfoListener = new IDataHolder.IDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(final IDataHolder<LocationInfo> holder, final LocationInfo data) {
            LoggerProvider.getLogger().d(TAG, " gpsLocationInfoListener::onDataChanged:: data : " + data);
            // Converts the holder data to a TargetingLocation in the same way as the
            // current-location listener.
            if (data != null && data.getLocation() != null) {
                gpsData = new TargetingLocation();
                gpsData.setCountry(data.getLocation().getCountry());
                gpsData.setZip(data.getLocation().getZipCode());
                gpsData.setLat(String.valueOf(data.getLocation().getLatitude()));
                gpsData.setLng(String.valueOf(data.getLocation().getLongitude()));
            } else {
                gpsData = null;
            }
            // Unlike the current-location listener, this one notifies the service on every update,
            // including the first one and null ones.
            if (isServiceCreated) {
                service.onGpsLocationChangeCompleted();
            }
        }
    };

    private final ILoadableDataHolder.IDataLoadingListener gpsLocationLoadingListener = new ILoadableDataHolder.IDataLoadingListener() {
        @Override
        public void onDataLoadingStarted() {
            LoggerProvider.getLogger().d(TAG, " gpsLocationLoadingListener::onDataLoadingStarted:: gps location started.");
            if (isServiceCreated) {
                service.onGpsLocationChangeTriggered();
            }
        }

        @Override
        public void onDataLoadingFailed() {
            LoggerProvider.getLogger().d(TAG, " gpsLocationLoadingListener::onDataLoadingFailed:: gps location failed.");
            if (isServiceCreated) {
                service.onGpsLocationFailed();
            }
        }
    };

    private final IDataHolder.IDataListener<WeatherStationDetails> weatherDetailsDataListener = new IDataHolder.IDataListener<WeatherStationDetails>() {
        @Override
        public void onDataChanged(final IDataHolder<WeatherStationDetails> holder, final WeatherStationDetails data) {
            LoggerProvider.getLogger().d(TAG, "weatherDetailsDataListener::onDataChanged :: holder = " + holder + ", data = " + data);
            if (isServiceCreated) {
                // The station details are not cached. They are only forwarded, and only after
                // creation.
                onDataLoaded(data);
            }
        }
    };

    @Override
    public void setService(IService serviceIn) {
        // The cast throws ClassCastException if the argument is not an AdTargetingService.
        this.service = (AdTargetingService) serviceIn;
    }

    @Override
    public void onCreate() {
        // The listeners are added before isServiceCreated is set. Any callback that runs during
        // registration updates the cached fields but skips the service.
        currentLocationHolder.addDataLoadingListener(currentLocationLoadingListener);
        currentLocationHolder.addDataListener(currentLocationInfoListener);
        gpsLocationHolder.addDataLoadingListener(gpsLocationLoadingListener);
        gpsLocationHolder.addDataListener(gpsLocationInfoListener);
        recentLocationInfosDataHolder.addDataListener(recentLocationInfoDataListener);
        weatherStationDetailsDataHolder.addDataListener(weatherDetailsDataListener);
        isServiceCreated = true;
    }

    @Override
    public void onDestroy() {
        // Removes the same six listeners that onCreate added, so the holders stop calling back
        // into this presenter.
        currentLocationHolder.removeDataListener(currentLocationInfoListener);
        currentLocationHolder.removeDataLoadingListener(currentLocationLoadingListener);
        gpsLocationHolder.removeDataListener(gpsLocationInfoListener);
        gpsLocationHolder.removeDataLoadingListener(gpsLocationLoadingListener);
        recentLocationInfosDataHolder.removeDataListener(recentLocationInfoDataListener);
        weatherStationDetailsDataHolder.removeDataListener(weatherDetailsDataListener);
    }

    @Override
    public List<TargetingLocation> getContextualLocations() {
        // Returns a new list on every call, with one TargetingLocation per de-duplicated recent
        // entry. The list is empty until the recent holder first reports data. An entry whose
        // getLocation() is null throws here.
        List<TargetingLocation> contextualZipCodeList = new ArrayList<TargetingLocation>();
        if (recentData != null) {
            TargetingLocation location;
            for (LocationInfo dataInfo : recentData) {
                location = new TargetingLocation();
                location.setCountry(dataInfo.getLocation().getCountry());
                location.setZip(dataInfo.getLocation().getZipCode());
                location.setLat(String.valueOf(dataInfo.getLocation().getLatitude()));
                location.setLng(String.valueOf(dataInfo.getLocation().getLongitude()));
                contextualZipCodeList.add(location);
            }
        }
        return contextualZipCodeList;
    }

    @Override
    public boolean isGpsUpdating() {
        // Reports true only while the GPS holder's loading state equals IN_PROGRESS. A null holder
        // gives false.
        return gpsLocationHolder != null && gpsLocationHolder.getLoadingState() == ILoadableDataHolder.IN_PROGRESS;
    }

    @Override
    public TargetingLocation getGPSLocation() {
        return gpsData;
    }

    @Override
    public TargetingLocation getCurrentLocationInView() {
        return currentData;
    }

    @Override
    public void onApplicationCreated() {
        // Sets only the flag and registers no listeners. Service calls still depend on the
        // listeners that onCreate added.
        isServiceCreated = true;
    }

    private void onDataLoaded(WeatherStationDetails data) {
        // Throws NullPointerException if setService has not been called before the weather
        // listener fires.
        service.onDataLoaded(data);
    }

}
