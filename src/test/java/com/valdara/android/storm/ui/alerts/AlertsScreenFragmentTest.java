package com.valdara.android.storm.ui.alerts;

import android.view.View;

import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlertsScreenFragmentTest {

    @Test
    public void theAlertsPageListsTheAlertsOfThePlaceAndOpensOne() throws Exception {
        Screens.place("Seattle, WA", 47.61, -122.33);
        DataScreenActivity data = Screens.dataScreen(1);
        AlertsScreenFragment page = (AlertsScreenFragment) data.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof AlertsScreenFragment).findFirst().get();
        Screens.waitFor("no alert", () -> page.nwsAlertsRecycleView.getChildCount() == 1);

        page.nwsAlertsRecycleView.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, page.nwsAlertDetailLayout.getVisibility());
        assertEquals("Flood Advisory", page.nwsAlertDescriptionTextView.getText().toString());
    }
}
