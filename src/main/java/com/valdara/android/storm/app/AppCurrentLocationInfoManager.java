/*
 * Tracks which location is current, writes its id and kind into ILocationInfoSettings, and tells
 * registered listeners about each change. setCurrentGpsLocationInfo and setCurrentLocationInfo
 * both hand off to a PersistStrategy constant. That constant finds or persists the entry and adds
 * it to the map supplied by setLocationInfos. It then notifies listeners with the new and the
 * previous entry, and only then stores the new id in the settings. setLocationInfos must be called
 * before either setter, since the strategies and findLocationInfo read allLocationInfos without a
 * null check. GPS refresh and clearing are delegated to optional listener callbacks set from
 * outside.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.location.database.dao.ILocationInfoDao;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.valdara.android.storm.location.database.Constants.UNPERSISTED_INSTANCE_ID;

class AppCurrentLocationInfoManager implements IBaseCurrentLocationInfoManager {

    private static final String TAG = AppCurrentLocationInfoManager.class.getSimpleName();

    /**
     * Guarded by synchronizing on the set itself; notification iterates over a copy taken under
     * that lock.
     */
    private final Set<ICurrentLocationInfoChangedListener> listeners;

    private final ILocationInfoSettings currentLocationInfoSettings;

    private final ILocationInfoDao locationInfoDao;

    /**
     * The reference passed to setLocationInfos is kept, so entries the strategies put here also
     * appear in the caller's map.
     */
    private Map<Integer, LocationInfo> allLocationInfos;

    private IOnRefreshGpsListener onRefreshGpsListener;

    private IOnGpsClearListener onGpsClearListener;

    AppCurrentLocationInfoManager(ILocationInfoSettings currentLocationInfoSettings, ILocationInfoDao locationInfoDao) {
        listeners = new HashSet<ICurrentLocationInfoChangedListener>();
        this.currentLocationInfoSettings = currentLocationInfoSettings;
        this.locationInfoDao = locationInfoDao;
    }

    @Override
    public ILocationInfoSettings getLocationInfoSettings() {
        return currentLocationInfoSettings;
    }

    @Override
    public void setLocationInfos(Map<Integer, LocationInfo> locationInfos) {
        LoggerProvider.getLogger().d(TAG, "setLocationInfos :: locationInfos = " + locationInfos);
        this.allLocationInfos = locationInfos;
        LoggerProvider.getLogger().d(TAG, "setLocationInfos :: allLocationInfos = " + allLocationInfos);
    }

    @Override
    public void setCurrentGpsLocationInfo(boolean forceRefresh) {
        LoggerProvider.getLogger().d(TAG, "setCurrentGpsLocationInfo :: forceReload = " + forceRefresh);
        // With forceRefresh the clear listener runs first, so the held GPS data is dropped before
        // the GPS entry is made current.
        if (forceRefresh && onGpsClearListener != null) {
            onGpsClearListener.onClearGps();
        }
        Location.Builder locationBuilder = new Location.Builder().setType(Location.Type.GPS);
        // The fresh GPS LocationInfo is only a fallback; the strategy reuses any GPS entry already
        // in the map.
        PersistStrategy.GPS.persist(this, new LocationInfo(locationBuilder.build()));
    }

    @Override
    public void setCurrentLocationInfo(LocationInfo locationInfo) {
        LoggerProvider.getLogger().d(TAG, "setCurrentLocationInfo :: locationInfo = " + locationInfo);
        PersistStrategy.SEARCH.persist(this, locationInfo);
    }

    @Override
    public void clearLocationInfoSettings() {
        // An id of -1 with type EMPTY records that no location is current.
        currentLocationInfoSettings.setCurrentLocationInfoParams(-1, LocationInfoType.EMPTY);
    }

    @Override
    public boolean refreshGpsLocation() {
        // Returns false when no refresh listener is set, otherwise the listener's answer.
        return (onRefreshGpsListener != null) && onRefreshGpsListener.onRefreshGps();
    }

    /**
     * Listeners run outside the lock, so a listener may register or unregister listeners without
     * deadlock or a ConcurrentModificationException.
     */
    protected void notifySavedLocationEditListeners(ILocationInfoSettings currentLocationInfoSettings,
                                                    LocationInfo currentLocationInfo,
                                                    LocationInfo previousLocationInfo) {
        // Create a copy of listeners so as not to cause concurrency problem
        List<ICurrentLocationInfoChangedListener> listenersCopy = new ArrayList<ICurrentLocationInfoChangedListener>();
        synchronized (listeners) {
            listenersCopy.addAll(listeners);
        }
        for (ICurrentLocationInfoChangedListener l : listenersCopy) {
            l.onCurrentLocationInfoChanged(currentLocationInfoSettings, currentLocationInfo, previousLocationInfo);
        }
    }

    @Override
    public void registerListener(ICurrentLocationInfoChangedListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(ICurrentLocationInfoChangedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void setOnRefreshGpsListener(IOnRefreshGpsListener listener) {
        this.onRefreshGpsListener = listener;
    }

    @Override
    public void setOnClearGpsListener(IOnGpsClearListener listener) {
        this.onGpsClearListener = listener;
    }

    /**
     * Matches by Location equality, not by id, so an unpersisted info resolves to the stored entry
     * for the same place; returns null when nothing matches or the input is null.
     */
    private LocationInfo findLocationInfo(LocationInfo locationInfo) {
        if (locationInfo != null) {
            LoggerProvider.getLogger().d(TAG, "findLocationInfoId :: locationInfo = " + locationInfo);
            for (Integer locationId : allLocationInfos.keySet()) {
                LocationInfo currentLocationInfo = allLocationInfos.get(locationId);
                Location currentLocation = currentLocationInfo.getLocation();
                if (currentLocation.equals(locationInfo.getLocation())) {
                    return currentLocationInfo;
                }
            }
            return null;
        } else {
            LoggerProvider.getLogger().e(TAG, "findLocationInfo :: skipping, locationInfo can't be null, " +
                    "locationInfo = " + locationInfo);
            return null;
        }
    }

    /**
     * Both constants end the same way: put the entry in the map, look up the previous current
     * entry by the id still held in settings, notify, then save the new id; the settings write
     * must come last or the previous entry would be lost.
     */
    private enum PersistStrategy {
        GPS {
            @Override
            void persist(AppCurrentLocationInfoManager editor, LocationInfo locationInfo) {
                if (locationInfo != null) {
                    LocationInfo gpsLocationInfo = locationInfo;
                    // The first GPS entry found in the map replaces the passed one; the passed one
                    // is used only when the map holds none.
                    for (Integer locationId : editor.allLocationInfos.keySet()) {
                        LocationInfo currentLocationInfo = editor.allLocationInfos.get(locationId);
                        if (currentLocationInfo.getLocation().getType() == Location.Type.GPS) {
                            gpsLocationInfo = currentLocationInfo;
                            break;
                        }
                    }
                    // The GPS entry is persisted every time, whether new or existing, and the
                    // returned id becomes its key.
                    int newLocationInfoId = editor.locationInfoDao.persist(gpsLocationInfo);
                    editor.allLocationInfos.put(newLocationInfoId, gpsLocationInfo);
                    int oldLocationInfoId = editor.currentLocationInfoSettings.getCurrentLocationInfoId();
                    // Null when settings hold -1 or an id not in the map; listeners then receive
                    // null as the previous entry.
                    LocationInfo oldLocationInfo = editor.allLocationInfos.get(oldLocationInfoId);
                    editor.notifySavedLocationEditListeners(editor.currentLocationInfoSettings,
                            gpsLocationInfo, oldLocationInfo);
                    editor.currentLocationInfoSettings.setCurrentLocationInfoParams(newLocationInfoId, LocationInfoType.GPS);
                } else {
                    LoggerProvider.getLogger().e(TAG, "PersistStrategy.GPS :: persist :: skipping, " +
                            "locationInfo can't be null, locationInfo = " + locationInfo);
                }
            }
        },
        SEARCH {
            @Override
            void persist(AppCurrentLocationInfoManager editor, LocationInfo locationInfo) {
                if (locationInfo != null) {
                    // Trying to find persisted locationInfo
                    if (locationInfo.getId() == UNPERSISTED_INSTANCE_ID) {
                        LocationInfo persistedLocationInfo = editor.findLocationInfo(locationInfo);
                        if (persistedLocationInfo != null) {
                            locationInfo = persistedLocationInfo;
                        }
                    }
                    int newLocationInfoId;
                    if (locationInfo.getId() != UNPERSISTED_INSTANCE_ID) {
                        newLocationInfoId = locationInfo.getId();
                        // Making an already stored quick location current promotes it to a saved
                        // location in memory; the new type is not persisted here.
                        if (locationInfo.getType() == LocationInfo.QUICK_LOCATION) {
                            locationInfo.setType(LocationInfo.SAVED_LOCATION);
                        }
                    } else {
                        // Only an info still without an id after the lookup is written through the
                        // DAO, whose returned id becomes its key.
                        newLocationInfoId = editor.locationInfoDao.persist(locationInfo);
                    }
                    editor.allLocationInfos.put(newLocationInfoId, locationInfo);
                    int oldLocationInfoId = editor.currentLocationInfoSettings.getCurrentLocationInfoId();
                    LocationInfo oldLocationInfo = editor.allLocationInfos.get(oldLocationInfoId);
                    editor.notifySavedLocationEditListeners(editor.currentLocationInfoSettings,
                            locationInfo, oldLocationInfo);
                    editor.currentLocationInfoSettings.setCurrentLocationInfoParams(newLocationInfoId, LocationInfoType.SEARCH);
                } else {
                    LoggerProvider.getLogger().e(TAG, "PersistStrategy.SEARCH :: persist :: skipping, " +
                            "locationInfo can't be null, locationInfo = " + locationInfo);
                }
            }
        };

        /**
         * Called with the manager instance so the constants can reach its private map, DAO,
         * settings and listeners.
         */
        abstract void persist(AppCurrentLocationInfoManager editor, LocationInfo locationInfo);
    }
}
