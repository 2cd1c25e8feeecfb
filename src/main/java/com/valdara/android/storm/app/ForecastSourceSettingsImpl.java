/*
 * Persists the selected ForecastSource as its integer id and notifies listeners when it is set. A
 * missing key reads as -1, which ForecastSource.valueOf turns into BEST_FORECAST. Listeners sit in
 * an insertion-ordered set that is locked on itself, and each new listener is told the current
 * source immediately.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

class ForecastSourceSettingsImpl extends AbstractSettings implements IForecastSourceSettings {

    private static final String CURRENT_FORECAST_SOURCE_PREF_KEY = "current_forecast_source";

    private final Set<IForecastSourceSettingsListener> listeners = new LinkedHashSet<>(2);

    ForecastSourceSettingsImpl(Context context, String prefFileName) {
        super(context, prefFileName);
    }

    @Override
    public ForecastSource getForecastSource() {
        return ForecastSource.valueOf(getPrefs().getInt(CURRENT_FORECAST_SOURCE_PREF_KEY, -1));
    }

    @Override
    public void setForecastSource(ForecastSource newForecastSource) {
        // A null source stores the BEST_FORECAST id, but listeners are still handed null.
        getPrefs().edit()
                .putInt(CURRENT_FORECAST_SOURCE_PREF_KEY,
                        (newForecastSource == null) ? ForecastSource.BEST_FORECAST.getId()
                                : newForecastSource.getId())
                .apply();
        // apply() saves to disk asynchronously but updates the in-memory preferences right away,
        // so a listener that calls getForecastSource sees the new value.
        notifyListenersForecastSourceChanged(newForecastSource);
    }

    @Override
    public void addForecastSourceSettingsListener(IForecastSourceSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // A duplicate add returns false and is not called back again. A first-time add is
                // called back with the stored source while the lock is held.
                if (listeners.add(listener)) {
                    listener.onCurrentForecastSourceChanged(this, getForecastSource());
                }
            }
        }
    }

    @Override
    public void removeForecastSourceSettingsListener(IForecastSourceSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    private void notifyListenersForecastSourceChanged(ForecastSource newForecastSource) {
        // Copying under the lock and iterating outside it lets callbacks add or remove listeners.
        final Set<IForecastSourceSettingsListener> listenersClone = new LinkedHashSet<>();
        synchronized (listeners) {
            listenersClone.addAll(listeners);
        }
        for (IForecastSourceSettingsListener nextListener : listenersClone) {
            nextListener.onCurrentForecastSourceChanged(this, newForecastSource);
        }
    }

}
