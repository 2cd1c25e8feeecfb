/*
 * Adds a single severe alert push notification, or removes a whole list of them in one call.
 */
package com.valdara.android.storm.app;

import java.util.List;

public interface ISevereWeatherAlertsEditor {

    void removeSevereAlertsPushNotification(List<SevereAlertDTO> severeAlertDTOs);

    void addSevereAlertPushNotification(SevereAlertDTO severeAlertDTO);
}
