/*
 * Coordinates loading of the GPS fix, the full saved location list and one current location per
 * settings key, and exposes the resulting holders. AllLocationInfosHolder owns the location map
 * and the GPS holder. startLocationLoading passes that map to the instrumentation provider, the
 * editor and each per-key manager. It then reloads each key's current-location holder through the
 * GPS or SEARCH strategy that the key's settings select. Settings changes rerun
 * startLocationLoading, editor edits refresh the recent-locations holder, and GPS refresh or clear
 * requests from the per-key managers come back through the listener fields.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.location.database.dao.ILocationInfoDao;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.List;

/**
 * <p>Class for managing location information classes holders and
 * getting information about location depending on current location type.</p>
 */
class LocationInfoManagerImpl implements ILocationManager {
    /**
     * Log tag built from the simple class name, used by both GPS reload log calls.
     */
    private static final String TAG = LocationInfoManagerImpl.class.getSimpleName();

    /**
     * Source of the location map and the GPS holder; the nested strategies read it directly
     * through the manager reference they are given.
     */
    private final AllLocationInfosHolder allLocationInfosHolder;

    private final CurrentLocationInfosInstrumentationProvider currentLocationInstrumentationProvider;

    /**
     * Backs getRecentLocationsHolder; filled from the editor's saved list in startLocationLoading
     * and again whenever the editor reports an edit.
     */
    private final DefaultLoadableDataHolderImpl<List<LocationInfo>> savedLocationsLoadableInfoDataHolder;

    /**
     * Created and owned here; the constructor also registers it as a listener on every per-key
     * current-location manager.
     */
    private final LocationInfosEditorImpl locationInfosEditor;

    private final AppLocationInfosSettingsManager appLocationInfosSettingsManager;

    /**
     * The anonymous listener fields are initialized before this body runs, so they are non-null
     * when registered here; per-key wiring covers the keys getSettingsKeySet returns at this
     * point.
     */
    LocationInfoManagerImpl(ILocationInfoDao locationInfoDao,
                            AllLocationInfosHolder allLocationInfosHolder,
                            CurrentLocationInfosInstrumentationProvider currentLocationInstrumentationProvider,
                            AppLocationInfosSettingsManager appLocationInfosSettingsManager) {
        this.allLocationInfosHolder = allLocationInfosHolder;
        this.appLocationInfosSettingsManager = appLocationInfosSettingsManager;
        this.currentLocationInstrumentationProvider = currentLocationInstrumentationProvider;
        savedLocationsLoadableInfoDataHolder = new DefaultLoadableDataHolderImpl<>();
        locationInfosEditor = new LocationInfosEditorImpl(appLocationInfosSettingsManager, locationInfoDao);

        // Edits made through the editor are mirrored into savedLocationsLoadableInfoDataHolder by
        // this listener.
        locationInfosEditor.registerListener(savedLocationInfosEditedListener);
        // From here on, any location settings change reruns startLocationLoading.
        appLocationInfosSettingsManager.addAllLocationInfoSettingsListener(locationInfoSettingsListener);

        for (String preferencesName : appLocationInfosSettingsManager.getSettingsKeySet()) {
            final IBaseCurrentLocationInfoManager currentLocationInfoManager =
                    currentLocationInstrumentationProvider.getCurrentLocationInfoManager(preferencesName);
            // Each per-key manager notifies the editor and routes its GPS refresh and clear
            // requests back to this class.
            currentLocationInfoManager.registerListener(locationInfosEditor);
            currentLocationInfoManager.setOnRefreshGpsListener(onRefreshGpsListener);
            currentLocationInfoManager.setOnClearGpsListener(onClearGpsListener);
        }
    }

