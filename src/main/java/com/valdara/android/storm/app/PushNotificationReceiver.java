package com.valdara.android.storm.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Implements the wrapper class for handling Intellicast push notifications.
 */
public class PushNotificationReceiver extends WakefulBroadcastReceiver {

    /**
     * Sends every push intent it receives to PushNotificationIntentService and holds a wake lock
     * while it does.
     */
    private static final String TAG = PushNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        LoggerProvider.getLogger().d(TAG,
                "onReceive :: intent = " + intent + ", extras = " + extras);

        // Explicitly specify that PushNotificationIntentService will handle
        // the intent.
        ComponentName comp =
                new ComponentName(context.getPackageName(),
                        PushNotificationIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));

    }
}
