/*
 * Handles the push intents that PushNotificationReceiver starts, on the IntentService worker
 * thread. It gets the message type through GoogleCloudMessaging. For a regular message it parses
 * the typ extra as an int and passes the extras to the matching display method of the app's
 * IPushNotificationsHelper. The wake lock held for the intent is released in the finally block,
 * whether handling succeeds or fails.
 */
package com.valdara.android.storm.app;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Intellicast listener.
 */
public class PushNotificationIntentService extends IntentService {
    public static final String TAG = PushNotificationIntentService.class.getSimpleName();

    public PushNotificationIntentService() {
        // The name given here also names the IntentService worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LoggerProvider.getLogger().d(TAG, "onHandleIntent :: intent = " + intent);

        Bundle extras = intent.getExtras();
        try {
            // An intent whose extras are null or empty does nothing besides releasing the wake
            // lock in the finally block.
            if (extras != null && !extras.isEmpty()) {
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
                // The getMessageType() intent parameter must be the intent you
                // received in your GcmReceiver.
                String messageType = gcm.getMessageType(intent);

                // A send error is only logged; any message type other than these two is ignored.
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    LoggerProvider.getLogger().d(TAG,
                            "onHandleIntent :: error while processing the GCM message");
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    String type = extras.getString(PushNotificationConstants.GCM_NOTIFICATION_TYP_KEY);
                    LoggerProvider.getLogger().d(TAG, "onHandleIntent :: type = " + type);
                    // If typ is missing, the null value fails to parse, and so does a non-numeric
                    // value such as abc; both throw NumberFormatException, which the catch below
                    // logs.
                    int typeCode = Integer.valueOf(type);

                    StormApp stormApp = (StormApp) getApplication();

                    IPushNotificationsHelper iPushNotificationsHelper = stormApp.getPushNotificationsHelper();
                    // Calling the method if the request was for an
                    // NWS notification
                    if (IWeatherAlertingSettings.NWS == typeCode) {
                        iPushNotificationsHelper.displayNwsNotification(extras);
                    } else
                    // Calling the method if the request was for a
                    // precipitation notification
                    if (IWeatherAlertingSettings.PRECIPITATION == typeCode) {
                        iPushNotificationsHelper.displayPrecipitationNotification(extras);
                    }
                    // Calling the method if the request was for a
                    // lightning notification
                    else if (IWeatherAlertingSettings.LIGHTNINGS == typeCode) {
                        iPushNotificationsHelper.displayLightningNotification(extras);
                    }
                }
            }
        } catch (Exception ex) {
            // Every exception lands here, including a failed StormApp cast or an error inside the
            // helper. It is logged at debug level and the message is dropped, so it does not crash
            // the service.
            LoggerProvider.getLogger().d(TAG,
                    "onHandleIntent :: Unable to process the GCM request received from Intellicast",
                    ex);
        } finally {
            // Release the wake lock acquired by PushNotificationReceiver.
            PushNotificationReceiver.completeWakefulIntent(intent);
        }
    }

}
