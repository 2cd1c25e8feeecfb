/*
 * Keeps the chosen wind direction unit as an int in a shared preferences file and notifies
 * listeners when it changes. A listener gets the current value as soon as it is newly added, and
 * then one more callback after each later set.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implementation of {@link IWindDirectionUnitsSettings}
 */
class WindDirectionUnitsSettingsImpl extends AbstractSettings implements
        IWindDirectionUnitsSettings {

    private final static String CURRENT_WIND_DIRECTION_UNITS_PREF_KEY =
            "current_wind_direction_units";

    /**
     * Set of listeners
     */
    private final Set<IWindDirectionUnitsSettingsListener> listeners =
            new LinkedHashSet<IWindDirectionUnitsSettingsListener>(2);

    WindDirectionUnitsSettingsImpl(Context appContext, String sharedPrefFileName) {
        super(appContext, sharedPrefFileName);
    }

    @Override
    public int getWindDirectionUnits() {
        // Cardinal (1) is the default until a value has been stored.
        return getPrefs().getInt(CURRENT_WIND_DIRECTION_UNITS_PREF_KEY,
                WindDirectionUnits.WIND_DIRECTION_CARDINAL);
    }

    @Override
    public void setWindDirectionUnits(int windDirectionUnits) {
        // A negative argument is stored as degrees, so setWindDirectionUnits(-3) saves 0.
        getPrefs().edit()
                .putInt(CURRENT_WIND_DIRECTION_UNITS_PREF_KEY, windDirectionUnits < 0
                        ? WindDirectionUnits.WIND_DIRECTION_DEGREE : windDirectionUnits)
                .apply();

        notifyListenersWindDirectionUnitsChanged(windDirectionUnits);
    }

    @Override
    public void addWindDirectionUnitsSettingsListener(IWindDirectionUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // add() returns false for a listener that is already registered, so only a new
                // listener gets this immediate callback, and that call runs while the lock is
                // held.
                if (listeners.add(listener)) {
                    listener.onCurrentWindDirectionUnitsChanged(this, getWindDirectionUnits());
                }
            }
        }
    }

    @Override
    public void removeWindDirectionUnitsSettingsListener(IWindDirectionUnitsSettingsListener
                                                                 listener) {

        // A null listener is ignored, as it is in add.
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Notify the listener about unit changed
     *
     * @param windDirectionUnits unit what was changed
     */
    private void notifyListenersWindDirectionUnitsChanged(@WindDirectionUnits.WindDirectionUnitsValues int windDirectionUnits) {

        // A snapshot lets callbacks run outside the lock and tolerates listeners removing
        // themselves during notification.
        Set<IWindDirectionUnitsSettingsListener> listenersSnapshot =
                new LinkedHashSet<IWindDirectionUnitsSettingsListener>();

        synchronized (listeners) {
            listenersSnapshot.addAll(listeners);
        }

        for (IWindDirectionUnitsSettingsListener l : listenersSnapshot) {
            l.onCurrentWindDirectionUnitsChanged(this, windDirectionUnits);
        }
    }
}
