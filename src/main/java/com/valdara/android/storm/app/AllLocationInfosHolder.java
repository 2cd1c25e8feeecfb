/*
 * Keeps an in-memory map of location infos keyed by id, filled from the DAO by loadLocations, and
 * drives the GPS location through a holder that reports loading, data or an error. loadGpsLocation
 * marks the holder as loading, reuses the GPS entry from the map or persists a new empty one, then
 * hands it to an inner task that asks a GpsLocationLoader for the current position. The loader's
 * callbacks either copy the fix into the entry, persist it and publish it, or publish a mapped
 * error code. Either way they stamp lastGpsUpdateTimestamp, which isGpsExpired checks against a
 * 15-minute window and clearGps resets. loadLocations should run before loadGpsLocation; otherwise
 * the map is empty and a new GPS entry is always persisted.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.location.database.dao.ILocationInfoDao;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.locationlibrary.ILocationCallbacks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Responsible for managing the {@link LocationInfo}.
 */
class AllLocationInfosHolder {

    private static final String TAG = AllLocationInfosHolder.class.getSimpleName();

    /**
     * 15 * 60 * 1000 = 900000 ms; a GPS result older than this counts as expired.
     */
    private static final int GPS_EXPIRATION_TIME = 15 * 60 * 1000; // 15 min in  milliSec

    /**
     * Used only to format lastGpsUpdateTimestamp in the debug logs.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss");

    private final Context context;

    private final String wUServiceKey;

    /**
     * Keyed by each LocationInfo's id; getLocationInfoMap returns this same instance, so callers
     * see and can change its entries.
     */
    private final Map<Integer, LocationInfo> locationInfoMap;

    private final DefaultCurrentLocationInfoDataHolder gpsLocationInfoDataHolder;

    private final ILocationInfoDao locationInfoDao;

    /**
     * Millis of the last GPS callback, success or failure; it is 0 before any callback and after
     * clearGps, which makes isGpsExpired return true.
     */
    private long lastGpsUpdateTimestamp;

    AllLocationInfosHolder(Context context,
                           String wUServiceKey,
                           ILocationInfoDao locationInfoDao) {
        this.context = context;
        this.wUServiceKey = wUServiceKey;
        locationInfoMap = new HashMap<Integer, LocationInfo>();
        gpsLocationInfoDataHolder = new DefaultCurrentLocationInfoDataHolder();
        this.locationInfoDao = locationInfoDao;
    }

    public DefaultCurrentLocationInfoDataHolder getGpsLocationInfoDataHolder() {
        return gpsLocationInfoDataHolder;
    }

    public Map<Integer, LocationInfo> getLocationInfoMap() {
        return locationInfoMap;
    }

    /**
     * Entries already in the map stay; a stored info whose id is already a key replaces that
     * entry.
     */
    public void loadLocations() {
        //Perform DB call on caller side
        List<LocationInfo> locationInfos = locationInfoDao.retrieve();
        fillLocationMap(locationInfos);
    }

    /**
     * Finds or creates the GPS {@link LocationInfo}.
     * It delegates the load of GPS data to the {@link GpsLocationLoadingTask}.
     */
    public void loadGpsLocation() {
        LoggerProvider.getLogger().d(TAG, "loadGpsLocation");
        // The holder is switched to loading and its last error is cleared before the lookup, so
        // observers see a fresh attempt.
        gpsLocationInfoDataHolder.beginLoading();
        gpsLocationInfoDataHolder.clearLastError();
        LocationInfo gpsLocationInfo = null;
        // The loop does not break, so if several GPS entries exist, the last one met in HashMap
        // iteration order wins.
        for (Integer locationInfoId : locationInfoMap.keySet()) {
            LocationInfo locationInfo = locationInfoMap.get(locationInfoId);
            if (locationInfo.getLocation().getType() == Location.Type.GPS) {
                gpsLocationInfo = locationInfo;
            }
        }
        // With no GPS entry yet, a new one carrying only the GPS type is persisted, and the id the
        // DAO returns becomes its map key.
        if (gpsLocationInfo == null) {
            Location gpsLocation = new Location.Builder().setType(Location.Type.GPS).build();
            gpsLocationInfo = new LocationInfo(gpsLocation);
            int locationInfoId = locationInfoDao.persist(gpsLocationInfo);
            locationInfoMap.put(locationInfoId, gpsLocationInfo);
        }
        // A new task is made on every call; the result arrives later through the loader's
        // listener, not on return.
        new GpsLocationLoadingTask(context, wUServiceKey).load(gpsLocationInfo, this);
    }

