/*
 * Robolectric test of the status-bar notification from configuration to display. It saves a
 * configuration on StatusBarConfigurationActivity, feeds network-provider location fixes and turns
 * the notification on from AppSettingsActivity. It then runs the WidgetDataLoadingIntentService
 * the app started and reads the notification posted under
 * StatusBarNotificationProvider.NOTIFICATION_ID by inflating its RemoteViews. A second save with a
 * light background checks that the redrawn notification follows the saved configuration. The
 * helpers share the application context and location manager set in setUp, and each idle of the
 * main looper runs the work posted there by the activities, the service and location delivery.
 */
package com.valdara.android.storm.widgets;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.settingsscreen.AppSettingsActivity;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.StatusBarConfigurationActivity;
import com.valdara.android.storm.widgets.loading.WidgetDataLoadingIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusBarNotificationProviderTest {

    private Context app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Granting the permission and enabling the network provider lets the app request location
        // and receive the network-provider fix that awaitFix simulates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Robolectric hands an explicit broadcast to every receiver whose filter takes its action too,
        // so the 2x2 provider gets the notification's updates: let it draw the id, as a device ignores it
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(StatusBarNotificationProvider.NOTIFICATION_ID,
                new ComponentName(app, AdaptiveWidgetTwoByTwo.class));
    }

    @Test
    public void turnedOnFromSettingsItShowsTheConditionsAndFollowsItsConfiguration() throws Exception {
        // its location: the current (GPS) one, saved on its configuration screen
        configure(R.id.dark_background_item);
        // The fixes come after the first configuration is saved; the comment above says the saved
        // location is the current one.
        awaitFix();

        Activity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        // Turning the notification on must start the loading service, which load() asserts on.
        settings.findViewById(R.id.status_bar_toggle).performClick();
        load();
        // Both patterns accept any integer temperature, including negative ones, so the checks
        // hold whatever weather data is loaded.
        View shown = notificationView();
        // the current temperature and the place
        assertTrue(text(shown, R.id.widget_location_text).matches("-?\\d+° - San Francisco, CA"));
        // today's high, low and chance of precipitation
        assertTrue(text(shown, R.id.widget_weather_text).matches("H -?\\d+° L -?\\d+° \\d+%"));

        // a light background chosen on its configuration screen redraws it light
        configure(R.id.light_background_item);
        // Saving the configuration again must start another loading run, which load() takes and
        // runs.
        load();
        // The background must be a ColorDrawable, or the cast throws ClassCastException.
        assertEquals(app.getResources().getColor(R.color.status_bar_light),
                ((ColorDrawable) notificationView().findViewById(R.id.widget_main_layout).getBackground()).getColor());
    }

    /**
     * setup() takes the activity through create, start and resume so its views exist. The idle
     * runs whatever the save click posted to the main thread.
     */
    private void configure(int backgroundId) {
        Activity configuration = Robolectric.buildActivity(StatusBarConfigurationActivity.class).setup().get();
        configuration.findViewById(backgroundId).performClick();
        configuration.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitFix() throws Exception {
        // The coordinates are San Francisco's, matching the place the first assertion expects.
        // Time and elapsed realtime are set to now so the fix carries current timestamps.
        android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.7749);
        fix.setLongitude(-122.4194);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix is sent 30 times, 100 ms apart, about 3 seconds in all, so a listener that
        // registers at any point in that window still gets one. Nothing asserts that a fix was
        // delivered.
        for (int i = 0; i < 30; i++) {
            shadowOf(locationManager).simulateLocation(fix);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the loading the notification asks for and waits until it is drawn with the data. */
    private void load() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService takes the next recorded start of a service. Robolectric does not
        // run it, so the test builds the service from that intent and calls handleIntent
        // synchronously.
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WidgetDataLoadingIntentService.class.getName(), loading.getComponent().getClassName());
        // drawn from the cache while loading, then again with the loaded data
        Notification loadingShown = notification();
        Robolectric.buildIntentService(WidgetDataLoadingIntentService.class, loading).create().handleIntent();
        // Waits at most 100 rounds of 100 ms, about 10 seconds. If no new notification appears,
        // nothing fails here; the assertions that read the view fail instead.
        for (int i = 0; i < 100 && notification() == loadingShown; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(StatusBarNotificationProvider.NOTIFICATION_ID);
    }

    private View notificationView() {
        // apply inflates the RemoteViews into a real view tree so its TextViews and background can
        // be read. The FrameLayout is only the parent passed to apply.
        return notification().contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
