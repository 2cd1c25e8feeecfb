/*
 * Reads, sets and observes the pressure unit. Each callback carries both the changed settings
 * source and its new PressureUnits value.
 */
package com.valdara.android.storm.app;

//preferences related interface
public interface IPressureUnitsSettings {
    public interface IPressureUnitsSettingsListener {
        void onCurrentPressureUnitsChanged(
                IPressureUnitsSettings source,
                PressureUnits changedCurrentUnits
        );
    }
    void addPressureUnitsSettingsListener(IPressureUnitsSettingsListener l);
    void removePressureUnitsSettingsListener(IPressureUnitsSettingsListener l);

    PressureUnits getPressureUnits();
    void setPressureUnits(PressureUnits units);
}
