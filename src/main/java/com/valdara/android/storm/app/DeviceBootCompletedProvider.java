/*
 * BroadcastReceiver that acts only on the boot-completed broadcast. It injects the weather
 * alerting settings and checks the NWS and precipitation push-notification preferences. If either
 * has a failed update, it calls
 * RegistrationPushNotificationService.setupRegistrationPushNotificationToAlarmManager with 0L and
 * true. Otherwise it only logs.
 */
package com.valdara.android.storm.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

public class DeviceBootCompletedProvider extends BroadcastReceiver {
    private static final String TAG = DeviceBootCompletedProvider.class.getSimpleName();

    @Inject
    IWeatherAlertingSettings weatherAlertingSettings;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection happens here because the receiver is created by the system, not by Dagger.
        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            ((StormApp)context.getApplicationContext()).getWidgetsComponent().inject(this);

            PushNotificationsPreferences ppNws = weatherAlertingSettings.getPushNotificationPreferences(IWeatherAlertingSettings.NWS);
            PushNotificationsPreferences ppPresipitation = weatherAlertingSettings.getPushNotificationPreferences(IWeatherAlertingSettings.PRECIPITATION);
            // A failure in either preference is enough to schedule the service; both must be clean
            // to skip it.
            if (ppNws.isFailedUpdate() || ppPresipitation.isFailedUpdate()) {
                LoggerProvider.getLogger().d(TAG, "onReceive :: setup AlarmManager");
                RegistrationPushNotificationService.setupRegistrationPushNotificationToAlarmManager(context, 0L, true);
            } else {
                LoggerProvider.getLogger().d(TAG, "onReceive :: skip setup AlarmManager - there are not failed registration or un-registration updates");
            }
        }
    }
}
