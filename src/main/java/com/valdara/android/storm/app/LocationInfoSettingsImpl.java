/*
 * Stores one settings file's current location id and type in the preferences from AbstractSettings
 * and tells registered listeners when they change. Listeners live in an insertion-ordered set
 * guarded by its own lock. A newly added listener is called back at once, and
 * setCurrentLocationInfoParams notifies a copy of the set after both values are written.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

class LocationInfoSettingsImpl extends AbstractSettings implements ILocationInfoSettings {

    private static final String CURRENT_LOCATION_INFO_ID_PREF_KEY = "current_location_info_id";

    private static final String CURRENT_LOCATION_INFO_TYPE = "current_location_info_type";

    /**
     * LinkedHashSet drops duplicate listeners and keeps registration order for notifications;
     * every access is synchronized on the set.
     */
    private final Set<ILocationInfoSettingsListener> listeners = new LinkedHashSet<>(2);

    LocationInfoSettingsImpl(Context context, String fileName) {
        super(context, fileName);
    }

    @Override
    public void setCurrentLocationInfoParams(int id, LocationInfoType locationInfoType) {
        // apply updates the in-memory preferences at once, so listeners notified below already
        // read the new id and type.
        getPrefs().edit().putInt(CURRENT_LOCATION_INFO_ID_PREF_KEY, id).apply();
        getPrefs().edit().putInt(CURRENT_LOCATION_INFO_TYPE, locationInfoType.getId()).apply();
        notifyListenersCurrentLocationChanged();
    }

    @Override
    public int getCurrentLocationInfoId() {
        // -1 when no id has been stored.
        int result = getPrefs().getInt(CURRENT_LOCATION_INFO_ID_PREF_KEY, -1);
        return result;
    }

    @Override
    public LocationInfoType getCurrentLocationInfoType() {
        // An unset value reads as -1, which valueOf maps to EMPTY, as it does any unknown id.
        int id = getPrefs().getInt(CURRENT_LOCATION_INFO_TYPE, -1);
        return LocationInfoType.valueOf(id);
    }

    @Override
    public void addLocationInfoSettingsListener(ILocationInfoSettingsListener listener) {

        if (listener != null) {
            synchronized (listeners) {
                // The immediate callback fires only for a newly added listener; adding one that is
                // already registered does nothing.
                if (listeners.add(listener)) {
                    listener.onLocationInfoSettingsChanged(this);
                }
            }
        }
    }

    @Override
    public void removeLocationInfoSettingsListener(ILocationInfoSettingsListener listener) {

        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Empties the whole preferences file, not only the two keys, and does not notify listeners.
     */
    @Override
    public void clear() {
        getPrefs().edit().remove(CURRENT_LOCATION_INFO_ID_PREF_KEY).apply();
        getPrefs().edit().remove(CURRENT_LOCATION_INFO_TYPE).apply();
        getPrefs().edit().clear().apply();
    }

    private void notifyListenersCurrentLocationChanged() {
        // Callbacks run on a copy outside the lock, so a listener may add or remove listeners
        // without a ConcurrentModificationException and without blocking other threads.
        Set<ILocationInfoSettingsListener> listenersCopy = new LinkedHashSet<>();
        synchronized (listeners) {
            listenersCopy.addAll(listeners);
        }

        for (ILocationInfoSettingsListener listener : listenersCopy) {
            listener.onLocationInfoSettingsChanged(this);
        }
    }
}
