/*
 * Checks that each place in the editable saved-locations list gets a mini forecast for its own
 * coordinates. Three search places are stored through the current-location-info manager of one
 * location screen. A second screen is then built, and its fragment's presenter is polled until at
 * least two shown places carry a forecast icon.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.os.Looper;

import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditableSavedLocationsMiniForecastTest {

    /**
     * Maps each shown place name to its forecast icon, skipping places whose mini forecast has not
     * arrived yet, so the map's size counts the forecasts loaded so far.
     */
    private static Map<String, String> icons(EditableSavedLocationsPresenterImpl presenter) {
        Map<String, String> icons = new HashMap<>();
        for (SavedLocation location : presenter.savedLocations) {
            if (location.getMiniForecast() != null) {
                icons.put(location.getLocationName(), location.getMiniForecast().getWeatherIcon());
            }
        }
        return icons;
    }

    @Test
    public void savedLocationsGetTheMiniForecastOfTheirPlace() throws Exception {
        // The first activity is built only to reach the manager; each place set through it becomes
        // a saved place that the second activity's list then loads.
        ICurrentLocationInfoManager manager = ((LocationScreenPresenterImpl) Robolectric
                .buildActivity(LocationScreenActivity.class).setup().get().presenter)
                .getCurrentLocationInfoManager();
        String[] names = {"Seattle", "Miami", "Oklahoma City"};
        double[][] coordinates = {{47.61, -122.33}, {25.76, -80.19}, {35.39, -97.60}};
        for (int i = 0; i < names.length; i++) {
            manager.setCurrentLocationInfo(new LocationInfo(new Location.Builder().setName(names[i]).setCountry("US")
                    .setLatitude(coordinates[i][0]).setLongitude(coordinates[i][1]).setType(Location.Type.SEARCH).build()));
        }
        EditableSavedLocationsPresenterImpl presenter = (EditableSavedLocationsPresenterImpl)
                ((EditableSavedLocationsFragment) Robolectric.buildActivity(LocationScreenActivity.class).setup().get()
                        .getSupportFragmentManager().findFragmentByTag("SAVED_LOCATIONS_FRAGMENT")).presenter;

        // the current location (the last one set) takes its conditions from the app's weather details
        for (int i = 0; i < 400 && icons(presenter).size() < 2; i++) {
            // At most 400 rounds of 25 ms, about 10 seconds, each letting background work progress
            // and then running whatever it posted to the main looper.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("rain", icons(presenter).get("Seattle"));
        assertEquals("partlycloudy", icons(presenter).get("Miami"));
    }
}
