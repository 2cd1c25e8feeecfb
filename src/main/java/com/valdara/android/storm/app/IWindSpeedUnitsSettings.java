/*
 * Reads, sets and observes the wind speed unit. Each callback carries both the changed settings
 * source and its new WindSpeedUnits value.
 */
package com.valdara.android.storm.app;

//preferences related interface
public interface IWindSpeedUnitsSettings {

    interface IWindSpeedUnitsSettingsListener {

        void onCurrentWindSpeedUnitsChanged(
                IWindSpeedUnitsSettings source,
                WindSpeedUnits changedCurrentUnits);
    }

    void addWindSpeedUnitsSettingsListener(IWindSpeedUnitsSettingsListener l);

    void removeWindSpeedUnitsSettingsListener(IWindSpeedUnitsSettingsListener l);

    WindSpeedUnits getWindSpeedUnits();

    void setWindSpeedUnits(WindSpeedUnits units);
}