    /**
     * Expired when the last update plus 900000 ms lies before now; e.g. a last update at 1,000,000
     * gives 1,900,000, so at 1,900,001 this returns true.
     */
    public boolean isGpsExpired() {
        Date expiredTimestamp = new Date(lastGpsUpdateTimestamp + GPS_EXPIRATION_TIME);
        Date currentDate = new Date(System.currentTimeMillis());
        boolean result = expiredTimestamp.before(currentDate);
        LoggerProvider.getLogger().d(TAG, "isGpsExpired :: result = " + result);
        return result;
    }

    /**
     * Resetting the timestamp to 0 makes isGpsExpired return true until the next callback, and the
     * holder's data is dropped.
     */
    void clearGps() {
        LoggerProvider.getLogger().d(TAG, "clearGps");
        lastGpsUpdateTimestamp = 0;
        gpsLocationInfoDataHolder.setData(null);
    }

    private void fillLocationMap(List<LocationInfo> locationInfos) {
        for (LocationInfo locationInfo : locationInfos)
            locationInfoMap.put(locationInfo.getId(), locationInfo);
    }

    /**
     * As an inner class it writes lastGpsUpdateTimestamp of the enclosing instance directly, while
     * the DAO and the holder are reached through the locationInfoManager passed to load.
     */
    private class GpsLocationLoadingTask {

        private final Context context;
        private final String apiKey;

        GpsLocationLoadingTask(Context context, String apiKey) {
            this.context = context;
            this.apiKey = apiKey;
        }

        void load(final LocationInfo gpsLocationInfo, final AllLocationInfosHolder locationInfoManager) {
            final GpsLocationLoader gpsLocationLoader = new GpsLocationLoader(context, apiKey);
            gpsLocationLoader.setOnLocationLoadedListener(new GpsLocationLoader.OnLocationLoadedListener() {
                @Override
                public void onLocationLoaded(Location location) {
                    LoggerProvider.getLogger().d(TAG, "gpsLocationLoader :: onLocationLoaded :: location = " + location);
                    // The fix is copied field by field into the existing Location, so the entry
                    // keeps its identity and its key in the map.
                    Location currentLocation = gpsLocationInfo.getLocation();
                    currentLocation.setType(Location.Type.GPS);
                    currentLocation.setName(location.getName());
                    currentLocation.setCountry(location.getCountry());
                    currentLocation.setZipCode(location.getZipCode());
                    currentLocation.setLatitude(location.getLatitude());
                    currentLocation.setLongitude(location.getLongitude());
                    // The updated entry is persisted before it is published to the holder.
                    locationInfoManager.locationInfoDao.persist(gpsLocationInfo);
                    locationInfoManager.gpsLocationInfoDataHolder.setData(gpsLocationInfo);
                    lastGpsUpdateTimestamp = System.currentTimeMillis();
                    LoggerProvider.getLogger().d(TAG, "lastGpsUpdateTimestamp = "
                            + timeFormat.format(new Date(lastGpsUpdateTimestamp)));
                }

                @Override
                public void onLoadingLocationFailed(ILocationCallbacks.ErrorType type, String reason) {
                    LoggerProvider.getLogger().d(TAG, "onLoadingLocationFailed :: reason = " + reason);
                    // Any error type not matched below is reported as ERROR_TYPE_NONE.
                    int errorType = ICurrentLocationDataHolder.ERROR_TYPE_NONE;

                    if (type == ILocationCallbacks.ErrorType.EXECUTION_ERROR) {
                        errorType = ICurrentLocationDataHolder.ERROR_TYPE_EXECUTION_ERROR;
                    } else if (type == ILocationCallbacks.ErrorType.PERMISSION_DENIED) {
                        errorType = ICurrentLocationDataHolder.ERROR_TYPE_PERMISSION_DENIED;
                    } else if (type == ILocationCallbacks.ErrorType.SERVICE_DISABLE) {
                        errorType = ICurrentLocationDataHolder.ERROR_TYPE_SERVICE_DISABLE;
                    } else if (type == ILocationCallbacks.ErrorType.NOT_APPROPRIATE_LOCATION_MODE) {
                        errorType = ICurrentLocationDataHolder.ERROR_TYPE_NOT_APPROPRIATE_LOCATION_MODE;
                    }

                    locationInfoManager.gpsLocationInfoDataHolder.setError(errorType);
                    // A failure also stamps the time, so isGpsExpired stays false for 15 minutes
                    // after a failed attempt.
                    lastGpsUpdateTimestamp = System.currentTimeMillis();
                    LoggerProvider.getLogger().d(TAG, "lastGpsUpdateTimestamp = "
                            + timeFormat.format(new Date(lastGpsUpdateTimestamp)));
                }
            });
            gpsLocationLoader.loadCurrentLocation();
        }
    }
}
