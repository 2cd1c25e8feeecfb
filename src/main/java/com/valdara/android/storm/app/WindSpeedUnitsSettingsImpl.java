/*
 * Keeps the chosen wind speed unit as its enum id in a shared preferences file and notifies
 * listeners when it changes. Reads turn the stored id back into a WindSpeedUnits value, with MPH
 * for anything unknown. A newly added listener immediately receives the current unit.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

class WindSpeedUnitsSettingsImpl extends AbstractSettings implements IWindSpeedUnitsSettings {

    private final static String CURRENT_WIND_SPEED_UNITS_PREF_KEY = "current_wind_speed_units";

    /**
     * Set of listeners
     */
    private final Set<IWindSpeedUnitsSettingsListener> listeners =
            new LinkedHashSet<IWindSpeedUnitsSettingsListener>(2);

    WindSpeedUnitsSettingsImpl(Context appContext, String sharedPrefFileName) {
        super(appContext, sharedPrefFileName);
    }

    @Override
    public WindSpeedUnits getWindSpeedUnits() {
        // -1 matches no unit id, so an unset key makes valueOf return MPH.
        return WindSpeedUnits.valueOf(getPrefs().getInt(CURRENT_WIND_SPEED_UNITS_PREF_KEY, -1));
    }

    @Override
    public void setWindSpeedUnits(WindSpeedUnits windSpeedUnits) {
        // A null argument is stored as the MPH id, 0.
        getPrefs().edit()
                .putInt(CURRENT_WIND_SPEED_UNITS_PREF_KEY, windSpeedUnits == null
                        ? WindSpeedUnits.MPH.getId() : windSpeedUnits.getId())
                .apply();

        notifyListenersWindSpeedUnitsChanged(windSpeedUnits);
    }

    @Override
    public void addWindSpeedUnitsSettingsListener(IWindSpeedUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // Only a listener that was not already in the set gets the immediate callback with
                // the current unit.
                if (listeners.add(listener)) {
                    listener.onCurrentWindSpeedUnitsChanged(this, getWindSpeedUnits());
                }
            }
        }
    }

    @Override
    public void removeWindSpeedUnitsSettingsListener(IWindSpeedUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Notify the listener about unit changed
     *
     * @param windSpeedUnits unit what was changed
     */
    private void notifyListenersWindSpeedUnitsChanged(WindSpeedUnits windSpeedUnits) {

        // Listeners are copied under the lock and then called without it, so a callback that adds
        // or removes listeners cannot disturb the loop.
        Set<IWindSpeedUnitsSettingsListener> listenersSnapshot =
                new LinkedHashSet<IWindSpeedUnitsSettingsListener>();

        synchronized (listeners) {
            listenersSnapshot.addAll(listeners);
        }

        for (IWindSpeedUnitsSettingsListener l : listenersSnapshot) {
            l.onCurrentWindSpeedUnitsChanged(this, windSpeedUnits);
        }
    }
}
