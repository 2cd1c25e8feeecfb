/*
 * Holds push notification settings for each of three alerting types, plus the id and list position
 * of the alert a launch came from, and severe alert state. Enabled flags, notification preferences
 * and notified status are each keyed by an AlertingType int. Deprecated overloads without that
 * argument sit alongside the per-type methods. One listener interface reports changes and passes
 * only the source object.
 */
package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

//preferences related interface
public interface IWeatherAlertingSettings {

    /**
     * The codes are not consecutive, so code that touches every type should loop over
     * ALERTING_TYPES rather than over a numeric range.
     */
    int NWS = 7;
    int PRECIPITATION = 5;
    int LIGHTNINGS = 3;
    int[] ALERTING_TYPES = {NWS, PRECIPITATION, LIGHTNINGS};

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NWS, PRECIPITATION, LIGHTNINGS})
    @interface AlertingType {
    }

    enum AlertingTypes {

    }

    interface IWeatherAlertingSettingsListener {
        void onWeatherAlertingSettingsChanged(IWeatherAlertingSettings source);
    }

    void addWeatherAlertSettingsListener(IWeatherAlertingSettingsListener listener);

    void removeWeatherAlertSettingsListener(IWeatherAlertingSettingsListener listener);

    boolean isPushNotificationsEnabled(@AlertingType int alertingType);

    void setPushNotificationsEnabled(@AlertingType int alertingType,
                                     boolean isPushNotificationsEnabled);

    PushNotificationsPreferences getPushNotificationPreferences(@AlertingType int alertingType);

    void setPushNotificationsPreferences(@AlertingType int alertingType,
                                         PushNotificationsPreferences preferences);

    @Deprecated
    boolean isPushNotificationsEnabled();

    @Deprecated
    void setPushNotificationsEnabled(boolean isPushNotificationsEnabled);

    @Deprecated
    PushNotificationsPreferences getPushNotificationPreferences();

    @Deprecated
    void setPushNotificationsPreferences(PushNotificationsPreferences preferences);

    void setLaunchedAlertId(String alertId);

    String getLaunchedAlertId();

    /**
     * Stores the position of the launched alert in the merged, unsorted alert list of the weather details.
     */
    void setLaunchedAlertPosition(int launchedFrom);

    int getLaunchedAlertPosition();

    /**
     * Sets several types in one call through a map keyed by AlertingType code, for example 7
     * mapped to true and 3 mapped to false.
     */
    void setPushNotificationsEnabled(Map<Integer, Boolean> alertingStates);

    boolean isPushAlertNotified(@AlertingType int alertingType);

    void setIsPushAlertNotified(@AlertingType int alertingType, boolean isNotified);

    /**
     * This is the bulk counterpart of setIsPushAlertNotified, covering all alerting types rather
     * than one.
     */
    void resetAllPushAlertNotifiedStatus();

    boolean isSevereAlertKnown();

    void setSevereAlertKnown(boolean isKnown);

    void setSevereAlertAppLaunch(int severeAlertLaunchCount);

    int getSevereAlertAppLaunch();
    
}
