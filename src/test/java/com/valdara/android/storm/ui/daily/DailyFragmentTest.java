/*
 * Checks that tapping a day on the daily page of the data screen reveals its summary, after the
 * clock is run for one second.
 */
package com.valdara.android.storm.ui.daily;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {

    @After
    public void close() {
        Screens.close();
    }

    @Test
    public void aDayOfTheDailyPageExpandsToItsDetails() throws Exception {
        Screens.place("Miami, FL", 25.76, -80.19);
        DataScreenActivity data = Screens.dataScreen(Constants.TAB_TYPE_DAILY);
        RecyclerView days = (RecyclerView) data.findViewById(R.id.days_list_recycler_view);
        Screens.waitFor("no days", () -> days.getChildCount() > 0);
        // More than one laid-out row shows that a single day does not fill the list.
        assertTrue("one day fills the list", days.getChildCount() > 1);
        View day = days.getChildAt(0);
        // The summary must start hidden, so the visible check below proves that the tap expanded
        // it.
        assertEquals(View.GONE, day.findViewById(R.id.daily_summary_container).getVisibility());

        day.findViewById(R.id.daily_item_main_view).performClick();
        // A one-second run of the main looper gives the expansion time to complete before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, day.findViewById(R.id.daily_summary_container).getVisibility());
        assertTrue(((TextView) day.findViewById(R.id.day_title)).getText().length() > 0);
    }
}
