/*
 * Reads, sets and observes the temperature unit. Listeners receive the changed settings source
 * together with the new TemperatureUnits value, so one listener can watch several sources.
 */
package com.valdara.android.storm.app;

//preferences related interface
public interface ITemperatureUnitsSettings {

    interface ITemperatureUnitsSettingsListener {

        void onCurrentTempUnitsChanged(
                ITemperatureUnitsSettings source,
                TemperatureUnits changedCurrentUnits);
    }

    void addTemperatureUnitsSettingsListener(ITemperatureUnitsSettingsListener l);

    void removeTemperatureUnitsSettingsListener(ITemperatureUnitsSettingsListener l);

    TemperatureUnits getTemperatureUnits();

    void setTemperatureUnits(TemperatureUnits units);
}
