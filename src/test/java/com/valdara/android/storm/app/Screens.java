package com.valdara.android.storm.app;

import android.content.ComponentName;
import android.os.Looper;

import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.ads.targeting.AdTargetingService;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the screen tests: the app's location chosen as the location screen chooses it, the data screen
 * opened at a tab as the home screen opens it, and waiting for the stand-in's answers. A test takes a
 * place of its own: the location database outlives the app of a test.
 */
public final class Screens {

    private static StormApp app() {
        return (StormApp) RuntimeEnvironment.getApplication();
    }

    public static void place(String name, double lat, double lng) {
        app().getLocationManager().getCurrentLocationInfoManager(1)
                .setCurrentLocationInfo(new LocationInfo(new Location.Builder().setName(name).setCountry("US")
                        .setLatitude(lat).setLongitude(lng).setType(Location.Type.SEARCH).build()));
    }

    /** The ad targeting service is not bound in these tests. */
    public static DataScreenActivity dataScreen(int tabType) {
        app().getTabsNavigationStateHolder().setCurrentTabType(tabType);
        shadowOf(app()).declareComponentUnbindable(new ComponentName(app(), AdTargetingService.class));
        return Robolectric.buildActivity(DataScreenActivity.class).setup().get();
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
