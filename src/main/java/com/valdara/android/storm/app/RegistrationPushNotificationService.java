/*
 * A static helper arms or clears a one-shot wakeup alarm whose PendingIntent starts this
 * IntentService. When the alarm fires, onHandleIntent hands the work to the application's severe
 * weather alerts manager. The helper and the service are linked only by the PendingIntent, built
 * from the same explicit Intent and request code 0. That shared identity is what lets a later call
 * replace or cancel an earlier alarm.
 */
package com.valdara.android.storm.app;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Started by the retry alarm; repeats the push notification registrations and unregistrations that
 * failed.
 */
public class RegistrationPushNotificationService extends IntentService {

    private static final String TAG = RegistrationPushNotificationService.class.getSimpleName();

    public RegistrationPushNotificationService() {
        // The IntentService uses TAG as the name of its worker thread.
        super(TAG);
    }

    /**
     * Sets the retry alarm to go off after the given delay when an update failed, and cancels it
     * otherwise.
     */
    static void setupRegistrationPushNotificationToAlarmManager(Context context, long delayMillis, boolean failedUpdate) {
        LoggerProvider.getLogger().d(TAG, "setupRegistrationPushNotificationToAlarmManager :: delayMillis = " + delayMillis
                + ", failedUpdate = " + failedUpdate);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same explicit Intent always produce a matching PendingIntent, so
        // set() replaces any pending retry and cancel() can clear one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context, RegistrationPushNotificationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (failedUpdate) {
            // The trigger time counts from boot, so clock changes do not move it. For example, a
            // delay of 60000 at an elapsed time of 5000000 fires at 5060000 and wakes the device.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time. The cast assumes the
        // Application is a StormApp.
        LoggerProvider.getLogger().d(TAG, "onHandleIntent :: intent = " + intent);
        ((StormApp) getApplication()).getSevereWeatherAlertsManager().updateFailedRegistrationsIfRequired();
    }
}
