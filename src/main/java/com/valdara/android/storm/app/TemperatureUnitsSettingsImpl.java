/*
 * Stores the chosen temperature units as an integer id in the preferences given by
 * AbstractSettings, and calls registered listeners when the units are set. Listeners are kept in
 * an insertion-ordered set guarded by its own monitor, and each newly added listener is called at
 * once with the current units. Notifications run on a copy of the set, outside the lock.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

class TemperatureUnitsSettingsImpl extends AbstractSettings implements ITemperatureUnitsSettings {

    private static final String CURRENT_TEMPERATURE_UNITS_PREF_KEY = "current_temp_units";

    private final Set<ITemperatureUnitsSettingsListener> listeners = new LinkedHashSet<>(2);

    TemperatureUnitsSettingsImpl(Context context, String settingsFileName) {
        super(context, settingsFileName);
    }

    @Override
    public TemperatureUnits getTemperatureUnits() {
        // -1 matches no unit id, so an unset preference reads as FAHRENHEIT.
        return TemperatureUnits.valueOf(getPrefs().getInt(CURRENT_TEMPERATURE_UNITS_PREF_KEY, -1));
    }

    @Override
    public void setTemperatureUnits(TemperatureUnits tempUnits) {
        // Null is stored as FAHRENHEIT's id, but listeners are then passed the null itself, not
        // the stored value.
        getPrefs().edit().putInt(
                CURRENT_TEMPERATURE_UNITS_PREF_KEY, tempUnits == null ?
                        TemperatureUnits.FAHRENHEIT.getId()
                        : tempUnits.getId()).apply();
        notifyListenersTemperatureUnitsChanged(tempUnits);
    }

    @Override
    public void addTemperatureUnitsSettingsListener(ITemperatureUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // add returns false for a listener already present, so a repeated add neither
                // duplicates it nor calls it again. The first callback runs while the lock is
                // held.
                if (listeners.add(listener)) {
                    listener.onCurrentTempUnitsChanged(this, getTemperatureUnits());
                }
            }
        }
    }

    @Override
    public void removeTemperatureUnitsSettingsListener(ITemperatureUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    private void notifyListenersTemperatureUnitsChanged(TemperatureUnits units) {
        // Taking a copy under the lock and calling listeners outside it lets a listener add or
        // remove listeners during the callback without breaking this loop.
        final Set<ITemperatureUnitsSettingsListener> listenersSnapshot =
                new LinkedHashSet<>();
        synchronized (listeners) {
            listenersSnapshot.addAll(listeners);
        }
        for (ITemperatureUnitsSettingsListener l : listenersSnapshot) {
            l.onCurrentTempUnitsChanged(this, units);
        }
    }
}
