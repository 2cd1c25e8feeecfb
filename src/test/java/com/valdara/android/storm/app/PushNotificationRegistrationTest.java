/*
 * Checks that switching push alert types on and off registers and unregisters the alerts location
 * in the server's subscription list for this device. It also checks that a registration that fails
 * without a network is recorded and retried by an alarm. setUp gives each test a random device id
 * through the telephony shadow, fresh alerting settings, and a SevereWeatherAlertsManagerImpl
 * built on a holder that already holds St. Paul. The tests then watch only what reaches the
 * settings, the alarms and the server. Both helpers poll for about ten seconds before asserting.
 */
package com.valdara.android.storm.app;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationRegistrationTest {

    private Application app;
    private String deviceId;
    private IWeatherAlertingSettings alertingSettings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh random id per test, so the subscriptions queried by device id belong to this
        // test alone.
        deviceId = UUID.randomUUID().toString();
        // The permission is granted so the app is allowed to read the device id set on the next
        // line.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        alertingSettings = new WeatherAlertingSettingsImpl(app, "test_alerting");
        DefaultLoadableDataHolderImpl<LocationInfo> pushLocation = new DefaultLoadableDataHolderImpl<>();
        pushLocation.setData(new LocationInfo(new Location.Builder().setName("St. Paul, MN")
                .setLatitude(44.95).setLongitude(-93.09).build()));
        new SevereWeatherAlertsManagerImpl(app, alertingSettings,
                new PrecipitationAlertingSettingsImpl(app, "test_precip"),
                new LightningAlertingSettingsImpl(app, "test_lightning"),
                new DistanceUnitsSettingsImpl(app, "test_distance"), pushLocation);
    }

    @Test
    public void turningAlertsOnRegistersTheLocationAndOffUnregistersIt() throws Exception {
        setAlerts(true);
        // Three enabled types must give three subscriptions, each for the push location's name and
        // latitude.
        JSONArray subscriptions = awaitSubscriptions(3);
        TreeSet<Integer> types = new TreeSet<>();
        for (int i = 0; i < subscriptions.length(); i++) {
            types.add(subscriptions.getJSONObject(i).getInt("type"));
            assertEquals("St. Paul, MN", subscriptions.getJSONObject(i).getString("locAlias"));
            assertEquals(44.95, subscriptions.getJSONObject(i).getDouble("lat"), 1e-9);
        }
        // The TreeSet sorts the types, so the check ignores the server's order: {7, 3, 5} prints
        // "[3, 5, 7]".
        assertEquals("[3, 5, 7]", types.toString());

        setAlerts(false);
        // Waits for the list to empty, then for the NWS preferences to show the unregistration.
        awaitSubscriptions(0);
        await(() -> alertingSettings.getPushNotificationPreferences(IWeatherAlertingSettings.NWS).isUnregistered());
    }

    @Test
    public void registrationFailingWithoutNetworkIsRetried() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network, so the registration attempt fails; the real network info is kept to
        // restore later.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        alertingSettings.setPushNotificationsEnabled(IWeatherAlertingSettings.NWS, true);
        // The scheduled alarm is the sign that the failure has been handled.
        await(() -> alarms.peekNextScheduledAlarm() != null);
        // the failure is recorded and the retry alarm is set for the registration service
        assertTrue(alertingSettings.getPushNotificationPreferences(IWeatherAlertingSettings.NWS).isFailedUpdate());
        // The alarm's saved intent must target the registration service, which is what retries.
        assertEquals(RegistrationPushNotificationService.class.getName(), shadowOf(
                alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        // Once the network is back, the retry must produce one NWS (type 7) subscription, mark NWS
        // registered and leave no alarm pending.
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals(7, awaitSubscriptions(1).getJSONObject(0).getInt("type"));
        await(() -> alertingSettings.getPushNotificationPreferences(IWeatherAlertingSettings.NWS).isRegistered());
        await(() -> alarms.peekNextScheduledAlarm() == null);
    }

    private void setAlerts(boolean enabled) {
        Map<Integer, Boolean> types = new HashMap<>();
        types.put(IWeatherAlertingSettings.NWS, enabled);
        types.put(IWeatherAlertingSettings.PRECIPITATION, enabled);
        types.put(IWeatherAlertingSettings.LIGHTNINGS, enabled);
        // All three types are changed in one call instead of three separate ones.
        alertingSettings.setPushNotificationsEnabled(types);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds of 100 ms; the final assertTrue evaluates the condition once more, so a
        // condition never met fails the test.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.call());
    }

    /** The stand-in server's subscriptions of this device, once there are the given number. */
    private JSONArray awaitSubscriptions(int count) throws Exception {
        JSONArray subscriptions = null;
        for (int i = 0; i < 100; i++) {
            try (InputStream in = new URL("https://service.example/201303/en-us/Subscriptions?deviceId="
                    + deviceId).openStream()) {
                // The \A delimiter makes the Scanner return the whole response body as one token.
                subscriptions = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            // Stops as soon as the count matches; after 100 rounds, the last list read is what the
            // assertions check.
            if (subscriptions.length() == count) {
                break;
            }
            Thread.sleep(100);
        }
        assertNotNull(subscriptions);
        assertEquals(count, subscriptions.length());
        return subscriptions;
    }
}
