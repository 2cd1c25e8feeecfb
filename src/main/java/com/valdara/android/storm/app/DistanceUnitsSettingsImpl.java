/*
 * Stores the chosen DistanceUnits as its integer id in the preferences provided by
 * AbstractSettings, and tells registered listeners when it changes. Reads go through
 * DistanceUnits.valueOf, so a missing key, which reads as -1, comes back as MILES. Listeners live
 * in an insertion-ordered set guarded by its own monitor, and each one is called back in the order
 * it was added.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

class DistanceUnitsSettingsImpl extends AbstractSettings implements IDistanceUnitsSettings {

    private static final String CURRENT_DISTANCE_UNITS_PREF_KEY = "current_distance_units";

    private final Set<IDistanceUnitsSettingsListener> listeners = new LinkedHashSet<>(2);

    DistanceUnitsSettingsImpl(Context context, String prefFileName) {
        super(context, prefFileName);
    }

    @Override
    public DistanceUnits getDistanceUnits() {
        return DistanceUnits.valueOf(getPrefs().getInt(CURRENT_DISTANCE_UNITS_PREF_KEY, -1));
    }

    @Override
    public void setDistanceUnits(DistanceUnits newDistanceUnits) {
        // A null argument stores the MILES id, but the notification below still passes the
        // original null to listeners.
        getPrefs().edit().putInt(CURRENT_DISTANCE_UNITS_PREF_KEY, (newDistanceUnits == null ? DistanceUnits.MILES.getId()
                : newDistanceUnits.getId())).apply();
        notifyListenersDistanceUnitsChanged(newDistanceUnits);
    }

    @Override
    public void addDistanceUnitsSettingsListener(IDistanceUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // add returns false for a listener that is already registered, so a duplicate gets
                // neither a second entry nor a second callback. A new listener receives the
                // current value at once, while the lock is still held.
                if (listeners.add(listener)) {
                    listener.onCurrentDistanceUnitsChanged(this, getDistanceUnits());
                }
            }
        }
    }

    @Override
    public void removeDistanceUnitsSettingsListener(IDistanceUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    private void notifyListenersDistanceUnitsChanged(DistanceUnits newUnits) {
        // Listeners are copied under the lock and called outside it. A callback can therefore add
        // or remove listeners without a ConcurrentModificationException.
        final Set<IDistanceUnitsSettingsListener> listenersClone = new LinkedHashSet<>();
        synchronized (listeners) {
            listenersClone.addAll(listeners);
        }
        for (IDistanceUnitsSettingsListener nextListener : listenersClone) {
            nextListener.onCurrentDistanceUnitsChanged(this, newUnits);
        }
    }

}
