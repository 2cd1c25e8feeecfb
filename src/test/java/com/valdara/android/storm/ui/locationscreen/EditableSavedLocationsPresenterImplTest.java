/*
 * Checks that reordering, refining and removing places in the editable saved-locations list are
 * written to the location database. Three places are stored through the current-location-info
 * manager, and a fresh location screen lists them. After each presenter action, savedNames rereads
 * the stored order. Refining goes through the refine screen's start-for-result round trip, which
 * the test plays by hand with a nicknamed copy of the place.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.location.database.LocationSQLiteOpenHelperImpl;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.location.database.dao.LocationInfoDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditableSavedLocationsPresenterImplTest {

    /**
     * The saved places in their stored order. The GPS entry has no name until it has a fix; a removed
     * place that a setting still uses stays as a place of another type.
     */
    private static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (LocationInfo info : new LocationInfoDaoImpl(LocationSQLiteOpenHelperImpl
                .getInstance(RuntimeEnvironment.getApplication())).retrieveSavedLocations()) {
            // Only saved-type entries count and the GPS entry is skipped, so the compared lists
            // hold just the searched places.
            if (info.getType() == LocationInfo.SAVED_LOCATION && info.getLocation().getType() != Location.Type.GPS) {
                // A nickname, once set, is listed instead of the place name, which is how the
                // refined Boulder shows up as Home.
                names.add(info.getNickname() != null ? info.getNickname() : info.getLocation().getName());
            }
        }
        return names;
    }

    /**
     * Finds the presenter's entry by its displayed name; throwing AssertionError makes a missing
     * row fail the test here rather than with a null later.
     */
    private static SavedLocation shown(EditableSavedLocationsPresenterImpl presenter, String name) {
        for (SavedLocation location : presenter.savedLocations) {
            if (name.equals(location.getLocationName())) {
                return location;
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    @Test
    public void savedLocationsAreReorderedRefinedAndRemovedInTheDatabase() {
        ICurrentLocationInfoManager manager = ((LocationScreenPresenterImpl) Robolectric
                .buildActivity(LocationScreenActivity.class).setup().get().presenter)
                .getCurrentLocationInfoManager();
        // Latitude is 39 plus the name length, so Aspen lands at 44, Boulder at 46 and Denver at
        // 45, giving each place distinct coordinates.
        for (String name : new String[]{"Aspen", "Boulder", "Denver"}) {
            manager.setCurrentLocationInfo(new LocationInfo(new Location.Builder().setName(name)
                    .setCountry("US").setLatitude(39 + name.length()).setLongitude(-105)
                    .setType(Location.Type.SEARCH).build()));
        }
        LocationScreenActivity activity = Robolectric.buildActivity(LocationScreenActivity.class).setup().get();
        EditableSavedLocationsFragment fragment = (EditableSavedLocationsFragment) activity
                .getSupportFragmentManager().findFragmentByTag("SAVED_LOCATIONS_FRAGMENT");
        EditableSavedLocationsPresenterImpl presenter = (EditableSavedLocationsPresenterImpl) fragment.presenter;
        // the newest place comes first
        assertEquals(Arrays.asList("Denver", "Boulder", "Aspen"), savedNames());
        // each row as tall as its place: the list shows them all at once
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(presenter.savedLocations.size(), fragment.locationsBar.getChildCount());

        // Moving Aspen to position 0 shifts the others down in their existing order: Denver,
        // Boulder, Aspen becomes Aspen, Denver, Boulder.
        presenter.onSavedLocationPositionChanged(shown(presenter, "Aspen"), 0);
        assertEquals(Arrays.asList("Aspen", "Denver", "Boulder"), savedNames());

        presenter.onSavedLocationRefineClicked(shown(presenter, "Boulder"));
        // The presenter starts the refine screen for result; the test takes the place from that
        // intent, nicknames it, and returns it as a successful result without running the refine
        // screen.
        ShadowActivity.IntentForResult refine = shadowOf(activity).getNextStartedActivityForResult();
        LocationInfo refined = refine.intent.getParcelableExtra(RefineLocationActivity.REFINE_LOCATION_KEY);
        refined.setNickname("Home");
        shadowOf(activity).receiveResult(refine.intent, Activity.RESULT_OK,
                new Intent().putExtra(RefineLocationActivity.REFINE_LOCATION_KEY, refined));
        // Boulder keeps its third position; only the name it is listed under changes.
        assertEquals(Arrays.asList("Aspen", "Denver", "Home"), savedNames());

        presenter.onSavedLocationRemoved(shown(presenter, "Denver"));
        assertEquals(Arrays.asList("Aspen", "Home"), savedNames());
    }
}
