/*
 * Keeps the chosen pressure unit as an int id in the preferences supplied by AbstractSettings.
 * setPressureUnits writes the id and then notifies listeners, and a newly added listener is called
 * at once with the current unit.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implements IPressureUnitsSettings interface.
 */
class PressureUnitsSettingsImpl extends AbstractSettings implements IPressureUnitsSettings {

    private static final String CURRENT_PRESSURE_UNITS_PREF_KEY = "current_pressure_units";

    private final Set<IPressureUnitsSettingsListener> listeners;

    PressureUnitsSettingsImpl(Context context, String prefsFileName) {
        super(context, prefsFileName);
        listeners = new LinkedHashSet<>(2);
    }

    @Override
    public PressureUnits getPressureUnits() {
        // A missing preference yields -1, which matches no id, so PressureUnits.valueOf falls back
        // to IN_HG; a stored 0 gives MB.
        return PressureUnits.valueOf(getPrefs().getInt(CURRENT_PRESSURE_UNITS_PREF_KEY, -1));
    }

    @Override
    public void setPressureUnits(PressureUnits pressureUnits) {
        // A null argument stores MB's id 0, yet the listeners below still receive null. apply()
        // updates the in-memory preferences at once, so a following getPressureUnits already sees
        // the new value.
        getPrefs()
                .edit()
                .putInt(
                        CURRENT_PRESSURE_UNITS_PREF_KEY,
                        pressureUnits == null ? PressureUnits.MB.getId() : pressureUnits
                                .getId()).apply();

        notifyListenersPressureUnitsChanged(pressureUnits);
    }

    @Override
    public void addPressureUnitsSettingsListener(IPressureUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // add returns false for a listener already present, so re-adding gives no second
                // initial callback; that callback runs while the lock is held.
                if (listeners.add(listener)) {
                    // Current pressure units change event will be sent only for
                    // those listeners that didn't have
                    // their hash code in the set
                    listener.onCurrentPressureUnitsChanged(this, getPressureUnits());
                }
            }
        }
    }

    @Override
    public void removePressureUnitsSettingsListener(IPressureUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    private void notifyListenersPressureUnitsChanged(PressureUnits currentPressureUnits) {
        // Copying under the lock and calling outside it lets a callback add or remove listeners
        // without a ConcurrentModificationException.
        final Set<IPressureUnitsSettingsListener> listenersCopy = new LinkedHashSet<>();
        synchronized (listeners) {
            listenersCopy.addAll(listeners);
        }

        for (IPressureUnitsSettingsListener iPressureUnitsSettingsListener : listenersCopy) {
            iPressureUnitsSettingsListener.onCurrentPressureUnitsChanged(this,
                    currentPressureUnits);
        }

    }

}
