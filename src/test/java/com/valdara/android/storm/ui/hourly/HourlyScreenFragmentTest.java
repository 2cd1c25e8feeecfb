/*
 * Checks with Robolectric that the hourly data screen, for a place east of Greenwich, shows a day
 * header first, then forecast rows and at least two sunrise or sunset rows. Screens sets the place
 * and opens the data screen on the hourly tab. The test waits until the adapter holds more than a
 * day of items and some rows are laid out, then reads the view type at every position.
 */
package com.valdara.android.storm.ui.hourly;

import android.support.v7.widget.RecyclerView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HourlyScreenFragmentTest {

    /**
     * Runs after every test so that screens opened through Screens don't carry over into the next
     * test.
     */
    @After
    public void close() {
        Screens.close();
    }

    @Test
    public void theHourlyPageShowsHoursUnderDayHeadersWithTheSunRows() throws Exception {
        // east of Greenwich: each day's sunrise and sunset fall in that local day's hours
        Screens.place("Sydney, Australia", -33.87, 151.21);
        DataScreenActivity data = Screens.dataScreen(Constants.TAB_TYPE_HOURLY);
        RecyclerView hours = (RecyclerView) data.findViewById(R.id.hourly_items);
        // More than 24 items means more than one day's hours are loaded; also requiring laid-out
        // children makes the row check below meaningful.
        Screens.waitFor("no hours", () -> hours.getAdapter() != null && hours.getAdapter().getItemCount() > 24
                && hours.getChildCount() > 0);
        // More than one child shows that a single row doesn't fill the whole list.
        assertTrue("one row fills the list", hours.getChildCount() > 1);

        List<Integer> types = new ArrayList<>();
        // Reads types through the adapter rather than the children, so off-screen sun rows count
        // too.
        for (int i = 0; i < hours.getAdapter().getItemCount(); i++) {
            types.add(hours.getAdapter().getItemViewType(i));
        }
        assertEquals(AbstractHourlyScreenItem.HEADER, hours.getAdapter().getItemViewType(0));
        assertTrue(types.contains(AbstractHourlyScreenItem.FORECAST));
        // tomorrow is shown whole: its sunrise and its sunset at least
        assertTrue(Collections.frequency(types, AbstractHourlyScreenItem.SUN_PHASE) >= 2);
    }
}
