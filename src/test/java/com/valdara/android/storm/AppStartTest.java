/*
 * Robolectric tests that start the app the way a phone does and check where it lands. launch reads
 * the package's launch intent, loads the named activity class and hands both to Screens.start, so
 * the tests follow the manifest instead of naming the launcher themselves. The later tests first
 * put the app into a prior state: a place chosen, or a location permission and a network provider,
 * before launching. They then follow the intents each screen starts, one screen after another.
 * Screens keeps every activity it starts, and close tears them down after each test so no screen
 * outlives its test.
 */
package com.valdara.android.storm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.events.ApplicationMovedToForegroundEvent;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;
import com.valdara.android.storm.ui.launcher.WelcomeScreenFragment;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.dataproviderlibrary.event.WeatherDetailsSuccessEventImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone does: the manifest's Application, then the activity that answers the
 * launcher's MAIN intent. Prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Screens.close pauses, stops and destroys every started activity in reverse start order and
     * clears the bind-services property, so the next test begins with no live screens.
     */
    @After
    public void close() {
        Screens.close();
    }

    /**
     * Returns the activity even when it finished in onCreate, because Screens.start then destroys
     * it instead of starting it; callers read its started intents either way.
     */
    private static Activity launch() throws Exception {
        StormApp app = (StormApp) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launcher entry, so a renamed launcher needs no
        // change here; asSubclass throws if that entry is not an Activity.
        return Screens.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * The shadow of this service is what lets a test enable providers and later deliver a fix.
     */
    private static LocationManager phone() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Depth-first walk: a TextView gives its text on a new indented line only if it is shown and
     * non-empty; a ViewGroup concatenates its children in order; any other view gives the empty
     * string, because the loop's instanceof check fails at once. A layout holding a shown
     * "Welcome" and a hidden "Skip" gives "\n  Welcome".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.isShown() && ((TextView) view).getText().length() > 0
                    ? "\n  " + ((TextView) view).getText() : "";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void theFirstStartShowsTheWelcomeScreen() throws Exception {
        Activity launcher = launch();
        // findFragmentById returns null when the tile holds no fragment, which would fail at the
        // print below before the assertion is reached.
        Fragment first = ((FragmentActivity) launcher).getSupportFragmentManager().findFragmentById(R.id.first_tile);
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + ", then "
                + launcher.getClass().getSimpleName() + ", showing " + first.getClass().getSimpleName() + ":"
                + texts(first.getView()));

        assertTrue(first instanceof WelcomeScreenFragment);
    }

    @Test
    public void aLaterStartWithAChosenPlaceOpensTheHomeScreen() throws Exception {
        launch();
        // Closing the first launcher before choosing a place makes the second launch a fresh start
        // that sees the stored place.
        Screens.close(); // the first start ends, then a place is chosen
        Screens.place("Boulder, CO", 40.015, -105.27);

        ShadowActivity launcher = shadowOf(launch());
        Intent next = launcher.getNextStartedActivity();

        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so null on the second call means
        // home was asked for only once.
        assertNull("home started twice", launcher.getNextStartedActivity());
        TextView title = (TextView) Screens.start(HomeScreenActivity.class, next).findViewById(R.id.toolbar_title);
        // waitFor idles the main looper for up to 400 rounds of 25 ms, about ten seconds, until
        // the toolbar reads the place.
        Screens.waitFor("no place shown", () -> "Boulder, CO".equals(title.getText().toString()));
        System.out.println("A later start opens HomeScreenActivity, the map of " + title.getText());
    }

    @Test
    public void theWeatherWhereThePhoneIsKeepsRefreshingWhenTheUserComesBackWhileThePhoneIsLocatedAgain() throws Exception {
        // The permission and the enabled network provider let the app's location request register
        // a listener, which Screens.fix waits for before it delivers a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(phone()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        List<String> weather = new ArrayList<>(); // the cities of the weather answers, as they come
        List<ApplicationMovedToForegroundEvent> foreground = new ArrayList<>();
        // Registered before launch so no early answer or foreground event is missed; each weather
        // answer is recorded by its city.
        BusProvider.getUiBus().register(new Object() {
            @Subscribe
            public void onWeather(WeatherDetailsSuccessEventImpl answer) {
                weather.add(answer.getObject().getResponse().getLocation().getCity());
            }

            @Subscribe
            public void onForeground(ApplicationMovedToForegroundEvent event) {
                foreground.add(event);
            }
        });
        Activity launcher = launch();
        launcher.findViewById(R.id.gps_location_button).performClick(); // the first start: "where I am"
        // The fix at Boulder completes the first start's search; the launcher then starts home.
        Screens.fix(40.015, -105.27);
        Screens.waitFor("home not opened", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Screens.finished asserts the launcher is finishing and then pauses, stops and destroys
        // it, as Android would once home is started.
        Screens.finished();
        HomeScreenActivity home = Screens.start(HomeScreenActivity.class, next);
        // The 100 ms step moves the looper clock each round, so work the app posts with a delay
        // can run.
        Screens.waitFor("the app did not come to the foreground", Duration.ofMillis(100), () -> !foreground.isEmpty());

        shadowOf(home).clickMenuItem(R.id.action_gps_location); // locate the phone again,
        // hide pauses and stops home while the location request is pending; show restarts and
        // resumes it before the fix arrives.
        Screens.hide(home); // switch to another app
        Screens.show(home); // and back before the phone is located
        Screens.fix(39.74, -104.99);
        Screens.waitFor("no weather for Denver", () -> weather.contains("Denver"));
        // Clearing after Denver's answer means the next wait passes only on a new answer; a
        // one-minute clock step each round lets timed refreshes fire.
        weather.clear();
        Screens.waitFor("the weather is not refreshed", Duration.ofMinutes(1), () -> !weather.isEmpty());
    }
}
