/*
 * Exercises the refine-location screen, opened with a saved place as its intent extra through
 * Screens.start and awaited with Screens.waitFor. One test taps a new point on the map, waits for
 * the name lookup, adds a nickname and checks the place returned as the result. The other pages
 * through the first-start tutorial dialog, leaves with the toolbar icon, and checks that the
 * tutorial stays hidden on the next start.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.location.database.LocationSQLiteOpenHelperImpl;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.location.database.dao.LocationInfoDaoImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefineLocationActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, including failing ones.
        Screens.close();
    }

    /** Opens the refine screen for the saved place, as the saved locations list opens it. */
    private static RefineLocationActivity refine(String name) throws Exception {
        // If no saved place has the name, saved stays null and the screen starts with a null
        // extra; with several matches the last one wins.
        LocationInfo saved = null;
        for (LocationInfo info : new LocationInfoDaoImpl(LocationSQLiteOpenHelperImpl
                .getInstance(RuntimeEnvironment.getApplication())).retrieveSavedLocations()) {
            if (name.equals(info.getLocation().getName())) {
                saved = info;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefineLocationActivity.class)
                .putExtra(RefineLocationActivity.REFINE_LOCATION_KEY, saved);
        RefineLocationActivity activity = Screens.start(RefineLocationActivity.class, intent);
        // Tests touch the map directly, so they wait until the activity's map field is set.
        Screens.waitFor("map ready", () -> activity.map != null);
        return activity;
    }

    /** ButterKnife takes the next click only once the main looper has run. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Returns null when the tutorial fragment is not attached; tests use this to tell that it was
     * dismissed or never shown.
     */
    private static DialogFragment tutorial(RefineLocationActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RefineLocationTutorialFragment.TAG);
    }

    @Test
    public void droppedPinIsNamedByTheLookupAndSavedWithTheNickname() throws Exception {
        Screens.place("Boulder", 40.015, -105.2705);
        RefineLocationActivity activity = refine("Boulder");
        Screens.waitFor("Boulder named", () -> "Boulder, CO".equals(activity.locationName.getText().toString()));

        // Projects the target coordinates to screen pixels and clicks there, so the pin lands on
        // that point of the visible map.
        activity.map.performClick(activity.map.getProjection().toScreenLocation(new LatLng(39.7392, -104.9903)));
        Screens.waitFor("Denver named", () -> "Denver, CO".equals(activity.locationName.getText().toString()));
        activity.nickName.setText("Office");
        click(activity.findViewById(R.id.done_action));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        LocationInfo refined = shadow.getResultIntent().getParcelableExtra(RefineLocationActivity.REFINE_LOCATION_KEY);
        assertEquals("Office", refined.getNickname());
        // The nickname also replaces the location's name, while the zip code and coordinates come
        // from the dropped pin; the coordinates need only match within 0.01 degrees.
        assertEquals("Office", refined.getLocation().getName());
        assertEquals("80202", refined.getLocation().getZipCode());
        assertEquals(39.7392, refined.getLocation().getLatitude(), 0.01);
        assertEquals(-104.9903, refined.getLocation().getLongitude(), 0.01);
    }

    @Test
    public void tutorialShowsOnTheFirstStartOnly() throws Exception {
        Screens.place("Aspen", 39.1911, -106.8175);
        RefineLocationActivity first = refine("Aspen");
        Screens.waitFor("tutorial shown", () -> tutorial(first) != null && tutorial(first).getDialog().isShowing());
        RefineLocationTutorialFragment tutorial = (RefineLocationTutorialFragment) tutorial(first);
        // Right then left moves the pager to page 1 and back to 0; the two further right clicks
        // must end with the fragment gone.
        click(tutorial.rightButton);
        assertEquals(1, tutorial.pager.getCurrentItem());
        click(tutorial.leftButton);
        assertEquals(0, tutorial.pager.getCurrentItem());
        click(tutorial.rightButton);
        click(tutorial.rightButton);
        // Runs the pending removal now so the lookup below sees it.
        first.getSupportFragmentManager().executePendingTransactions();
        assertNull(tutorial(first));
        click(first.findViewById(R.id.toolbar_icon_touchable_area));
        // Leaving through the toolbar icon sets no OK result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());

        // A second start for the same place shows no tutorial, so its first showing must be
        // remembered beyond the first activity.
        RefineLocationActivity second = refine("Aspen");
        second.getSupportFragmentManager().executePendingTransactions();
        assertNull(tutorial(second));
    }
}