    /**
     * Can be called repeatedly, including from the settings listener: the location list and GPS
     * reload only under the conditions below, while the map is redistributed and every key's
     * current-location holder is reloaded on each call.
     */
    @Override
    public void startLocationLoading() {
        CurrentLocationInfoDataHolder currentAppLocationInfoDataHolder = currentLocationInstrumentationProvider
                .getCurrentLocationInfoHolder("prefs_app_location_info");
        // The full location list is reloaded only when the map is empty and the app-location
        // holder is not IN_PROGRESS, so a settings change during that load does not start a
        // second one.
        if (allLocationInfosHolder.getLocationInfoMap().isEmpty()
                && currentAppLocationInfoDataHolder.getLoadingState() != ILoadableDataHolder.IN_PROGRESS) {
            // beginLoading marks the recent-locations holder as loading before the list load
            // starts; setData further down gives it the editor's saved list.
            savedLocationsLoadableInfoDataHolder.beginLoading();
            allLocationInfosHolder.loadLocations();
        }

        DefaultCurrentLocationInfoDataHolder gpsDataHolder = allLocationInfosHolder.getGpsLocationInfoDataHolder();
        // GPS is reloaded when there is no fix yet, or when it has expired and no load is in
        // progress, which avoids stacking GPS requests.
        if (gpsDataHolder.getData() == null ||
                (allLocationInfosHolder.isGpsExpired() && gpsDataHolder.getLoadingState() != ILoadableDataHolder.IN_PROGRESS)) {
            LoggerProvider.getLogger().d(TAG, "reloading GPS location");
            allLocationInfosHolder.loadGpsLocation();
        }
        // The map is given to the provider and the editor before the editor's saved list is read
        // for the recent-locations holder.
        currentLocationInstrumentationProvider.setLocationInfos(allLocationInfosHolder.getLocationInfoMap());
        locationInfosEditor.setLocationInfos(allLocationInfosHolder.getLocationInfoMap());
        savedLocationsLoadableInfoDataHolder.setData(locationInfosEditor.getSavedLocationInfos());

        // Every settings key is reloaded on each call, whatever its type; a SEARCH key's lookup
        // reads AllLocationInfosHolder's map directly.
        for (String preferencesName : appLocationInfosSettingsManager.getSettingsKeySet()) {
            final IBaseCurrentLocationInfoManager currentLocationInfoManager =
                    currentLocationInstrumentationProvider.getCurrentLocationInfoManager(preferencesName);
            currentLocationInfoManager.setLocationInfos(allLocationInfosHolder.getLocationInfoMap());
            final CurrentLocationInfoDataHolder currentLocationInfoDataHolder =
                    currentLocationInstrumentationProvider.getCurrentLocationInfoHolder(preferencesName);
            loadCurrentLocationInfo(currentLocationInfoManager, currentLocationInfoDataHolder);
        }
    }

    @Override
    public void stopLocationLoading() {
    }

    @Override
    public ILoadableDataHolder<LocationInfo> getGpsLocationHolder() {
        return allLocationInfosHolder.getGpsLocationInfoDataHolder();
    }

    /**
     * Recent locations are the editor's saved list, not a separate query.
     */
    @Override
    public ILoadableDataHolder<List<LocationInfo>> getRecentLocationsHolder() {
        return savedLocationsLoadableInfoDataHolder;
    }

    @Override
    public ISavedLocationInfosEditor getLocationInfosEditor() {
        return locationInfosEditor;
    }

    @Override
    public ICurrentLocationDataHolder getCurrentLocationHolder(int holderType) {
        // PUSH_NOTIFICATION_LOCATION selects the push-notification location; any other value falls
        // back to the app location.
        return holderType == PUSH_NOTIFICATION_LOCATION
                ? currentLocationInstrumentationProvider.getCurrentLocationInfoHolder(
                        "prefs_push_notifications_location_info")
                : currentLocationInstrumentationProvider.getCurrentLocationInfoHolder(
                        "prefs_app_location_info");
    }

    @Override
    public ICurrentLocationInfoManager getCurrentLocationInfoManager(int manageableObjectsType) {
        // Same rule as getCurrentLocationHolder: PUSH_NOTIFICATION_LOCATION means push
        // notifications, and every other value means the app location.
        return manageableObjectsType == PUSH_NOTIFICATION_LOCATION
                ? currentLocationInstrumentationProvider.getCurrentLocationInfoManager(
                        "prefs_push_notifications_location_info")
                : currentLocationInstrumentationProvider.getCurrentLocationInfoManager(
                        "prefs_app_location_info");
    }

    /**
     * Only a GPS-typed current app location can expire, and then it uses the GPS holder's expiry;
     * no data or a SEARCH location gives false.
     */
    @Override
    public boolean isCurrentAppLocationExpired() {
        final CurrentLocationInfoDataHolder currentLocationInfoDataHolder = currentLocationInstrumentationProvider
                .getCurrentLocationInfoHolder("prefs_app_location_info");
        LocationInfo currentLocationInfo = currentLocationInfoDataHolder.getData();
        if (currentLocationInfo != null && currentLocationInfo.getLocation().getType() == Location.Type.GPS) {
            return allLocationInfosHolder.isGpsExpired();
        }
        return false;
    }

