/*
 * Reads, sets and observes the wind direction unit. Unlike the other unit settings, it uses an int
 * code checked by the WindDirectionType annotation, and the listener receives that raw int.
 */
package com.valdara.android.storm.app;

//preferences related interface
public interface IWindDirectionUnitsSettings {

    interface IWindDirectionUnitsSettingsListener {

        void onCurrentWindDirectionUnitsChanged(
                IWindDirectionUnitsSettings source,
                int newCurrentUnits);
    }

    void addWindDirectionUnitsSettingsListener(IWindDirectionUnitsSettingsListener l);

    void removeWindDirectionUnitsSettingsListener(IWindDirectionUnitsSettingsListener l);

    @WindDirectionType
    int getWindDirectionUnits();

    void setWindDirectionUnits(@WindDirectionType int windDirUnits);
}
