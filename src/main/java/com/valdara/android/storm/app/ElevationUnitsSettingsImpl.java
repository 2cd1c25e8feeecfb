/*
 * Keeps the elevation unit as a raw int under one preference key and notifies listeners when it is
 * set. A missing key reads as ELEVATION_FEET. The class implements ElevationUnits so it can use
 * those constants without qualification. New listeners receive the current value immediately, and
 * notifications go out from a copy of the listener set.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

class ElevationUnitsSettingsImpl extends AbstractSettings implements IElevationUnitsSettings, ElevationUnits {

    private static final String CURRENT_ELEVATION_UNITS_PREF_KEY = "current_elevation_units";

    private final Set<IElevationUnitsSettingsListener> listeners = new LinkedHashSet<>(2);

    ElevationUnitsSettingsImpl(Context context, String prefFileName) {
        super(context, prefFileName);
    }

    @Override
    public @ElevationUnitsValues int getElevationUnits() {
        // The stored int is returned unchanged, with no mapping step, even if it is neither
        // constant.
        return getPrefs().getInt(CURRENT_ELEVATION_UNITS_PREF_KEY, ELEVATION_FEET);
    }

    @Override
    public void setElevationUnits(@ElevationUnitsValues int newElevationUnits) {
        getPrefs().edit()
                .putInt(CURRENT_ELEVATION_UNITS_PREF_KEY, (newElevationUnits >= 0) ? newElevationUnits : ELEVATION_FEET)
                .apply();
        // Listeners get the argument rather than the stored value, so a call with -1 stores feet
        // but reports -1.
        notifyListenersElevationUnitsChanged(newElevationUnits);
    }

    @Override
    public void addElevationUnitsSettingsListener(IElevationUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // Only a first-time registration triggers the immediate callback with the stored
                // value, and that callback runs inside the lock.
                if (listeners.add(listener)) {
                    listener.onCurrentElevationUnitsChanged(this, getElevationUnits());
                }
            }
        }
    }

    @Override
    public void removeElevationUnitsSettingsListener(IElevationUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    private void notifyListenersElevationUnitsChanged(@ElevationUnitsValues int elevationUnits) {
        // The copy lets callbacks change the listener set safely while notification runs outside
        // the lock.
        final Set<IElevationUnitsSettingsListener> listenersClone = new LinkedHashSet<>();
        synchronized (listeners) {
            listenersClone.addAll(listeners);
        }
        for (IElevationUnitsSettingsListener nextListener : listenersClone) {
            nextListener.onCurrentElevationUnitsChanged(this, elevationUnits);
        }
    }

}
