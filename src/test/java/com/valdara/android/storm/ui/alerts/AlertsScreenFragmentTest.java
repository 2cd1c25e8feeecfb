package com.valdara.android.storm.ui.alerts;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlertsScreenFragmentTest {

    @After
    public void close() {
        Screens.close();
    }

    @Test
    public void theAlertsPageListsTheAlertsOfThePlaceAndOpensOne() throws Exception {
        Screens.place("Seattle, WA", 47.61, -122.33);
        // The home screen loads the data first, so that the data screen opens with its alerts page.
        RecyclerView tabs = (RecyclerView) Screens.start(HomeScreenActivity.class, null).findViewById(R.id.home_tabs_bar);
        Screens.waitFor("no alerts tab", () -> tabs.getAdapter().getItemViewType(0) == 1);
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
