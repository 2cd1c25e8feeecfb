/*
 * Tests the current-conditions page of the data screen, whose tiles are fragments tagged with
 * their view type as a string, with "1" as the conditions tile. The helpers wait for the station
 * name, scroll the tile list until a tile is on screen, and read a details row by its title. The
 * tests check the station data, the tile order kept after a drag, the alerts page added in front
 * when a place with an alert arrives, and a saved place picked again on the location screen.
 */
package com.valdara.android.storm.ui.cconditions;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;
import com.valdara.android.storm.ui.locationscreen.LocationScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CurrentConditionsScreenFragmentTest {

    /** The clock moves on while the screens wait, so the wind arrow turns. */
    private static final Duration FRAME = Duration.ofMillis(100);

    @After
    public void close() {
        Screens.close();
    }

    /**
     * Package-private so the station info test can reuse it. A name longer than two characters is
     * taken as a real station rather than a short placeholder.
     */
    static ConditionsTileFragment conditionsTile(DataScreenActivity data) throws Exception {
        Screens.waitFor("no station", () -> {
            ConditionsTileFragment tile = (ConditionsTileFragment) data.getSupportFragmentManager().findFragmentByTag("1");
            return tile != null && tile.datasourceName != null && tile.datasourceName.getText().length() > 2;
        });
        return (ConditionsTileFragment) data.getSupportFragmentManager().findFragmentByTag("1");
    }

    /** Scrolls the tiles a finger's stroke at a time until the tile comes into sight. */
    private static <T extends Fragment> T scrollTo(DataScreenActivity data, String tileType) throws Exception {
        RecyclerView tiles = (RecyclerView) data.findViewById(R.id.cconditions_tiles_bar);
        // Each failed check scrolls the list 150 px down, so the wait both polls and scrolls.
        // getGlobalVisibleRect is true as soon as any part of the tile is on screen.
        Screens.waitFor("tile " + tileType + " not in sight", () -> {
            Fragment tile = data.getSupportFragmentManager().findFragmentByTag(tileType);
            boolean shown = tile != null && tile.getView() != null && tile.getView().getGlobalVisibleRect(new Rect());
            if (!shown) {
                tiles.scrollBy(0, 150);
            }
            return shown;
        });
        // The cast is unchecked, so the caller's target type must match the fragment behind the
        // tag.
        return (T) data.getSupportFragmentManager().findFragmentByTag(tileType);
    }

    /** The value of a row of the details tile, found by its title. */
    private static String detail(DetailsTileFragment details, String title) throws Exception {
        // More than one row must be present before the search starts. A title that matches no row
        // returns null, which fails the caller's assertEquals.
        Screens.waitFor("no details rows", () -> details.detailsItems.getChildCount() > 1);
        for (int i = 0; i < details.detailsItems.getChildCount(); i++) {
            View row = details.detailsItems.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.item_title)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.item_value_label)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theTilesShowTheStationsDataAsTheyScrollInAndKeepTheirDraggedOrder() throws Exception {
        Screens.place("Chicago, IL", 41.88, -87.63);
        DataScreenActivity data = Screens.dataScreen(Constants.TAB_TYPE_CURRENT);
        assertEquals("Chicago O'Hare", conditionsTile(data).datasourceName.getText().toString());
        // scrolled down, the details rows and the day in history come into sight
        assertEquals("47°", detail(scrollTo(data, "2"), "Temperature"));
        HistoryTileFragment history = scrollTo(data, "3");
        assertEquals(View.VISIBLE, history.dayInHistoryView.getVisibility());
        RecyclerView tiles = (RecyclerView) data.findViewById(R.id.cconditions_tiles_bar);
        // The view type at position 1 is remembered. Tags equal view types, which is why scrollTo
        // below looks it up with String.valueOf(second).
        int second = tiles.getAdapter().getItemViewType(1);

        ((TilesAdapter) tiles.getAdapter()).onItemMove(0, 1);

        // A freshly opened data screen must show the moved tile first, so the order made by
        // onItemMove(0, 1) has to outlast the screen.
        DataScreenActivity reopened = Screens.dataScreen(Constants.TAB_TYPE_CURRENT);
        RecyclerView reopenedTiles = (RecyclerView) reopened.findViewById(R.id.cconditions_tiles_bar);
        assertEquals(second, reopenedTiles.getAdapter().getItemViewType(0));
        assertEquals("47°", detail(scrollTo(reopened, String.valueOf(second)), "Temperature"));
    }

    @Test
    public void anAlertComingWithAPlacesConditionsPutsItsPageFirstAndTheConditionsStayShown() throws Exception {
        Screens.place("Chicago, IL", 41.88, -87.63);
        DataScreenActivity data = Screens.dataScreen(Constants.TAB_TYPE_CURRENT);
        // Chicago's station is waited for first, so the Seattle check below sees a change and not
        // the first load.
        conditionsTile(data);
        ViewPager pages = (ViewPager) data.findViewById(R.id.data_screen_pager);

        // Seattle's conditions bring its flood advisory: the alerts page joins in front while the wind arrow turns
        Screens.place("Seattle, WA", 47.61, -122.33);
        // Tag "1" is the conditions tile. The wait needs both Seattle's station and an endlessly
        // repeating wind-arrow animation.
        Screens.waitFor("the wind arrow does not swing for Seattle", () -> {
            ConditionsTileFragment tile = (ConditionsTileFragment) data.getSupportFragmentManager().findFragmentByTag("1");
            return tile.datasourceName != null && "Capitol Hill".equals(tile.datasourceName.getText().toString())
                    && tile.windDirectionArrow.getAnimation().getRepeatCount() == Animation.INFINITE;
        });
        assertEquals(data.getString(R.string.tab_header_alert), pages.getAdapter().getPageTitle(0));
        // The current item still carries the conditions title, so the page the user was on stays
        // selected after the alerts page is inserted at index 0.
        assertEquals(data.getString(R.string.tab_header_current), pages.getAdapter().getPageTitle(pages.getCurrentItem()));
    }

    @Test
    public void aPlaceChosenAgainOnTheLocationScreenIsShownWithItsConditions() throws Exception {
        Screens.place("Chicago, IL", 41.88, -87.63);
        DataScreenActivity data = Screens.dataScreen(Constants.TAB_TYPE_CURRENT);
        conditionsTile(data);
        Screens.place("Seattle, WA", 47.61, -122.33);
        // FRAME moves the clock at each step of the wait, so the place change and the arrow's
        // animation can progress.
        Screens.waitFor("no Seattle", FRAME, () -> "Capitol Hill".equals(station(data)));
        Screens.place("Denver, CO", 39.74, -104.99);
        Screens.waitFor("no Denver", FRAME, () -> "Denver International".equals(station(data)));

        // The click makes the data screen start the location screen. The data screen is hidden
        // while that screen is started from the recorded intent.
        data.findViewById(R.id.location_container).performClick();
        Screens.hide(data);
        LocationScreenActivity locations = Screens.start(LocationScreenActivity.class, shadowOf(data).getNextStartedActivity());
        RecyclerView saved = (RecyclerView) locations.findViewById(R.id.searched_locations_bar);
        Screens.row(saved, R.id.location_name, "Seattle, WA").performClick();
        // The location screen finishes after the pick, and only then is the data screen shown
        // again, so it resumes with the chosen place.
        Screens.finished();
        Screens.show(data);

        Screens.waitFor("no Seattle", FRAME, () -> "Capitol Hill".equals(station(data)));
        assertEquals("Seattle, WA", ((TextView) data.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /**
     * Returns null while the tile or its name view does not exist yet, so it can be polled from a
     * wait.
     */
    private static String station(DataScreenActivity data) {
        ConditionsTileFragment tile = (ConditionsTileFragment) data.getSupportFragmentManager().findFragmentByTag("1");
        return tile == null || tile.datasourceName == null ? null : tile.datasourceName.getText().toString();
    }
}
