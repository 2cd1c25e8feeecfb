/*
 * Keeps one alerting distance in the preferences file opened by AbstractSettings and pushes every
 * change to registered distance listeners. setAlertingDistance writes the value with apply and
 * then calls each listener with it. A listener registered for the first time is called at once
 * with the currently stored value. The listener set is guarded by its own monitor, and callbacks
 * always run on a copy outside that lock.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.LinkedHashSet;
import java.util.Set;

abstract class AbstractAlertingSettingsImpl extends AbstractSettings implements IAlertingSettings {

    private static final String ALERTING_DISTANCE_PREF_KEY = "PrecipitationAlertingSettingsImpl.ALERTING_DISTANCE_PREF_KEY";

    private final Set<IAlertingDistanceListener> distanceSettingsListeners = new LinkedHashSet<>(2);

    AbstractAlertingSettingsImpl(Context context, String prefsFileName) {
        super(context, prefsFileName);
    }

    @Override
    public void setAlertingDistance(int distance) {
        LoggerProvider.getLogger().d(tag, "setAlertingDistance :: distance = " + distance);
        getPrefs().edit().putInt(ALERTING_DISTANCE_PREF_KEY, distance).apply();
        // Listeners receive the argument itself rather than a fresh read of the preferences.
        notifyDistanceListeners(distance);
    }

    @Override
    public int getAlertingDistance() {
        // Until a distance has been stored, ALERTING_RANGE_3 is returned as the default.
        int distance = getPrefs().getInt(ALERTING_DISTANCE_PREF_KEY, ALERTING_RANGE_3);
        return distance;
    }

    @Override
    public void addAlertingDistanceSettingsListener(IAlertingDistanceListener listener) {
        if (null == listener) {
            LoggerProvider.getLogger()
                    .e(tag, "addAlertingDistanceSettingsListener :: skipping, listener is null");
            return;
        }

        LoggerProvider.getLogger().d(tag, "addAlertingDistanceSettingsListener :: listener = " + listener);
        boolean notifyListener;
        synchronized (distanceSettingsListeners) {
            // Set.add returns false for a listener already present, so a duplicate registration
            // neither adds a second entry nor triggers a second callback.
            notifyListener = distanceSettingsListeners.add(listener);
        }

        if (notifyListener) {
            LoggerProvider.getLogger().d(tag, "addAlertingDistanceSettingsListener :: listener = " + listener
                    + ", added for a first time, going to notify listener");
            listener.onAlertingDistanceChanged(this, getAlertingDistance());
        }
    }

    @Override
    public void removeAlertingDistanceSettingsListener(IAlertingDistanceListener listener) {
        if (null == listener) {
            LoggerProvider.getLogger()
                    .e(tag, "removeAlertingDistanceSettingsListener :: skipping, listener is null");
            return;
        }

        LoggerProvider.getLogger().d(tag, "removeAlertingDistanceSettingsListener :: listener = " + listener);
        synchronized (distanceSettingsListeners) {
            distanceSettingsListeners.remove(listener);
        }
    }

    private void notifyDistanceListeners(int distance) {
        // Copying under the lock and calling outside it lets a callback add or remove listeners
        // without a ConcurrentModificationException, and keeps slow callbacks from blocking
        // registration on other threads.
        Set<IAlertingDistanceListener> listenersSnapshot = new LinkedHashSet<>(2);

        synchronized (distanceSettingsListeners) {
            listenersSnapshot.addAll(distanceSettingsListeners);
        }

        for (IAlertingDistanceListener listener : listenersSnapshot) {
            listener.onAlertingDistanceChanged(this, distance);
        }
    }
}
