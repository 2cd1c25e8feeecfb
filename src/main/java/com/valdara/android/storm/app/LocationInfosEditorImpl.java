/*
 * Keeps an in-memory map of every location info by id and an ordered list of the saved ones, and
 * writes each edit through the DAO. setLocationInfos must run first, because it fills both
 * structures and the list-editing methods use the saved list without a null check. Moving, adding
 * or removing a saved entry renumbers the entries from the first affected index to the end of the
 * list. Only those renumbered entries are persisted, in one batch, and then the live saved list is
 * passed to every registered listener. Current-location changes from the settings side can delete
 * an old info and push a saved one to the top of the list.
 */
package com.valdara.android.storm.app;

import android.support.annotation.NonNull;

import com.valdara.android.storm.location.database.dao.ILocationInfoDao;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.valdara.android.storm.location.database.Constants.UNPERSISTED_INSTANCE_ID;

class LocationInfosEditorImpl implements IBaseSavedLocationInfoEditor,
        IBaseCurrentLocationInfoManager.ICurrentLocationInfoChangedListener {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    protected final String tag = getClass().getSimpleName();
    private final ILocationInfoDao locationInfoDao;
    /**
     * Guarded by its own monitor in register, unregister and notify; because it is a set,
     * registering the same listener twice has no extra effect.
     */
    private final Set<ISavedLocationInfosEditedListener> listeners = new HashSet<>();
    private final AppLocationInfosSettingsManager appLocationInfosSettingsManager;
    /**
     * Null until setLocationInfos runs; after that it is changed in place, so callers of
     * getSavedLocationInfos and listeners see later edits.
     */
    private List<LocationInfo> savedLocationInfos;
    /**
     * Holds the map passed to setLocationInfos by reference, so removals made here also show up in
     * the caller's map.
     */
    private Map<Integer, LocationInfo> allLocationInfos;

    LocationInfosEditorImpl(AppLocationInfosSettingsManager appLocationInfosSettingsManager,
                            ILocationInfoDao locationInfoDao) {
        this.appLocationInfosSettingsManager = appLocationInfosSettingsManager;
        this.locationInfoDao = locationInfoDao;
    }

    @Override
    public void setLocationInfos(@NonNull Map<Integer, LocationInfo> locationInfos) {
        LoggerProvider.getLogger().d(tag, "setLocationInfos :: locationInfos = "
                + locationInfos);
        this.allLocationInfos = locationInfos;
        List<LocationInfo> savedLocationInfos = new ArrayList<>();
        // Only locations whose Location type maps to SEARCH and whose info type is SAVED_LOCATION
        // become saved locations; GPS ones stay only in the full map.
        for (Integer locationId : allLocationInfos.keySet()) {
            LocationInfo savedLocationInfo = allLocationInfos.get(locationId);
            if (getLocationInfoType(savedLocationInfo.getLocation().getType()) == LocationInfoType.SEARCH
                    && savedLocationInfo.getType() == LocationInfo.SAVED_LOCATION) {
                savedLocationInfos.add(allLocationInfos.get(locationId));
            }
        }
        // Uses the natural order of LocationInfo, so the list starts sorted before any later
        // renumbering changes positions.
        Collections.sort(savedLocationInfos);
        // Replaces the list as a whole; nothing is persisted and no listener is notified here.
        setSavedLocationInfos(savedLocationInfos);
    }


    @Override
    public void updateLocationInfo(LocationInfo locationInfo) {
        if (locationInfo == null) {
            LoggerProvider.getLogger().e(tag, "updateLocationInfo :: skipping, "
                    + "locationInfo can't be null, locationInfo = " + locationInfo);
            return;
        }
        LoggerProvider.getLogger().d(tag, "updateLocationInfo :: locationInfo = "
                + locationInfo);
        // Instances carrying UNPERSISTED_INSTANCE_ID are ignored entirely, including the settings
        // check below.
        if (locationInfo.getId() != UNPERSISTED_INSTANCE_ID) {
            locationInfoDao.persist(locationInfo);
            ILocationInfoSettings locationInfoSettings = appLocationInfosSettingsManager
                    .getAppLocationInfoSettings();
            // When the updated info is the one the app settings hold as current, its id is written
            // back together with the existing current type, so the type stays as it was.
            if (locationInfo.getId() == locationInfoSettings.getCurrentLocationInfoId()) {
                locationInfoSettings.setCurrentLocationInfoParams(locationInfo.getId(),
                        locationInfoSettings.getCurrentLocationInfoType());
            }
        }
    }

    @Override
    public void removeLocationInfo(LocationInfo locationInfo) {
        LoggerProvider.getLogger().d(tag, "removeLocationInfo :: locationInfo = "
                + locationInfo);
        // Both branches end by dropping the entry from the saved list; only the unused case
        // deletes it from storage and from the all-infos map.
        if (appLocationInfosSettingsManager.isLocationInfoUsed(locationInfo.getId())) {
            // Still used by settings: keep it as a non-saved location without a position
            locationInfo.setType(LocationInfo.QUICK_LOCATION);
            // -1 lies outside the 0-based positions the saved list assigns.
            locationInfo.setPosition(-1);
            locationInfoDao.persist(locationInfo);
        } else {
            locationInfoDao.remove(locationInfo);
            allLocationInfos.remove(locationInfo.getId());
        }
        removeSavedLocationInfo(locationInfo);
    }

    /**
     * Used to change position in the location in the list of saved locations in the {@link
     * #savedLocationInfos} variable
     *
     * @param locationInfo            location that need to be moved
     * @param locationInfoNewPosition new position in the {@link #savedLocationInfos} variable
     */
    @Override
    public void changePosition(@NonNull LocationInfo locationInfo, int locationInfoNewPosition) {
        // Only negative targets are rejected here. The info must already be in the saved list, and
        // a target larger than the list size after removal makes the insert throw
        // IndexOutOfBoundsException.
        if (locationInfoNewPosition < 0) {
            LoggerProvider.getLogger().w(tag, "changePosition :: skipping due to locationInfoNewPosition"
                    + " cannot be less than 0; locationInfoNewPosition = " + locationInfoNewPosition);
            return;
        }
        List<LocationInfo> updatedLocations = new ArrayList<>();
        int locationInfoOldPosition = savedLocationInfos.indexOf(locationInfo);
        LoggerProvider.getLogger().d(tag, "changePosition :: locationInfo = " + locationInfo
                + ", locationInfoNewPosition = " + locationInfoNewPosition
                + ", locationInfoOldPosition = " + locationInfoOldPosition);
        // Position of first location to be moved (in both directions)
        int reorderingStartPosition = locationInfoOldPosition;

        // Renumbering starts at the lower of the two indexes, since entries before it keep their
        // positions. Example: in [A,B,C,D], moving D from 3 to 1 gives [A,D,B,C] and sets D=1,
        // B=2, C=3, while A stays at 0.
        if (reorderingStartPosition > locationInfoNewPosition) {
            reorderingStartPosition = locationInfoNewPosition;
        }
        // Re-inserts the list's own instance rather than the argument, which may only be equal to
        // it.
        locationInfo = savedLocationInfos.remove(locationInfoOldPosition);
        if (locationInfo != null) {
            savedLocationInfos.add(locationInfoNewPosition, locationInfo);
        }
        // Runs to the end of the list, not just to the higher index. For example, moving A from 0
        // to 1 in [A,B,C,D] gives [B,A,C,D], and all four entries are renumbered and persisted.
        for (int i = reorderingStartPosition; i < savedLocationInfos.size(); i++) {
            LocationInfo savedLocationInfo = savedLocationInfos.get(i);
            savedLocationInfo.setPosition(i);
            updatedLocations.add(savedLocationInfo);
        }
        LoggerProvider.getLogger().d(tag, "changePosition :: updatedLocations = "
                + updatedLocations);
        persistSavedLocations(updatedLocations);
        LoggerProvider.getLogger().d(tag, "changePosition :: savedLocationInfos = "
                + savedLocationInfos);
        notifySavedLocationEditListeners(savedLocationInfos);
    }

    @Override
    public void onCurrentLocationInfoChanged(ILocationInfoSettings changedLocationInfoSettings,
                                             LocationInfo newCurrentLocationInfo, LocationInfo oldCurrentLocationInfo) {
        // An old current info of type 1 that no other settings still use is removed from the map
        // and the DAO. newCurrentLocationInfo is used below without a check, so it must be
        // non-null.
        if (oldCurrentLocationInfo != null && oldCurrentLocationInfo.getType() ==
                1 && !appLocationInfosSettingsManager
                .isLocationInfoUsedInOtherSettings(changedLocationInfoSettings,
                        oldCurrentLocationInfo.getId())) {
            // The map is still null if this callback arrives before setLocationInfos.
            if (allLocationInfos != null) {
                allLocationInfos.remove(oldCurrentLocationInfo.getId());
            }
            locationInfoDao.remove(oldCurrentLocationInfo);
        }
        // A saved location info that becomes current is put at the top of the saved list;
        // addSavedLocationInfo skips it if it is already there.
        if (newCurrentLocationInfo.getType() == LocationInfo.SAVED_LOCATION) {
            addSavedLocationInfo(newCurrentLocationInfo, 0);
        }
    }

    @Override
    public void registerListener(ISavedLocationInfosEditedListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(ISavedLocationInfosEditedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public List<LocationInfo> getSavedLocationInfos() {
        // Returns the live list, not a copy, and returns null before setLocationInfos.
        return savedLocationInfos;
    }

    protected void persistSavedLocations(List<LocationInfo> updatedLocationInfos) {
        // Overridable hook; all renumbered entries go to the DAO in a single call.
        locationInfoDao.persist(updatedLocationInfos);
    }

    protected void setSavedLocationInfos(@NonNull List<LocationInfo> savedLocationInfos) {
        LoggerProvider.getLogger().d(tag, "setSavedLocationInfos :: savedLocationInfos = "
                + savedLocationInfos);
        this.savedLocationInfos = savedLocationInfos;
    }

    /**
     * Inserts at position and renumbers from there to the end, so position must be between 0 and
     * the current size. Duplicates are detected with contains, so LocationInfo.equals decides
     * them. Example: [A,B] with C inserted at 0 becomes [C,A,B] and persists C=0, A=1, B=2.
     */
    protected void addSavedLocationInfo(LocationInfo locationInfo, int position) {
        if (locationInfo == null) {
            LoggerProvider.getLogger().e(tag, "addSavedLocationInfo :: skipping, "
                    + "locationInfo can't be null, locationInfo = " + locationInfo);
            return;
        }

        if (savedLocationInfos.contains(locationInfo)) {
            LoggerProvider.getLogger().e(tag, "addSavedLocationInfo :: skipping, "
                    + "savedLocationInfos already contains locationInfo, "
                    + "locationInfo = " + locationInfo);
            return;
        }
        LoggerProvider.getLogger().d(tag, "addSavedLocationInfo :: locationInfo = " + locationInfo
                + ", position = " + position + ", savedLocationInfos = " + savedLocationInfos);
        List<LocationInfo> updatedLocationInfos = new ArrayList<>();
        savedLocationInfos.add(position, locationInfo);
        for (int i = position; i < savedLocationInfos.size(); i++) {
            savedLocationInfos.get(i).setPosition(i);
            updatedLocationInfos.add(savedLocationInfos.get(i));
        }
        persistSavedLocations(updatedLocationInfos);
        // Listeners receive the live list only after the persist call has returned.
        notifySavedLocationEditListeners(savedLocationInfos);
        LoggerProvider.getLogger().d(tag, "addSavedLocationInfo :: savedLocationInfos = "
                + savedLocationInfos);
    }

    protected void removeSavedLocationInfo(LocationInfo locationInfo) {
        LoggerProvider.getLogger().d(tag, "removeSavedLocationInfo :: locationInfo = " + locationInfo
                + ", savedLocationInfos = " + savedLocationInfos);
        // The index is taken before removal so the loop starts at the slot the entry left.
        // Removing B from [A,B,C] leaves [A,C] and renumbers only C, to 1.
        int locationInfoPosition = savedLocationInfos.indexOf(locationInfo);
        savedLocationInfos.remove(locationInfo);
        List<LocationInfo> updatedLocationInfos = new ArrayList<>();
        for (int i = locationInfoPosition; i < savedLocationInfos.size(); i++) {
            LocationInfo savedLoctionInfo = savedLocationInfos.get(i);
            savedLoctionInfo.setPosition(i);
            updatedLocationInfos.add(savedLoctionInfo);
        }
        // Persist and notify still run when nothing was renumbered, for example when the removed
        // entry was last.
        persistSavedLocations(updatedLocationInfos);
        notifySavedLocationEditListeners(savedLocationInfos);
        LoggerProvider.getLogger().d(tag, "removeSavedLocationInfo :: savedLocationInfos = "
                + savedLocationInfos);
    }

    protected void notifySavedLocationEditListeners(List<LocationInfo> editedLocationInfos) {
        // Listeners are copied under the lock and called outside it. This lets a listener register
        // or unregister during its callback without a ConcurrentModificationException, and the
        // lock is not held while listener code runs. HashSet iteration means listeners run in no
        // fixed order.
        List<ISavedLocationInfosEditedListener> listenersSnapshot = new ArrayList<>();
        synchronized (listeners) {
            listenersSnapshot.addAll(listeners);
        }
        for (ISavedLocationInfosEditedListener editedListener : listenersSnapshot) {
            editedListener.onSavedLocationInfosEdited(editedLocationInfos);
        }
    }

    private LocationInfoType getLocationInfoType(Location.Type type) {
        LocationInfoType locationInfoType;
        // Every Location.Type other than SEARCH maps to GPS; a null type throws
        // NullPointerException here.
        if (type.equals(Location.Type.SEARCH)) {
            locationInfoType = LocationInfoType.SEARCH;
        } else {
            locationInfoType = LocationInfoType.GPS;
        }
        return locationInfoType;
    }
}
