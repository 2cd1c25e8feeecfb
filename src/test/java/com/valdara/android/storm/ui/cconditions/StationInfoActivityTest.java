/*
 * Opens the station info screen from the conditions tile's info icon, using the intent the data
 * screen started, and checks the station it shows for a neighbourhood station and an airport
 * station.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Intent;

import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationInfoActivityTest {

    @After
    public void close() {
        Screens.close();
    }

    @Test
    public void theStationInfoOfTheConditionsTileShowsItsStation() throws Exception {
        assertEquals("Willow Glen", stationInfo("San Jose, CA", 37.34, -121.89, "KCASANJO17")
                .neighborhoodName.getText().toString());
        // an airport station: its own details, not those of a personal station near it
        assertEquals("ASOS", stationInfo("Aspen, CO", 39.19, -106.82, "KDEN").hardware.getText().toString());
    }

    private static StationInfoActivity stationInfo(String place, double lat, double lng, String station)
            throws Exception {
        Screens.place(place, lat, lng);
        DataScreenActivity data = Screens.dataScreen(Constants.TAB_TYPE_CURRENT);
        // conditionsTile waits until a station is shown, so the click opens info for a loaded
        // station.
        CurrentConditionsScreenFragmentTest.conditionsTile(data).stationInfoIcon.performClick();
        Intent intent = shadowOf(data).getNextStartedActivity();

        StationInfoActivity info = Screens.start(StationInfoActivity.class, intent);
        // The screen loads its data asynchronously, so the wait holds until the shown station id
        // equals the one expected.
        Screens.waitFor("no station info for " + station, () -> info.stationName.getText().toString().equals(station));
        return info;
    }
}
