package com.valdara.android.storm.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.ads.targeting.AdTargetingService;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the screen tests: the app's location chosen as the location screen chooses it, the data screen
 * opened at a tab as the home screen opens it, and waiting for the stand-in's answers. A test takes a
 * place of its own: the location database outlives the app of a test. The screens a test starts are
 * closed after it ({@link #close}), so that none of them hears the buses of the next test.
 */
public final class Screens {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Robolectric's switch for binding services as the system does. */
    private static final String BIND_REAL_SERVICES = "robolectric.bindRealServices";

    /**
     * Starts the screen as Android does: one that finishes itself in onCreate is destroyed without being started.
     * The ad targeting service is not bound here (see {@link #dataScreenWithAds}).
     */
    public static <T extends Activity> T start(Class<T> activity, Intent intent) throws Exception {
        shadowOf(app()).declareComponentUnbindable(new ComponentName(app(), AdTargetingService.class));
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).create();
        if (controller.get().isFinishing()) {
            controller.destroy();
        } else {
            started.add(controller.start().postCreate(null).resume().visible());
        }
        return controller.get();
    }

    /** The back key on the screen started last: it finishes, and Android closes it. */
    public static void back() {
        started.get(started.size() - 1).get().onBackPressed();
        finished();
    }

    /** The screen started last has finished, and Android closes it. */
    public static void finished() {
        ActivityController<?> last = started.remove(started.size() - 1);
        assertTrue("did not finish " + last.get(), last.get().isFinishing());
        last.pause().stop().destroy();
    }

    /**
     * The data screen opened at a tab with ads, as the home screen opens it, up to resumed. The ad
     * targeting service is bound as the system binds it: created when bound, its own binder handed
     * to the screen, destroyed when the last screen unbinds. The clock stands still until the test
     * moves it ({@link #waitFor(String, Duration, BooleanSupplier)}).
     */
    public static DataScreenActivity dataScreenWithAds(int tabType) {
        System.setProperty(BIND_REAL_SERVICES, "true");
        app().getTabsNavigationStateHolder().setCurrentTabType(tabType);
        ActivityController<DataScreenActivity> controller = Robolectric.buildActivity(DataScreenActivity.class,
                new Intent(app(), DataScreenActivity.class).putExtra(DataScreenActivity.EXTRA_ADS_ENABLED, true));
        started.add(controller.create().start().postCreate(null).resume());
        return controller.get();
    }

    public static void close() {
        Collections.reverse(started);
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        System.clearProperty(BIND_REAL_SERVICES);
    }

    /** The activity goes behind another one, as when that one is started over it. */
    public static void hide(Activity activity) {
        controller(activity).pause().stop();
    }

    /** The activity comes back, as when the one over it is closed. */
    public static void show(Activity activity) {
        controller(activity).restart().resume();
    }

    /** The activity is built again from its saved state, as when the phone is turned. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn(T activity) {
        return (T) controller(activity).recreate().get();
    }

    private static ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException(activity + " was not started here");
    }

    private static StormApp app() {
        return (StormApp) RuntimeEnvironment.getApplication();
    }

    public static void place(String name, double lat, double lng) {
        place(name, null, lat, lng);
    }

    public static void place(String name, String zip, double lat, double lng) {
        app().getLocationManager().getCurrentLocationInfoManager(ILocationManager.APP_LOCATION)
                .setCurrentLocationInfo(new LocationInfo(new Location.Builder().setName(name).setCountry("US")
                        .setZipCode(zip).setLatitude(lat).setLongitude(lng).setType(Location.Type.SEARCH).build()));
    }

    public static DataScreenActivity dataScreen(int tabType) throws Exception {
        app().getTabsNavigationStateHolder().setCurrentTabType(tabType);
        return start(DataScreenActivity.class, null);
    }

    /** The row of a list at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list whose label (the TextView with the id) reads the text. */
    public static View row(RecyclerView list, int labelId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView label = (TextView) row(list, i).findViewById(labelId);
            if (label != null && label.getText().toString().equals(text)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The phone finds where it is (a network fix), once the app asks. */
    public static void fix(double lat, double lng) throws InterruptedException {
        LocationManager phone = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        waitFor("not located", () -> !shadowOf(phone).getLocationUpdateListeners().isEmpty());
        android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(phone).simulateLocation(fix);
    }

    /** Runs the main looper (where the stand-in's answers arrive) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, Duration.ZERO, condition);
    }

    /** As {@link #waitFor(String, BooleanSupplier)}, the clock moving on by the step each round. */
    public static void waitFor(String what, Duration step, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
