/*
 * Runs LauncherActivity's welcome screen under Robolectric, with the fine-location permission and
 * the enabled provider set for each test, and checks the flows around choosing GPS as the
 * location. A granted permission plus a network fix must lead to HomeScreenActivity and a stored
 * GPS entry. A denied permission must leave the choice unchecked with no location listener. With
 * only the GPS provider on and no fix, the location settings screen must be requested.
 * Asynchronous steps are followed with waitFor, which polls a condition while draining the main
 * looper.
 */
package com.valdara.android.storm.ui.launcher;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.RadioButton;

import com.valdara.android.storm.R;
import com.valdara.android.storm.location.database.LocationSQLiteOpenHelperImpl;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.location.database.dao.LocationInfoDaoImpl;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenPresenterImplTest {

    /**
     * Both fields come from the current test's Robolectric application, so the permission and
     * provider changes below apply to what the activity sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager =
            (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    private LauncherActivity launch(boolean permissionGranted, String enabledProvider) {
        if (permissionGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Both providers are switched off first, so after the next line only the named one is
        // enabled.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(enabledProvider, true);
        // setup takes the activity through create, start and resume, so its views exist when it is
        // returned.
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 times, 50 ms apart, about ten seconds in all, and idles the main looper
        // each round so posted work can run.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last check makes the test fail with an assertion if the condition never held.
        assertTrue(condition.call());
    }

    @Test
    public void firstLaunchShowsTheWelcomeScreen() {
        LauncherActivity activity = launch(true, LocationManager.NETWORK_PROVIDER);

        // On a first launch, the first_tile container must hold the welcome fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.first_tile)
                instanceof WelcomeScreenFragment);
    }

    @Test
    public void gpsChoiceMakesTheLookedUpPlaceTheCurrentLocation() throws Exception {
        final LauncherActivity activity = launch(true, LocationManager.NETWORK_PROVIDER);

        activity.findViewById(R.id.gps_location_button).performClick();
        // The click must register a location listener before a fix can be fed in.
        waitFor(() -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(40.015);
        fix.setLongitude(-105.27);
        // The fix carries the current wall time and elapsed-realtime stamp, so it is as new as
        // possible when it is delivered.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);

        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LocationInfo gps = null;
        // Scans every stored entry; if more than one has the GPS type, the last one in retrieve
        // order is kept.
        for (LocationInfo info : new LocationInfoDaoImpl(LocationSQLiteOpenHelperImpl.getInstance(app)).retrieve()) {
            if (info.getLocation().getType() == com.valdara.android.storm.location.database.dao.Location.Type.GPS) {
                gps = info;
            }
        }
        assertNotNull(gps);
        // The stored name comes from the looked-up place for 40.015, -105.27, which must be
        // Boulder, CO.
        assertEquals("Boulder, CO", gps.getLocation().getName());
    }

    @Test
    public void refusedPermissionLeavesGpsUnchosen() {
        LauncherActivity activity = launch(false, LocationManager.NETWORK_PROVIDER);
        RadioButton gpsButton = (RadioButton) activity.findViewById(R.id.gps_location_button);

        gpsButton.performClick();
        // The click must request the permission with the fine-location request code.
        assertEquals(IWelcomeScreenView.PERMISSION_REQUEST_CODE_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestCode);
        // The result is delivered by hand, with the same request code and a denied grant for the
        // one permission.
        activity.onRequestPermissionsResult(IWelcomeScreenView.PERMISSION_REQUEST_CODE_FINE_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});

        // After the denial the GPS button is not checked and no location listener was registered.
        assertFalse(gpsButton.isChecked());
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noFixInDeviceOnlyModeAsksToChangeTheLocationMode() throws Exception {
        // Only the GPS provider is enabled here, which the test name calls device-only mode.
        LauncherActivity activity = launch(true, LocationManager.GPS_PROVIDER);

        activity.findViewById(R.id.gps_location_button).performClick();
        waitFor(() -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        // No fix is delivered; eleven seconds of main-looper time pass, so a delayed step posted
        // there for the missing fix can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        // The screen must start the location source settings for a result, using
        // REQUEST_CODE_CHECK_LOCATION_SETTINGS.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(IWelcomeScreenView.REQUEST_CODE_CHECK_LOCATION_SETTINGS, settings.requestCode);
    }
}
