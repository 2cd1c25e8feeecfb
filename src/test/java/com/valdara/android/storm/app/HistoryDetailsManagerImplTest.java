/*
 * Loads the history for a fixed coordinate through HistoryDetailsManagerImpl. It checks that at
 * least two days arrive, that the first day has 24 observations, and that the last day does not
 * begin in the future.
 */
package com.valdara.android.storm.app;

import android.app.Application;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.adapter.HistoryV2EventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.HistoryDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryDetailsManagerImplTest {

    private final Bus bus = new Bus();

    @Test
    public void theLastDaysOfTheCurrentLocationFillTheHolder() throws Exception {
        DataWait.app();
        List<HistoryDay> days = DataWait.next(new HistoryDetailsManagerImpl(300000L,
                new HistoryV2EventAdapterImpl(bus), bus, DataWait.at(47.61, -122.33)))
                .getHistory().getDays();
        assertTrue(days.size() >= 2);
        assertEquals(24, days.get(0).getObservations().size());
        long lastEpoch = days.get(days.size() - 1).getObservations().get(0).getDate().getEpoch();
        // The epoch is in seconds, so it is multiplied by 1000 to compare it with milliseconds.
        assertTrue(lastEpoch * 1000 <= System.currentTimeMillis());
    }
}