    /**
     * <p>Load information for current location depending on current location type.</p>
     */
    protected void loadCurrentLocationInfo(IBaseCurrentLocationInfoManager currentLocationInfoManager,
                                           CurrentLocationInfoDataHolder currentLocationInfoDataHolder) {
        // A holder still IN_PROGRESS may be listening to the GPS holder from an earlier GPS load.
        // Those listeners are removed first so a reload does not register them twice.
        if (currentLocationInfoDataHolder.getLoadingState() == ILoadableDataHolder.IN_PROGRESS) {
            allLocationInfosHolder.getGpsLocationInfoDataHolder().removeDataListener(
                    currentLocationInfoDataHolder.getGpsDataListener());
            allLocationInfosHolder.getGpsLocationInfoDataHolder().removeLocationLoadingFailedListener(
                    currentLocationInfoDataHolder.getLoadingFailedListener());
        }
        // Called after the listener removal above, so the holder is marked loading again whatever
        // its previous state.
        currentLocationInfoDataHolder.beginLoading();
        // The type comes from this key's settings; EMPTY, which LocationInfoType.valueOf returns
        // for unset or unknown ids, matches neither branch, so the holder keeps the state
        // beginLoading gave it.
        LocationInfoType locationInfoType = currentLocationInfoManager.getLocationInfoSettings()
                .getCurrentLocationInfoType();
        if (locationInfoType == LocationInfoType.GPS) {
            LoadCurrentLocationStrategy.GPS.load(this,
                    currentLocationInfoDataHolder,
                    currentLocationInfoManager.getLocationInfoSettings());
        } else if (locationInfoType == LocationInfoType.SEARCH) {
            LoadCurrentLocationStrategy.SEARCH.load(this,
                    currentLocationInfoDataHolder,
                    currentLocationInfoManager.getLocationInfoSettings());
        }
    }

    /**
     * Runs only from onRefreshGps. Unlike startLocationLoading it leaves the saved list alone and
     * reloads only holders whose key is set to GPS, so SEARCH locations are untouched by a GPS
     * refresh.
     */
    private void beginGpsLoading() {
        LoggerProvider.getLogger().d(TAG, "reloading GPS location");
        DefaultCurrentLocationInfoDataHolder gpsDataHolder = allLocationInfosHolder.getGpsLocationInfoDataHolder();
        // Same reload rule as in startLocationLoading; onRefreshGps checks the same condition
        // before calling this method.
        if (gpsDataHolder.getData() == null
                || (allLocationInfosHolder.isGpsExpired() && gpsDataHolder.getLoadingState() != ILoadableDataHolder.IN_PROGRESS)) {
            allLocationInfosHolder.loadGpsLocation();
        }

        for (String preferencesName : appLocationInfosSettingsManager.getSettingsKeySet()) {
            final IBaseCurrentLocationInfoManager currentLocationInfoManager =
                    currentLocationInstrumentationProvider.getCurrentLocationInfoManager(preferencesName);
            // The map goes to every key's manager, GPS-typed or not, before the GPS ones reload.
            currentLocationInfoManager.setLocationInfos(allLocationInfosHolder.getLocationInfoMap());
            LocationInfoType locationInfoType = currentLocationInfoManager
                    .getLocationInfoSettings().getCurrentLocationInfoType();
            if (locationInfoType == LocationInfoType.GPS) {
                final CurrentLocationInfoDataHolder currentLocationInfoDataHolder =
                        currentLocationInstrumentationProvider.getCurrentLocationInfoHolder(preferencesName);
                loadCurrentLocationInfo(currentLocationInfoManager, currentLocationInfoDataHolder);
            }
        }
    }

