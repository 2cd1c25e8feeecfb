/*
 * Tests DailyAlmanacDataManagerImpl against the configured sun API. One test loads today's almanac
 * for a fixed coordinate and checks that its temperatures are consistent. The other test points
 * the manager at an unreachable authority and expects the data to be cleared and exactly one
 * failure to be reported.
 */
package com.valdara.android.storm.app;

import android.app.Application;

import com.valdara.android.storm.app.config.SunApiConfig;
import com.valdara.android.weather.dataproviderlibrary.adapter.sun.DailyAlmanacLocationBasedEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacSummary;

import com.squareup.otto.Bus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyAlmanacDataManagerImplTest {

    private final Bus bus = new Bus();

    private final SunApiConfig sun = new SunApiConfig();

    /**
     * DataWait.app initialises the Volley queue before the manager is built, and the location
     * holder already holds 39.74, -104.99.
     */
    private DailyAlmanacDataManagerImpl managerOn(String authority) {
        DataWait.app();
        return new DailyAlmanacDataManagerImpl(300000L, sun.getApiUrlScheme(), authority, sun.getApiVersion(),
                sun.getApiKey(), bus, new DailyAlmanacLocationBasedEventAdapter(bus),
                DataWait.at(39.74, -104.99));
    }

    @Test
    public void todaysAlmanacOfTheCurrentLocationFillsTheHolder() throws Exception {
        DailyAlmanacSummary today = DataWait.next(managerOn(sun.getApiUrlAuthority())).getSummaries().get(0);
        assertTrue(today.getAvgHighTemperature() > today.getAvgLowTemperature());
        assertTrue(today.getRecordHighTemperature() > today.getAvgHighTemperature());
        assertTrue(today.getRecordLowYear() > 1800);
    }

    @Test
    public void aServerThatIsDownClearsTheAlmanac() throws Exception {
        // Only the authority differs from the first test, so the load fails at connection.
        DailyAlmanacDataManagerImpl manager = managerOn("127.0.0.1:9");
        // A one-element array lets the anonymous listener count the failures, because it can only
        // capture effectively final locals.
        int[] failures = {0};
        manager.addDataLoadingListener(new ILoadableDataHolder.IDataLoadingListener() {
            @Override
            public void onDataLoadingStarted() {
            }

            @Override
            public void onDataLoadingFailed() {
                failures[0]++;
            }
        });
        // DataWait.next returns the first value announced after it subscribes, so null here means
        // the holder was cleared.
        assertNull(DataWait.next(manager));
        assertEquals(1, failures[0]);
    }
}
