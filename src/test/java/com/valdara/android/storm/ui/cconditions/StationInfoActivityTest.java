package com.valdara.android.storm.ui.cconditions;

import android.content.Intent;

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
        Screens.place("San Jose, CA", 37.34, -121.89);
        DataScreenActivity data = Screens.dataScreen(2);
        CurrentConditionsScreenFragmentTest.conditionsTile(data).stationInfoIcon.performClick();
        Intent intent = shadowOf(data).getNextStartedActivity();

        StationInfoActivity info = Screens.start(StationInfoActivity.class, intent);
        Screens.waitFor("no station info", () -> info.stationName.getText().toString().equals("KCASANJO17"));
        assertEquals("Willow Glen", info.neighborhoodName.getText().toString());
    }
}
