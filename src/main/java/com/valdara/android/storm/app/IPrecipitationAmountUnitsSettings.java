/*
 * Reads, sets and observes the precipitation amount unit. Listeners are given the settings
 * instance that changed together with the new unit, which lets a single listener registered on
 * several sources tell them apart.
 */
package com.valdara.android.storm.app;

//preferences related interface
public interface IPrecipitationAmountUnitsSettings {

    public interface IPrecipitationAmountUnitsSettingsListener {

        void onCurrentPrecipitationAmountUnitsChanged(
                IPrecipitationAmountUnitsSettings source,
                PrecipitationAmountUnits changedCurrentUnits);
    }

    void addPrecipitationAmountUnitsSettingsListener(IPrecipitationAmountUnitsSettingsListener l);

    void removePrecipitationAmountUnitsSettingsListener(IPrecipitationAmountUnitsSettingsListener l);

    PrecipitationAmountUnits getPrecipitationAmountUnits();

    void setPrecipitationAmountUnits(PrecipitationAmountUnits units);
}
