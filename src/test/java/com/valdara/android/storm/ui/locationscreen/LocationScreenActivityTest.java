/*
 * Drives the location screen's search. A query is typed, the test waits until the suggestions list
 * becomes visible, and the list is laid out at a fixed size. Picking a suggestion starts the
 * refine screen for result; returning that place unchanged with RESULT_OK must finish the screen
 * and leave it as the only saved non-GPS place. Clearing the query must hide the suggestions and
 * show the saved-locations container again.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.location.database.LocationSQLiteOpenHelperImpl;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.location.database.dao.LocationInfoDaoImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationScreenActivityTest {

    private LocationScreenActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LocationScreenActivity.class).setup().get();
    }

    /**
     * Polls up to 200 rounds of 50 ms, about 10 seconds, idling the main looper each round so
     * posted results are applied; the final assert fails the test if suggestions never appear.
     */
    private void search(String text) throws Exception {
        activity.searchView.setQuery(text, false);
        Callable<Boolean> shown = () -> activity.suggestionsList.getVisibility() == View.VISIBLE;
        for (int i = 0; i < 200 && !shown.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.call());
    }

    /**
     * Measures and lays out the list at exactly 480 by 800 pixels so its rows exist as children
     * and can be read or clicked.
     */
    private RecyclerView laidOutSuggestions() {
        RecyclerView list = activity.suggestionsList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void searchFindsTheTypedPlaceAndSavesIt() throws Exception {
        search("Boul");
        RecyclerView list = laidOutSuggestions();
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.location_name)).getText().toString();
        assertEquals("Boulder, CO", name);

        // Clicking the first row must open the refine screen with the refine request code.
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult refine = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ILocationScreenView.REQUEST_CODE_REFINE_LOCATION, refine.requestCode);
        LocationInfo place = refine.intent.getParcelableExtra(RefineLocationActivity.REFINE_LOCATION_KEY);
        // Sending back the same place unchanged accepts the suggestion as it is.
        shadowOf(activity).receiveResult(refine.intent, Activity.RESULT_OK,
                new Intent().putExtra(RefineLocationActivity.REFINE_LOCATION_KEY, place));

        assertTrue(activity.isFinishing());
        List<String> saved = new ArrayList<>();
        for (LocationInfo info : new LocationInfoDaoImpl(LocationSQLiteOpenHelperImpl
                .getInstance(RuntimeEnvironment.getApplication())).retrieveSavedLocations()) {
            if (info.getLocation().getType() != Location.Type.GPS) { // the GPS entry is always there
                saved.add(info.getLocation().getName());
            }
        }
        assertEquals(Collections.singletonList(name), saved);
    }

    @Test
    public void searchShowsEveryMatchAtOnceAndAnEmptyOneShowsTheSavedLocationsAgain() throws Exception {
        search("San");
        RecyclerView list = laidOutSuggestions();
        assertTrue(list.getAdapter().getItemCount() > 1);
        // Child count equals item count only when every match fits in the 800-pixel height at
        // once.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());

        // No waiting follows: the visibility change must happen at once.
        activity.searchView.setQuery("", false);

        assertEquals(View.GONE, activity.suggestionsList.getVisibility());
        assertEquals(View.VISIBLE, activity.locationsFragmentPlaceHolder.getVisibility());
    }
}
