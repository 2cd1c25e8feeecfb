/*
 * Checks that an NWS registration stored as failed is retried after the device boots. The boot
 * receiver schedules an alarm, and the test takes that alarm's saved intent and runs
 * RegistrationPushNotificationService with it, as the alarm would. It then polls until NWS shows
 * as registered and reads this device's subscriptions from the server. Those must include an NWS
 * subscription for St. Paul. A random device id keeps the subscriptions apart from other runs.
 */
package com.valdara.android.storm.app;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationPushNotificationServiceTest {

    @Test
    public void registrationFailedBeforeABootIsRetriedByTheAlarmedService() throws Exception {
        StormApp app = (StormApp) RuntimeEnvironment.getApplication();
        String deviceId = UUID.randomUUID().toString();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        // The push notification location is the place the retried registration subscribes.
        app.getLocationManager().getCurrentLocationInfoManager(ILocationManager.PUSH_NOTIFICATION_LOCATION).setCurrentLocationInfo(new LocationInfo(
                new Location.Builder().setName("St. Paul, MN").setLatitude(44.95).setLongitude(-93.09)
                        .setType(Location.Type.SEARCH).build()));
        IWeatherAlertingSettings alertingSettings = app.getAppSettingsHolder().getAppWeatherAlertingSettings();
        PushNotificationsPreferences nws = alertingSettings.getPushNotificationPreferences(IWeatherAlertingSettings.NWS);
        // Marked as a failed registration and stored back, so the boot receiver finds something to
        // retry.
        nws.setUnSuccessFulRegistration();
        alertingSettings.setPushNotificationsPreferences(IWeatherAlertingSettings.NWS, nws);

        new DeviceBootCompletedProvider().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The saved intent of the next scheduled alarm, which is the intent the alarm would
        // deliver.
        Intent alarmed = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildIntentService(RegistrationPushNotificationService.class, alarmed).create().handleIntent();

        // Up to ten seconds for the registration to succeed; there is no assertion here, so a
        // timeout shows up in the subscription check below.
        for (int i = 0; i < 100 && !alertingSettings.getPushNotificationPreferences(IWeatherAlertingSettings.NWS).isRegistered(); i++) {
            Thread.sleep(100);
        }
        String subscriptions;
        try (InputStream in = new URL("https://service.example/201303/en-us/Subscriptions?deviceId="
                + deviceId).openStream()) {
            subscriptions = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Matches the exact text "type": 7 with one space after the colon; the message prints the
        // body on failure.
        assertTrue(subscriptions, subscriptions.contains("\"type\": 7") && subscriptions.contains("St. Paul, MN"));
    }
}
