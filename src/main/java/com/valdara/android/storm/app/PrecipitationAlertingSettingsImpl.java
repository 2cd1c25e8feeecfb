/*
 * Saves the precipitation alerting level as its integer id in preferences and tells registered
 * level listeners when it changes. A newly added listener is called once straight away with the
 * current level. Every listener set access is synchronized on the set. Callbacks run outside that
 * lock.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.LinkedHashSet;
import java.util.Set;

class PrecipitationAlertingSettingsImpl extends AbstractAlertingSettingsImpl implements IPrecipitationAlertingSettings {

    private static final String ALERTING_LEVEL_PREF_KEY = "PrecipitationAlertingSettingsImpl.ALERTING_LEVEL_PREF_KEY";
    /**
     * The LinkedHashSet keeps listeners in registration order and drops duplicates, and is used as
     * its own lock.
     */
    private final Set<IPrecipitationAlertingLevelListener> levelListeners = new LinkedHashSet<IPrecipitationAlertingLevelListener>(2);

    public PrecipitationAlertingSettingsImpl(final Context context, final String prefsFileName) {
        super(context, prefsFileName);
    }

    @Override
    public void addPrecipitationAlertingLevelSettingsListener(final IPrecipitationAlertingLevelListener listener) {
        if (listener == null) {
            LoggerProvider.getLogger().e(tag, "addPrecipitationAlertingLevelSettingsListener :: skipping, listener is null");
            return;
        }
        LoggerProvider.getLogger().d(tag, "addPrecipitationAlertingLevelSettingsListener :: listener = " + listener);
        boolean notifyListener = false;
        synchronized (levelListeners) {
            // add returns false for a listener that is already present, so registering it again
            // gives no extra immediate callback.
            notifyListener = levelListeners.add(listener);
        }
        if (notifyListener) {
            LoggerProvider.getLogger().d(tag, "addPrecipitationAlertingLevelSettingsListener :: listener = " + listener + ", added for a first time, going to notify listener");
            // The initial callback runs after the lock is released, so the listener's work does
            // not hold it.
            listener.onPrecipitationAlertingLevelChanged(this, getAlertingLevel());
        }
    }

    @Override
    public void removePrecipitationAlertingLevelSettingsListener(final IPrecipitationAlertingLevelListener listener) {
        if (listener == null) {
            LoggerProvider.getLogger().e(tag, "removePrecipitationAlertingLevelSettingsListener :: skipping, listener is null");
            return;
        }
        LoggerProvider.getLogger().d(tag, "removePrecipitationAlertingLevelSettingsListener :: listener = " + listener);
        synchronized (levelListeners) {
            levelListeners.remove(listener);
        }
    }

    @Override
    public void setAlertingLevel(final PrecipitationAlertingLevel level) {
        LoggerProvider.getLogger().d(tag, "setAlertingLevel :: level = " + level);
        // level must be non-null, since getId is called on it. The id is written before listeners
        // are notified, so a listener calling getAlertingLevel reads the new level.
        getPrefs().edit().putInt(ALERTING_LEVEL_PREF_KEY, level.getId()).apply();
        notifyLevelListeners(level);
    }

    @Override
    public PrecipitationAlertingLevel getAlertingLevel() {
        // The -1 default matches no level, and valueOf falls back to LIGHT for any unknown id. So
        // a level that was never set reads as LIGHT, which is 15 dBZ.
        final int levelId = getPrefs().getInt(ALERTING_LEVEL_PREF_KEY, -1);
        return PrecipitationAlertingLevel.valueOf(levelId);
    }

    private void notifyLevelListeners(final PrecipitationAlertingLevel level) {
        // Listeners are copied under the lock and called from the copy. A listener can therefore
        // add or remove listeners during notification without changing the set being iterated.
        final Set<IPrecipitationAlertingLevelListener> listenersSnapshot = new LinkedHashSet<IPrecipitationAlertingLevelListener>(2);
        synchronized (levelListeners) {
            listenersSnapshot.addAll(levelListeners);
        }

        for (IPrecipitationAlertingLevelListener listener : listenersSnapshot) {
            listener.onPrecipitationAlertingLevelChanged(this, level);
        }
    }

}
