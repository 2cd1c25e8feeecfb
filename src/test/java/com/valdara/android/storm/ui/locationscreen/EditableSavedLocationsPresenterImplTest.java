package com.valdara.android.storm.ui.locationscreen;

import android.app.Activity;
import android.content.Intent;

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

    private static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (LocationInfo info : new LocationInfoDaoImpl(LocationSQLiteOpenHelperImpl
                .getInstance(RuntimeEnvironment.getApplication())).retrieveSavedLocations()) {
            names.add(info.getNickname() != null ? info.getNickname() : info.getLocation().getName());
        }
        return names;
    }

    @Test
    public void savedLocationsAreReorderedRefinedAndRemovedInTheDatabase() {
        ICurrentLocationInfoManager manager = ((LocationScreenPresenterImpl) Robolectric
                .buildActivity(LocationScreenActivity.class).setup().get().presenter)
                .getCurrentLocationInfoManager();
        for (String name : new String[]{"Aspen", "Boulder", "Denver"}) {
            manager.setCurrentLocationInfo(new LocationInfo(new Location.Builder().setName(name)
                    .setCountry("US").setLatitude(39 + name.length()).setLongitude(-105)
                    .setType(Location.Type.SEARCH).build()));
        }
        LocationScreenActivity activity = Robolectric.buildActivity(LocationScreenActivity.class).setup().get();
        EditableSavedLocationsPresenterImpl presenter = (EditableSavedLocationsPresenterImpl)
                ((EditableSavedLocationsFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag("SAVED_LOCATIONS_FRAGMENT")).presenter;
        List<SavedLocation> shown = new ArrayList<>(presenter.savedLocations);
        assertEquals(Arrays.asList("Aspen", "Boulder", "Denver"), savedNames());

        presenter.onSavedLocationPositionChanged(shown.get(2), 0);
        assertEquals(Arrays.asList("Denver", "Aspen", "Boulder"), savedNames());

        presenter.onSavedLocationRefineClicked(shown.get(1));
        ShadowActivity.IntentForResult refine = shadowOf(activity).getNextStartedActivityForResult();
        LocationInfo refined = refine.intent.getParcelableExtra(RefineLocationActivity.REFINE_LOCATION_KEY);
        refined.setNickname("Home");
        shadowOf(activity).receiveResult(refine.intent, Activity.RESULT_OK,
                new Intent().putExtra(RefineLocationActivity.REFINE_LOCATION_KEY, refined));
        assertEquals(Arrays.asList("Denver", "Aspen", "Home"), savedNames());

        presenter.onSavedLocationRemoved(shown.get(0));
        assertEquals(Arrays.asList("Denver", "Home"), savedNames());
    }
}
