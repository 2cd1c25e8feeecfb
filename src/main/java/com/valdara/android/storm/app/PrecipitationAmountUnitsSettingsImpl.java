/*
 * Keeps the precipitation amount unit as an integer id in shared preferences and informs
 * registered listeners of changes. Reads map the stored id back through
 * PrecipitationAmountUnits.valueOf, and writes store getId() and then notify. A newly added
 * listener is called once straight away with the current unit, and later changes reach listeners
 * in registration order.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

class PrecipitationAmountUnitsSettingsImpl extends AbstractSettings implements IPrecipitationAmountUnitsSettings {
    private static final String CURRENT_PRECIPITATION_AMOUNT_UNITS_PREF_KEY = "current_precipitation_amount_units";

    private final Set<IPrecipitationAmountUnitsSettingsListener> listeners;

    PrecipitationAmountUnitsSettingsImpl(Context context, String prefTag) {
        super(context, prefTag);

        listeners = new LinkedHashSet<>(2);
    }

    @Override
    public PrecipitationAmountUnits getPrecipitationAmountUnits() {
        // An unset preference passes the default -1 to valueOf.
        return PrecipitationAmountUnits.valueOf(getPrefs().getInt(
                CURRENT_PRECIPITATION_AMOUNT_UNITS_PREF_KEY,
                -1));
    }

    @Override
    public void setPrecipitationAmountUnits(PrecipitationAmountUnits precipitationAmountUnit) {
        // A null argument stores INCHES's id, yet listeners still receive null as passed.
        getPrefs()
                .edit()
                .putInt(CURRENT_PRECIPITATION_AMOUNT_UNITS_PREF_KEY,
                        precipitationAmountUnit == null ?
                                PrecipitationAmountUnits.INCHES.getId() :
                                precipitationAmountUnit.getId())
                .apply();

        notifyListenersPrecipitationAmountUnitsChanged(precipitationAmountUnit);
    }

    @Override
    public void addPrecipitationAmountUnitsSettingsListener(IPrecipitationAmountUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // add is false for a listener already present, so a repeat registration gets no
                // initial callback; the callback runs while the lock is held.
                if (listeners.add(listener)) {
                    listener.onCurrentPrecipitationAmountUnitsChanged(this,
                            getPrecipitationAmountUnits());
                }
            }
        }
    }

    @Override
    public void removePrecipitationAmountUnitsSettingsListener(IPrecipitationAmountUnitsSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    private void notifyListenersPrecipitationAmountUnitsChanged(final PrecipitationAmountUnits precipitationAmountUnit) {
        // Callbacks run on a copy taken under the lock, so a listener may register or unregister
        // during its callback without a ConcurrentModificationException.
        Set<IPrecipitationAmountUnitsSettingsListener> listenersSnapshot = new LinkedHashSet<>();

        synchronized (listeners) {
            listenersSnapshot.addAll(listeners);
        }

        for (final IPrecipitationAmountUnitsSettingsListener listener : listenersSnapshot) {
            listener.onCurrentPrecipitationAmountUnitsChanged(this,
                    precipitationAmountUnit);
        }
    }
}
