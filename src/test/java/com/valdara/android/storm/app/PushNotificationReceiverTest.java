/*
 * Tests the handling of push alerts from arrival to the screen a tap opens. receive builds a
 * RECEIVE intent from key/value pairs and passes it to PushNotificationReceiver. It then runs the
 * service the receiver started through Robolectric and idles the main looper, so any notification
 * is posted before it returns. setUp gives the push settings a location and turns every alert type
 * on, so each test reaches the handling of its own alert. The tests then check what is shown for
 * NWS, unknown, lightning and precipitation alerts, and what a tap starts and records.
 */
package com.valdara.android.storm.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;
import com.valdara.android.storm.ui.launcher.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationReceiverTest {

    /**
     * Read again from the runtime before each test, since each test gets its own application.
     */
    private StormApp app;
    /**
     * Shared with the tests so they can read back the launched alert id and the notified flags
     * after a tap.
     */
    private IWeatherAlertingSettings alertingSettings;

    @Before
    public void setUp() {
        app = (StormApp) RuntimeEnvironment.getApplication();
        alertingSettings = app.getAppSettingsHolder().getAppWeatherAlertingSettings();
        // the alerts location, with every alert type on
        app.getAppLocationInfosSettingsManager().getPushNotificationsLocationInfoSettings()
                .setCurrentLocationInfoParams(1, LocationInfoType.SEARCH);
        // All three push types on, so a test's alert is not dropped by a disabled type.
        for (int type : new int[]{IWeatherAlertingSettings.NWS, IWeatherAlertingSettings.PRECIPITATION, IWeatherAlertingSettings.LIGHTNINGS}) {
            alertingSettings.setPushNotificationsEnabled(type, true);
        }
    }

    @After
    public void close() {
        Screens.close();
    }

    @Test
    public void nwsAlertIsShownAndItsTapOpensTheAppOnTheAlert() throws Exception {
        // A user who has started the app before, with alerts for Moore (where two more alerts are in force) and the
        // app in Miami.
        Screens.start(LauncherActivity.class, null);
        // Starting and closing the launcher once gives the app a prior start, as for a returning
        // user.
        Screens.close();
        Screens.place("Moore, OK", 35.34, -97.49);
        // The push location takes the id of the app location just set to Moore; the app location
        // then moves to Miami at 206, so the alert's place and the app's place differ.
        app.getAppLocationInfosSettingsManager().getPushNotificationsLocationInfoSettings().setCurrentLocationInfoParams(
                app.getAppLocationInfosSettingsManager().getAppLocationInfoSettings().getCurrentLocationInfoId(),
                LocationInfoType.SEARCH);
        Screens.place("Miami, FL", 25.76, -80.19);
        // Values are pairs: typ 7 with the alert id, the location key, its alias and region
        // coordinates written as a bracketed pair.
        Notification notification = receive("typ", "7", "ids", "TO_W-1001", "locKey", "TO_W",
                "locAlias", "Moore, OK", "regcoords", "[35.34,-97.49]");

        assertEquals("Tornado Warning for Moore", notification.tickerText.toString());
        // The pushed alert is the first entry of the severe-alerts data holder.
        assertEquals("TO_W-1001", app.getSevereWeatherAlertsManager().getSevereWeatherAlertsDataHolder()
                .getData().get(0).id);

        // Sending the content PendingIntent and idling the main looper records the started
        // activity on the app's shadow.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Constants.APP_LAUNCH_TYPE_ALERT, launch.getIntExtra("KEY_APP_LAUNCH_TYPE", 0));
        assertFalse(launch.hasExtra("LEY_APP_LAUNCH_ERROR"));
        assertEquals("TO_W-1001", alertingSettings.getLaunchedAlertId());
        // The tap must leave the keyguard lock disabled while the app shows the alert.
        assertFalse("the lock screen is not put aside", keyguardOn());

        // the launcher opens home, which opens the alerts page on the pushed alert
        Activity home = Screens.start(HomeScreenActivity.class,
                shadowOf(Screens.start(LauncherActivity.class, launch)).getNextStartedActivity());
        // The data screen is started by home through the looper, so the test waits for that intent
        // instead of reading it at once.
        Screens.waitFor("no alerts page", () -> shadowOf(home).peekNextStartedActivity() != null);
        View details = Screens.start(DataScreenActivity.class, shadowOf(home).getNextStartedActivity())
                .findViewById(R.id.nws_alert_details_layout);
        // The details layout becomes visible only once the alert data is loaded, hence the wait.
        Screens.waitFor("no alert opened", () -> details.getVisibility() == View.VISIBLE);
        assertEquals("Tornado Warning", ((TextView) details.findViewById(R.id.description)).getText().toString());

        // the user leaves the app: the lock screen is back
        Screens.close();
        // The 100 ms clock step each round lets delayed work re-enable the lock after the screens
        // close.
        Screens.waitFor("the lock screen did not come back", Duration.ofMillis(100), this::keyguardOn);
    }

    /**
     * Reads the enabled flag from the shadow of a keyguard lock obtained from the system
     * KeyguardManager.
     */
    private boolean keyguardOn() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        return ((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(keyguard.newKeyguardLock("test"))).isEnabled();
    }

    @Test
    public void unknownAlertShowsNothing() throws Exception {
        // The id XX-0 matches no alert, so nothing may be posted even though the other fields are
        // well formed.
        receive("typ", "7", "ids", "XX-0", "locKey", "TO_W", "locAlias", "St. Paul, MN", "regcoords", "[44.95,-93.09]");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void lightningAlertIsShownAndItsTapMarksItNotified() throws Exception {
        // typ 3 with a distance of 5 and no alert ids; the ticker must name the alias.
        Notification notification = receive("typ", "3", "locKey", "LG_D", "locAlias", "St. Paul, MN", "dist", "5");

        assertTrue(notification.tickerText.toString().contains("St. Paul, MN"));
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constants.APP_LAUNCH_TYPE_ALERT, shadowOf(app).getNextStartedActivity().getIntExtra("KEY_APP_LAUNCH_TYPE", 0));
        // The tap also records the lightning alert as notified in the alerting settings.
        assertTrue(alertingSettings.isPushAlertNotified(IWeatherAlertingSettings.LIGHTNINGS));
    }

    @Test
    public void precipitationAlertTakesTheIconOfWhatTheRadarShows() throws Exception {
        // dry: the app's own icon
        assertEquals(R.drawable.ic_stormlogo_24dp, precipitation("St. Paul, MN", "[44.95,-93.09]").icon);
        // raining at Oklahoma City: the icon of the precipitation type
        assertNotEquals(R.drawable.ic_stormlogo_24dp, precipitation("Oklahoma City, OK", "[35.47,-97.52]").icon);
    }

    /** The notification is shown once the radar around the place has been analysed. */
    private Notification precipitation(String place, String coordinates) throws Exception {
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // typ 5 with a search radius of 10 around the coordinates; receive returns before the
        // notification exists here.
        receive("typ", "5", "locKey", "PR", "locAlias", place, "regcoords", coordinates, "radius", "10");
        // Polls up to 100 times with 100 ms sleeps, about ten seconds, idling the main looper each
        // round, because the notification is posted only after the radar analysis ends.
        for (int i = 0; i < 100 && notifications().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one, which the cancelAll above ensures across the two calls in one test.
        assertEquals(1, notifications().size());
        return notifications().get(0);
    }

    /**
     * Extras come as key, value pairs; an odd count throws on the last key. The receiver must
     * start a service, since handleIntent runs the one taken from the app's shadow synchronously.
     * Returns the first posted notification, or null when none was posted.
     */
    private Notification receive(String... extras) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        new PushNotificationReceiver().onReceive(app, push);
        Robolectric.buildIntentService(PushNotificationIntentService.class,
                shadowOf(app).getNextStartedService()).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> notifications = notifications();
        return notifications.isEmpty() ? null : notifications.get(0);
    }

    /**
     * Every notification the shadow NotificationManager holds, cancelled ones excluded.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }
}
