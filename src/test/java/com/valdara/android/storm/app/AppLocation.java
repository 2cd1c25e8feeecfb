package com.valdara.android.storm.app;

import android.os.Looper;

import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the screen tests: the app's location chosen as the location screen chooses it, and waiting for the stand-in. */
public final class AppLocation {

    public static void set(String name, double lat, double lng) {
        ((StormApp) RuntimeEnvironment.getApplication()).getLocationManager().getCurrentLocationInfoManager(1)
                .setCurrentLocationInfo(new LocationInfo(new Location.Builder().setName(name).setCountry("US")
                        .setLatitude(lat).setLongitude(lng).setType(Location.Type.SEARCH).build()));
    }

    /** Runs the main looper (where the stand-in's answers arrive) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
