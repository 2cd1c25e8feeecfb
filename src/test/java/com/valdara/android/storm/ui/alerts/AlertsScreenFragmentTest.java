/*
 * Drives the alerts page of the data screen for places whose data holds alerts. alertsPage sets
 * the place and opens the home screen, and waits until its tab bar shows the alerts tab. It then
 * opens the data screen on that tab and digs the page out of the nested fragments. The tests open
 * a weather-service alert, open the precipitation and lightning alerts on their shared map, and
 * run the clock past the lightning polling interval to see the strikes replaced.
 */
package com.valdara.android.storm.ui.alerts;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertsScreenFragmentTest {

    @After
    public void close() {
        Screens.close();
    }

    /** The alerts page of the data screen, opened after the home screen has loaded the place's data. */
    private static AlertsScreenFragment alertsPage(String place, double lat, double lng) throws Exception {
        Screens.place(place, lat, lng);
        // The data screen is opened only after the home screen's first tab has view type 1, so the
        // place's alerts have loaded before the page is built.
        RecyclerView tabs = (RecyclerView) Screens.start(HomeScreenActivity.class, null).findViewById(R.id.home_tabs_bar);
        Screens.waitFor("no alerts tab", () -> tabs.getAdapter().getItemViewType(0) == 1);
        DataScreenActivity data = Screens.dataScreen(Constants.TAB_TYPE_ALERT);
        // The page sits in a child fragment manager of one of the data screen's fragments, so
        // every child list is searched. get() throws if no page is found.
        return (AlertsScreenFragment) data.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof AlertsScreenFragment).findFirst().get();
    }

    @Test
    public void theAlertsPageListsTheAlertsOfThePlaceAndOpensOne() throws Exception {
        AlertsScreenFragment page = alertsPage("Seattle, WA", 47.61, -122.33);
        // Seattle is expected to have exactly one weather-service alert.
        Screens.waitFor("no alert", () -> page.nwsAlertsRecycleView.getChildCount() == 1);

        page.nwsAlertsRecycleView.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, page.nwsAlertDetailLayout.getVisibility());
        assertEquals("Flood Advisory", page.nwsAlertDescriptionTextView.getText().toString());
    }

    @Test
    public void thePrecipitationAndLightningAlertsOpenTheAlertMapWithTheRadarAndTheStrikes() throws Exception {
        AlertsScreenFragment page = alertsPage("Oklahoma City, OK", 35.47, -97.52);
        RecyclerView alerts = page.precipAlertsRecycleView;
        // The adapter can hold both items before any row is laid out, so the wait also needs
        // laid-out children.
        Screens.waitFor("no precipitation and lightning alerts", () -> alerts.getAdapter().getItemCount() == 2
                && alerts.getChildCount() > 0);
        // Two laid-out children means both alerts show without scrolling.
        assertEquals("one alert fills the list", 2, alerts.getChildCount());
        // A one-element array lets the async callback store the map from inside the lambda.
        GoogleMap[] map = new GoogleMap[1];
        Fragment alertMap = page.getChildFragmentManager().findFragmentById(R.id.map_alert_details_map_fragment);
        ((SupportMapFragment) alertMap.getChildFragmentManager().findFragmentById(R.id.map_fragment))
                .getMapAsync(googleMap -> map[0] = googleMap);
        Screens.waitFor("no map", () -> map[0] != null);

        boolean radar = false, strikes = false;
        // Each row is opened in turn. The OR-accumulation below only needs the radar to show for
        // one alert and the strikes for the other.
        for (int i = 0; i < 2; i++) {
            int index = i;
            alerts.scrollToPosition(i);
            // scrollToPosition does not lay out at once, so the wait repeats until the row has a
            // view holder to click.
            Screens.waitFor("not shown", () -> alerts.findViewHolderForAdapterPosition(index) != null);
            alerts.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(View.VISIBLE, page.mapAlertDetailsLayout.getVisibility());
            // Either markers or a tile overlay with tiles ends the wait, since which one appears
            // depends on the alert opened.
            Screens.waitFor("nothing on the alert map", () -> !map[0].getMarkers().isEmpty()
                    || map[0].getTileOverlays().stream().anyMatch(overlay -> !overlay.getTiles().isEmpty()));
            radar |= !map[0].getTileOverlays().isEmpty();
            strikes |= !map[0].getMarkers().isEmpty();
            // Going back, and waiting until the list is visible again, puts the page in list state
            // before the next row is clicked.
            page.onBackPressed();
            Screens.waitFor("the list", () -> page.listLayout.getVisibility() == View.VISIBLE);
        }
        assertTrue(radar && strikes);
    }

    @Test
    public void theLightningAlertMapLoadsTheStrikesAgainAfterFiveMinutes() throws Exception {
        AlertsScreenFragment page = alertsPage("Del City, OK", 35.44, -97.44);
        RecyclerView alerts = page.precipAlertsRecycleView;
        Screens.waitFor("no precipitation and lightning alerts", () -> alerts.getAdapter().getItemCount() == 2);
        // The lightning row is picked by its description text, not by position.
        Screens.row(alerts, R.id.description, page.getString(R.string.lightning_alert_description)).performClick();
        AlertMapPresenterImpl presenter = (AlertMapPresenterImpl) ((AlertMapFragmentImpl) page.getChildFragmentManager()
                .findFragmentById(R.id.map_alert_details_map_fragment)).presenter;
        Screens.waitFor("no strikes on the alert map",
                () -> presenter.getData() != null && presenter.getData().hasAlert());
        // The data is kept by reference, so the later wait can tell a reload by identity.
        LightningAlertInfo shown = presenter.getData();

        // the lightning overlay polls every 300 s (overlays_config.json)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        Screens.waitFor("the strikes were not loaded again", () -> presenter.getData() != shown);
        assertTrue(presenter.getData().hasAlert());
    }
}
