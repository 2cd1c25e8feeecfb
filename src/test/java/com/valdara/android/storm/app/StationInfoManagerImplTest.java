/*
 * Checks that a StationInfoManagerImpl built on a WeatherStationDetailsManagerImpl yields station
 * info for the point the details manager is given. Both managers and both adapters are built on
 * the same Bus instance.
 */
package com.valdara.android.storm.app;

import android.app.Application;

import com.valdara.android.weather.dataproviderlibrary.adapter.StationInfoWeatherDetailsEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.adapter.WeatherDetailsEventAdapterImpl;

import com.squareup.otto.Bus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StationInfoManagerImplTest {

    /**
     * A new Bus for each test instance, handed to both managers and both adapters.
     */
    private final Bus bus = new Bus();

    /** Both managers chained as StormApp makes them: the station of the details gets its info. */
    private StationInfoManagerImpl stationInfoAt(double lat, double lng) {
        WeatherStationDetailsManagerImpl details = new WeatherStationDetailsManagerImpl(300000L,
                new WeatherDetailsEventAdapterImpl(bus), bus, DataWait.at(lat, lng),
                new ForecastSourceSettingsImpl(DataWait.app(), "test_forecast_source"));
        // The details manager is built first and passed in as the station info manager's source.
        return new StationInfoManagerImpl(300000L, new StationInfoWeatherDetailsEventAdapterImpl(bus),
                bus, details);
    }

    @Test
    public void theCurrentStationGetsItsIdentity() throws Exception {
        // The point 37.76, -122.41 must lead to a station whose identity has the neighborhood
        // Mission District.
        assertEquals("Mission District", DataWait.next(stationInfoAt(37.76, -122.41)).getPwsidentity().getNeighborhood());
    }
}
