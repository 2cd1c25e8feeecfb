/*
 * Adds a precipitation alert level, which can be read, set and observed, on top of the general
 * alerting settings. The listener callback receives the settings object as its source along with
 * the new level, so one listener can serve several sources.
 */
package com.valdara.android.storm.app;

public interface IPrecipitationAlertingSettings extends IAlertingSettings {

    interface IPrecipitationAlertingLevelListener {

        void onPrecipitationAlertingLevelChanged(IPrecipitationAlertingSettings source,
                                                 PrecipitationAlertingLevel alertingLevel);
    }

    PrecipitationAlertingLevel getAlertingLevel();

    void setAlertingLevel(PrecipitationAlertingLevel alertingLevel);

    void addPrecipitationAlertingLevelSettingsListener(IPrecipitationAlertingLevelListener listener);

    void removePrecipitationAlertingLevelSettingsListener(IPrecipitationAlertingLevelListener listener);
}
