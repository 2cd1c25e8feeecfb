package com.valdara.android.storm.app;

import android.text.TextUtils;

import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Alert;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.valdara.android.storm.location.database.Constants.UNPERSISTED_INSTANCE_ID;

/**
 * Data updater to add current alert object in weather content data.
 *
 * @see IDataUpdater
 */
class AlertsMergeDataUpdaterImpl implements IDataUpdater<WeatherStationDetails> {

    private static final String TAG = AlertsMergeDataUpdaterImpl.class.getSimpleName();

    // Container of the severe weather alerts received as push notifications.
    private final IDataHolder<List<SevereAlertDTO>> severeWeatherAlertsHolder;

    // Interface to remove alerts from the severeWeatherAlertsHolder storage.
    private final ISevereWeatherAlertsEditor severeWeatherAlertsEditor;

    private final ILocationInfoSettings alertsLocationInfoSettings;

    private final IWeatherAlertingSettings weatherAlertingSettings;

    /**
     * Takes the settings that name the alerting location and the launched alert, plus the stored
     * push alerts and the editor that deletes them.
     */
    AlertsMergeDataUpdaterImpl(ILocationInfoSettings alertsLocationInfoSettings,
                               IWeatherAlertingSettings weatherAlertingSettings,
                               IDataHolder<List<SevereAlertDTO>> severeWeatherAlertsHolder,
                               ISevereWeatherAlertsEditor severeWeatherAlertsEditor) {
        this.alertsLocationInfoSettings = alertsLocationInfoSettings;
        this.weatherAlertingSettings = weatherAlertingSettings;
        this.severeWeatherAlertsHolder = severeWeatherAlertsHolder;
        this.severeWeatherAlertsEditor = severeWeatherAlertsEditor;
    }

    /**
     * Merges the still valid severe alerts into the weather details and stores the position of the launched alert.
     *
     * @param details               weather details to add the alerts to.
     * @param requestedLocationInfo Location for which details to be retrieved.
     */
    @Override
    public void update(WeatherStationDetails details, LocationInfo requestedLocationInfo) {
        if (details == null) {
            LoggerProvider.getLogger().e(TAG, "update :: skipping, details can't be null, " +
                    "details = " + details);
            return;
        }

        LoggerProvider.getLogger().d(TAG, "update :: details = " + details +
                ", requestedLocation = " + requestedLocationInfo);


        Alert currentAlert = null;
        int launchedAlertPosition = -1;

        // Alerts are merged only when the requested location is the one the alerts settings track
        // as current; unsaved locations never match.
        if (requestedLocationInfo != null && requestedLocationInfo.getId() != UNPERSISTED_INSTANCE_ID &&
                requestedLocationInfo.getId() == alertsLocationInfoSettings.getCurrentLocationInfoId()) {

            String launchedAlertMessageKey = weatherAlertingSettings.getLaunchedAlertId();

            List<SevereAlertDTO> severeWeatherAlertDTOs = severeWeatherAlertsHolder.getData();

            // The list here would contain notifications which are currently expired.
            List<SevereAlertDTO> removableAlerts = new ArrayList<SevereAlertDTO>();

            // Loop through severe weather alerts and finds the expired and currently valid alert.
            if (severeWeatherAlertDTOs != null && severeWeatherAlertDTOs.size() > 0) {
                for (SevereAlertDTO severeWeatherAlertDTO : severeWeatherAlertDTOs) {

                    Alert severeAlert = severeWeatherAlertDTO.getConvertedWUAlert();

                    if (severeAlert != null) {
                        Date expiryDate = DateUtils.getDateFromEpochTime(severeAlert.getExpiresEpoch());
                        // An alert with no expiry epoch counts as expired and is queued for
                        // removal, so it is never merged.
                        boolean isActiveLocalAlert = (severeAlert.getExpiresEpoch() != null) && expiryDate.after(Calendar.getInstance().getTime());

                        if (isActiveLocalAlert) {
                            // When details carry no alert list, nothing is added; contains() keeps
                            // an alert already supplied by the service from being listed twice.
                            if (details.getAlerts() != null && !details.getAlerts().contains(severeAlert)) {
                                details.getAlerts().add(severeAlert);
                            }
                            // The launched alert is matched by the DTO id against the key saved
                            // when the notification was opened; an empty key matches nothing.
                            if (!TextUtils.isEmpty(launchedAlertMessageKey) && severeWeatherAlertDTO.id.equals(launchedAlertMessageKey)) {
                                currentAlert = severeAlert;
                            }
                        } else {
                            // Expired alerts are collected rather than removed here, since
                            // removing from the holder's list while iterating it could break the
                            // loop.
                            removableAlerts.add(severeWeatherAlertDTO);
                        }
                    }

                    // alert Object which is associated with the launched notification and identify its position in the
                    // merged, unsorted alert list of the details.
                    if (currentAlert != null && details.getAlerts() != null) {
                        launchedAlertPosition = details.getAlerts().indexOf(currentAlert);
                    }
                }
            }

            // Remove expired notifications.
            if (!removableAlerts.isEmpty()) {
                LoggerProvider.getLogger().d(TAG, " update:: Removing cached push notifications : " + removableAlerts);
                severeWeatherAlertsEditor.removeSevereAlertsPushNotification(removableAlerts);
            }
        }

        // Always written, so a stale position is reset to -1 when the location does not match or
        // the launched alert is absent or expired.
        weatherAlertingSettings.setLaunchedAlertPosition(launchedAlertPosition);
    }
}
