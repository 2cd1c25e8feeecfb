/*
 * Drives GpsLocationLoader through Robolectric's location manager. In one test a simulated network
 * fix must come back named by the geolookup, typed as GPS, with the update listener removed. In
 * the other, with both providers off, the loader must report SERVICE_DISABLE.
 */
package com.valdara.android.storm.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.weather.locationlibrary.ILocationCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GpsLocationLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager =
            (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private Location loaded;
    private ILocationCallbacks.ErrorType failure;

    /**
     * The listener only stores the result or the error type in fields, which the tests then read.
     */
    private void load() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GpsLocationLoader loader = new GpsLocationLoader(app, "test-key");
        loader.setOnLocationLoadedListener(new GpsLocationLoader.OnLocationLoadedListener() {
            @Override
            public void onLocationLoaded(Location location) {
                loaded = location;
            }

            @Override
            public void onLoadingLocationFailed(ILocationCallbacks.ErrorType type, String reason) {
                failure = type;
            }
        });
        loader.loadCurrentLocation();
    }

    @Test
    public void fixIsNamedByTheGeolookup() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        load();
        // The time and elapsed-realtime are set so the fix is complete, as Android requires for a
        // reported location.
        android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(40.015);
        fix.setLongitude(-105.27);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);

        // The test polls for up to 200 × 50 ms, about 10 s, and idles the main looper each round
        // so that callbacks posted there can run.
        for (int i = 0; i < 200 && loaded == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Boulder, CO", loaded.getName());
        assertEquals("US", loaded.getCountry());
        assertEquals(Location.Type.GPS, loaded.getType());
        // Once it has a fix, the loader must have unregistered from the location manager.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void locationServicesOffIsReportedAsDisabled() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        load();

        // The failure is asserted straight after load(), without waiting or idling the looper, so
        // the loader must report it while loadCurrentLocation runs.
        assertEquals(ILocationCallbacks.ErrorType.SERVICE_DISABLE, failure);
    }
}
