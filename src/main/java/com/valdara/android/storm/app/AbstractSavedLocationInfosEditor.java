/*
 * Holds the ordered list of saved locations and keeps each item's stored position equal to its
 * list index after a move, insert or removal. Each edit changes the list in place, renumbers only
 * the items from the first affected index to the end, hands just those to persistSavedLocations,
 * and then passes the whole list to every registered edit listener. setSavedLocationInfos must run
 * before any edit, because the list starts out null.
 */
package com.valdara.android.storm.app;

import android.support.annotation.NonNull;

import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Editor of list of saved location infos.
 */
abstract class AbstractSavedLocationInfosEditor implements IBaseSavedLocationInfoEditor {

    protected final String tag = getClass().getSimpleName();

    /**
     * The caller's list itself, not a copy; edits here change it, and getSavedLocationInfos
     * returns the same reference.
     */
    private List<LocationInfo> savedLocationInfos;

    /**
     * A HashSet, so listeners are notified in no particular order.
     */
    private final Set<ISavedLocationInfosEditedListener> listeners = new HashSet<>();

    @Override
    public void changePosition(@NonNull LocationInfo locationInfo, int locationInfoNewPosition) {
        // Only negative targets are rejected here; a target beyond the last index fails later in
        // List.add.
        if (0 > locationInfoNewPosition) {
            LoggerProvider.getLogger().w(tag, "changePosition :: skipping due to locationInfoNewPosition cannot be less than 0; locationInfoNewPosition = "
                    + locationInfoNewPosition);
            return;
        }

        List<LocationInfo> updatedLocations = new ArrayList<>();
        // An item not in the list yields -1 here, which remove(int) below rejects with
        // IndexOutOfBoundsException.
        int locationInfoOldPosition = savedLocationInfos.indexOf(locationInfo);

        LoggerProvider.getLogger().d(tag, "changePosition :: locationInfo = " + locationInfo
                + ", locationInfoNewPosition = " + locationInfoNewPosition + ", locationInfoOldPosition = " + locationInfoOldPosition);

        // Renumbering starts at the smaller of the two indices, since items before both keep their
        // places.
        int reorderingStartPosition = locationInfoOldPosition;

        if (reorderingStartPosition > locationInfoNewPosition) {
            reorderingStartPosition = locationInfoNewPosition;
        }

        LocationInfo info = savedLocationInfos.remove(locationInfoOldPosition);

        if (null != info) {
            savedLocationInfos.add(locationInfoNewPosition, info);
        }

        // Example: for [A, B, C, D], moving D from 3 to 1 gives [A, D, B, C]; indices 1 to 3 get
        // positions 1, 2, 3, and only D, B and C are persisted.
        for (int i = reorderingStartPosition; i < savedLocationInfos.size(); i++) {
            LocationInfo savedLocationInfo = savedLocationInfos.get(i);
            savedLocationInfo.setPosition(i);
            updatedLocations.add(savedLocationInfo);
        }

        LoggerProvider.getLogger().d(tag, "changePosition :: updatedLocations = " + updatedLocations);
        persistSavedLocations(updatedLocations);

        LoggerProvider.getLogger().d(tag, "changePosition :: savedLocationInfos = " + savedLocationInfos);
        notifySavedLocationEditListeners(savedLocationInfos);
    }

    /**
     * Keeps the given list by reference; positions already stored in its items are trusted, not
     * recomputed.
     */
    protected void setSavedLocationInfos(@NonNull List<LocationInfo> savedLocationInfos) {
        LoggerProvider.getLogger().d(tag, "setSavedLocationInfos :: savedLocationInfos = " + savedLocationInfos);
        this.savedLocationInfos = savedLocationInfos;
    }

    @Override
    public List<LocationInfo> getSavedLocationInfos() {
        return savedLocationInfos;
    }

    protected void addSavedLocationInfo(LocationInfo locationInfo, int position) {
        LoggerProvider.getLogger().d(tag, "addSavedLocationInfo :: locationInfo = " + locationInfo + ", position = " + position
                + ", savedLocationInfos = " + savedLocationInfos);
        List<LocationInfo> updatedLocationInfos = new ArrayList<>();
        savedLocationInfos.add(position, locationInfo);
        // Items from the insertion index to the end shift by one, so all of them are renumbered
        // and persisted: inserting X at 1 in [A, B] yields X = 1, B = 2.
        for (int i = position; i < savedLocationInfos.size(); i++) {
            savedLocationInfos.get(i).setPosition(i);
            updatedLocationInfos.add(savedLocationInfos.get(i));
        }

        persistSavedLocations(updatedLocationInfos);
        notifySavedLocationEditListeners(savedLocationInfos);

        LoggerProvider.getLogger().d(tag, "addSavedLocationInfo :: savedLocationInfos = " + savedLocationInfos);
    }

    /**
     * Removes {@link LocationInfo} from the saved locations list.
     *
     * @param locationInfo
     *          {@link LocationInfo} to be removed
     */
    protected void removeSavedLocationInfo(LocationInfo locationInfo) {
        LoggerProvider.getLogger().d(tag, "removeSavedLocationInfo :: locationInfo = " + locationInfo + ", savedLocationInfos = " + savedLocationInfos);
        // The index is taken before removal, so the items that slide down into it are the first to
        // be renumbered: removing A from [A, B, C] sets B = 0 and C = 1.
        int locationInfoPosition = savedLocationInfos.indexOf(locationInfo);
        savedLocationInfos.remove(locationInfo);
        List<LocationInfo> updatedLocationInfos = new ArrayList<>();
        for (int i = locationInfoPosition; i < savedLocationInfos.size(); i++) {
            LocationInfo savedLoctionInfo = savedLocationInfos.get(i);
            savedLoctionInfo.setPosition(i);
            updatedLocationInfos.add(savedLoctionInfo);
        }

        persistSavedLocations(updatedLocationInfos);
        notifySavedLocationEditListeners(savedLocationInfos);

        LoggerProvider.getLogger().d(tag, "removeSavedLocationInfo :: savedLocationInfos = " + savedLocationInfos);
    }

    /**
     * Receives only the items whose positions changed, not the full list.
     */
    protected abstract void persistSavedLocations(List<LocationInfo> locationInfos);

    /**
     * Notifies all saved location infos edit listeners about saved locations update.
     *
     * @param editedLocationInfos
     *          list of edited saved location infos
     */
    protected void notifySavedLocationEditListeners(List<LocationInfo> editedLocationInfos) {
        List<ISavedLocationInfosEditedListener> listenersSnapshot = new ArrayList<>();

        synchronized (listeners) {
            listenersSnapshot.addAll(listeners);
        }

        for (ISavedLocationInfosEditedListener editedListener : listenersSnapshot) {
            editedListener.onSavedLocationInfosEdited(editedLocationInfos);
        }
    }

    /**
     * Register {@link com.valdara.android.storm.app.IBaseSavedLocationInfoEditor.ISavedLocationInfosEditedListener}.
     *
     * @param listener
     *          the listener that should be notified when {@link LocationInfo}s are changed
     */
    @Override
    public void registerListener(ISavedLocationInfosEditedListener listener) {
        // Registering the same listener twice keeps one entry, so it is notified once per edit.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Unregister {@link com.valdara.android.storm.app.IBaseSavedLocationInfoEditor.ISavedLocationInfosEditedListener}.
     *
     * @param listener
     *          the listener that should be unregistered
     */
    @Override
    public void unregisterListener(ISavedLocationInfosEditedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