    /**
     * One strategy per loadable location type; loadCurrentLocationInfo picks the constant matching
     * the key's LocationInfoType, and as a nested type each constant can read the manager's
     * private allLocationInfosHolder.
     */
    private enum LoadCurrentLocationStrategy {
        GPS {
            @Override
            void load(LocationInfoManagerImpl locationInfoManager,
                      CurrentLocationInfoDataHolder currentLocationInfoDataHolder,
                      ILocationInfoSettings locationInfoSettings) {
                final DefaultCurrentLocationInfoDataHolder gpsDataHolder =
                        locationInfoManager.allLocationInfosHolder.getGpsLocationInfoDataHolder();
                LocationInfo currentGpsLocationInfo = gpsDataHolder.getData();
                // Any GPS state other than IDLE counts as not finished, so the holder subscribes and
                // receives the result later. When IDLE the result is copied now, or the last
                // error is passed on if there is no data.
                if (gpsDataHolder.getLoadingState() != ILoadableDataHolder.IDLE) {
                    gpsDataHolder.addDataListener(currentLocationInfoDataHolder.getGpsDataListener());
                    gpsDataHolder.addLocationLoadingFailedListener(currentLocationInfoDataHolder.getLoadingFailedListener());

                } else if (currentGpsLocationInfo != null) {
                    // GPS is IDLE with a fix, so the current holder takes that fix directly and no
                    // listener is added.
                    currentLocationInfoDataHolder.setData(currentGpsLocationInfo);

                } else {
                    // The GPS info is empty, setting error to the current holder.
                    currentLocationInfoDataHolder.setError(gpsDataHolder.getLastError());
                }
            }
        },
        SEARCH {
            @Override
            void load(LocationInfoManagerImpl locationInfoManager,
                      CurrentLocationInfoDataHolder currentLocationInfoDataHolder,
                      ILocationInfoSettings locationInfoSettings) {
                // When the id is not found the holder is left loading, with no data and no error
                // set.
                LocationInfo locationInfo = findLocationInfo(locationInfoManager, locationInfoSettings);
                if (locationInfo != null) {
                    currentLocationInfoDataHolder.setData(locationInfo);
                }
            }
        };

        abstract void load(LocationInfoManagerImpl locationInfoManager,
                           CurrentLocationInfoDataHolder currentLocationInfoDataHolder,
                           ILocationInfoSettings locationInfoSettings);

        /**
         * Returns the map entry whose key equals the saved id, or null when the id is -1 (none
         * stored) or absent; for example id 7 with keys {3, 7} yields the info under 7, while id 5
         * yields null. Each key is unboxed to compare with the int id.
         */
        LocationInfo findLocationInfo(LocationInfoManagerImpl locationInfoManager,
                                      ILocationInfoSettings locationInfoSettings) {
            LocationInfo currentLocationInfo = null;
            int currentLocationInfoId = locationInfoSettings.getCurrentLocationInfoId();
            if (currentLocationInfoId != -1) {
                for (Integer key : locationInfoManager.allLocationInfosHolder.getLocationInfoMap().keySet()) {
                    if (currentLocationInfoId == key) {
                        currentLocationInfo = locationInfoManager.allLocationInfosHolder
                                .getLocationInfoMap().get(key);
                    }
                }
            }
            return currentLocationInfo;
        }
    }

    /**
     * Keeps the recent-locations holder equal to the list the editor reports after each edit.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final IBaseSavedLocationInfoEditor.ISavedLocationInfosEditedListener savedLocationInfosEditedListener =
            new IBaseSavedLocationInfoEditor.ISavedLocationInfosEditedListener() {

        @Override
        public void onSavedLocationInfosEdited(List<LocationInfo> savedLocationInfos) {
            savedLocationsLoadableInfoDataHolder.setData(savedLocationInfos);
        }
    };

    /**
     * A settings change for any key reruns the whole startLocationLoading, not just the changed
     * key.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final ILocationInfoSettings.ILocationInfoSettingsListener locationInfoSettingsListener =
            new ILocationInfoSettings.ILocationInfoSettingsListener() {
        @Override
        public void onLocationInfoSettingsChanged(ILocationInfoSettings locationInfoSettings) {
            startLocationLoading();
        }
    };

    /**
     * Returns true when a GPS reload pass was started, false when the GPS holder has a fix that is
     * fresh, or expired with a load already IN_PROGRESS; for example an expired fix while loading
     * gives false, so the caller knows no new request was made.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final IBaseCurrentLocationInfoManager.IOnRefreshGpsListener onRefreshGpsListener =
            new IBaseCurrentLocationInfoManager.IOnRefreshGpsListener() {
        @Override
        public boolean onRefreshGps() {
            boolean gpsLoading = true;
            if (allLocationInfosHolder.getGpsLocationInfoDataHolder().getData() == null ||
                    (allLocationInfosHolder.isGpsExpired() && allLocationInfosHolder
                            .getGpsLocationInfoDataHolder().getLoadingState() != ILoadableDataHolder.IN_PROGRESS)) {
                beginGpsLoading();
            } else {
                gpsLoading = false;
            }
            return gpsLoading;
        }
    };

    /**
     * Clearing is left entirely to AllLocationInfosHolder; no current-location holder is reloaded
     * here.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final IBaseCurrentLocationInfoManager.IOnGpsClearListener onClearGpsListener =
            new IBaseCurrentLocationInfoManager.IOnGpsClearListener() {
        @Override
        public void onClearGps() {
            allLocationInfosHolder.clearGps();
        }
    };
}
