/*
 * Package-private contract that initializes severe alert settings, updates failed registrations
 * when required, and exposes an alerts editor and a data holder.
 */
package com.valdara.android.storm.app;

import java.util.List;

interface ISevereWeatherAlertsManager {

    void initializeSettings();

    void updateFailedRegistrationsIfRequired();

    ISevereWeatherAlertsEditor getSevereWeatherAlertsEditor();

    IDataHolder<List<SevereAlertDTO>> getSevereWeatherAlertsDataHolder();
}
