/*
 * Tests the 2×2 adaptive widget from placement to removal, driving each step by hand under
 * Robolectric. The configuration activity saves widget id 42, and the provider then asks
 * WidgetDataLoadingIntentService to load. load runs that service itself and feeds a network
 * location fix until the widget draws a temperature. The widget's text is read from the views the
 * shadow AppWidgetManager last drew. A refresh tap, the scheduled alarm and a screen unlock must
 * each start a new load; a tap on the main area opens LauncherActivity; deleting the widget must
 * leave no alarm.
 */
package com.valdara.android.storm.widgets;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.ui.launcher.LauncherActivity;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.TwoByTwoWidgetConfigurationActivity;
import com.valdara.android.storm.widgets.loading.WidgetDataLoadingIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptiveWidgetTwoByTwoTest {

    /**
     * configuration binds the widget under this id, and load requires the service's id list to be
     * exactly this one id.
     */
    private static final int WIDGET_ID = 42;

    private Context app;
    private AppWidgetManager appWidgetManager;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appWidgetManager = AppWidgetManager.getInstance(app);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location permission and an enabled network provider let the widget's loading use the fix
        // that load simulates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Robolectric hands an explicit broadcast to every receiver whose filter takes its action too,
        // so the status bar notification's updates reach this provider: let it draw that id, as a device ignores it
        shadowOf(appWidgetManager).bindAppWidgetId(StatusBarNotificationProvider.NOTIFICATION_ID,
                new ComponentName(app, AdaptiveWidgetTwoByTwo.class));
    }

    @Test
    public void placedWidgetIsConfiguredThenLoadsAndDrawsItsWeatherAndReloadsOnTapAndAlarmUntilRemoved() throws Exception {
        // the launcher opens the configuration named by the widget's provider info
        ComponentName provider = new ComponentName(app, AdaptiveWidgetTwoByTwo.class);
        XmlResourceParser info = app.getResources().getXml(app.getPackageManager()
                .getReceiverInfo(provider, PackageManager.GET_META_DATA).metaData
                .getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // Skips the XML prolog up to the first start tag, which is the provider info's root
        // element holding the configure attribute.
        while (info.next() != XmlResourceParser.START_TAG) {
        }
        assertEquals(TwoByTwoWidgetConfigurationActivity.class.getName(),
                info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));

        // saved with its default, the current (GPS) location
        save(configuration());
        load();
        // The expected name matches the coordinates that load feeds in as the current location.
        assertEquals("San Francisco, CA", text(R.id.widget_location_text));
        // today's and tomorrow's high and low, one degree sign each
        assertTrue(text(R.id.widget_weather_text).matches("-?\\d+° / -?\\d+°"));
        assertTrue(text(R.id.widget_day1_hi_lo_text).matches("-?\\d+° / -?\\d+°"));

        // a refresh tap reloads it
        shadowOf(appWidgetManager).getViewFor(WIDGET_ID).findViewById(R.id.refresh_clickable_area).performClick();
        load();

        // and so does the schedule's alarm
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().operation.send();
        load();

        // a tap on the widget opens the app from the widget
        shadowOf(appWidgetManager).getViewFor(WIDGET_ID).findViewById(R.id.widget_main_layout).performClick();
        // Running the main looper delivers the click's pending intent, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        // The default 0 is returned when the extra is missing, so a launch without the widget
        // launch type fails here.
        assertEquals(Constants.APP_LAUNCH_TYPE_WIDGET, launch.getIntExtra("KEY_APP_LAUNCH_TYPE", 0));

        // removed from the home screen, it leaves no refresh alarm behind
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms().size());
    }

    @Test
    public void unlockingTheScreenReloadsAWidgetSetToRefreshThen() throws Exception {
        Activity configuration = configuration();
        // Opens the popup listing the refresh intervals; it is read below as the application's
        // latest popup window.
        configuration.findViewById(R.id.refresh_interval_settings_container).performClick();
        // the first interval offered: when the screen unlocks
        ListView intervals = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        intervals.performItemClick(null, 0, intervals.getAdapter().getItemId(0));
        // A click before the looper runs would be ignored, so idling here lets the save click
        // register.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after the looper runs
        save(configuration);
        load();

        // This is the broadcast sent when the user unlocks the screen, so load must find a new
        // loading request.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        load();
    }

    /**
     * Binds id 42 to this provider before the activity starts. setup runs the activity through
     * create, start and resume, so its views are ready to click.
     */
    private Activity configuration() {
        shadowOf(appWidgetManager).bindAppWidgetId(WIDGET_ID, new ComponentName(app, AdaptiveWidgetTwoByTwo.class));
        return Robolectric.buildActivity(TwoByTwoWidgetConfigurationActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID)).setup().get();
    }

    private static void save(Activity configuration) {
        configuration.findViewById(R.id.save_btn).performClick();
        // A RESULT_OK result shows that saving accepted the configuration.
        assertEquals(Activity.RESULT_OK, shadowOf(configuration).getResultCode());
    }

    /** Runs the loading the widget asks for and waits until the widget is drawn with its data. */
    private void load() throws Exception {
        // Idling first lets the provider's pending work issue its service request.
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the request consumes it, so each call to load must find a newly started request.
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WidgetDataLoadingIntentService.class.getName(), loading.getComponent().getClassName());
        assertEquals("[" + WIDGET_ID + "]", String.valueOf(
                loading.getIntegerArrayListExtra(WidgetDataLoadingIntentService.KEY_RECEIVING_WIDGET_IDS)));
        // Runs the service's handling synchronously on the test thread, with the request's extras.
        Robolectric.buildIntentService(WidgetDataLoadingIntentService.class, loading).create().handleIntent();
        android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.7749);
        fix.setLongitude(-122.4194);
        // Both clocks are set to now, so the fix carries current timestamps.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // At most 100 rounds of 100 ms, about ten seconds. Each round hands in the fix again,
        // sleeps while background work runs, then drains the main looper. The loop stops once the
        // temperature text starts with digits.
        for (int i = 0; i < 100 && !text(R.id.widget_temp_text).matches("-?\\d+.*"); i++) {
            shadowOf(locationManager).simulateLocation(fix);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(text(R.id.widget_temp_text).matches("-?\\d+.*"));
    }

    private String text(int id) {
        // Reads the view last drawn for the widget, so the text reflects the most recent update.
        return ((TextView) shadowOf(appWidgetManager).getViewFor(WIDGET_ID).findViewById(id)).getText().toString();
    }
}
