/*
 * Checks that WeatherStationDetailsManagerImpl, given a point near Oklahoma City, produces a
 * WeatherStationDetails holder with its observation, location, astronomy, forecast and alerts
 * filled in.
 */
package com.valdara.android.storm.app;

import android.app.Application;

import com.valdara.android.weather.dataproviderlibrary.adapter.WeatherDetailsEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Day;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import com.squareup.otto.Bus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherStationDetailsManagerImplTest {

    private final Bus bus = new Bus();

    @Test
    public void detailsOfTheCurrentLocationFillTheHolder() throws Exception {
        WeatherStationDetailsManagerImpl manager = new WeatherStationDetailsManagerImpl(300000L,
                new WeatherDetailsEventAdapterImpl(bus), bus, DataWait.at(35.47, -97.52),
                new ForecastSourceSettingsImpl(DataWait.app(), "test_forecast_source"));

        // Every assertion below reads this one result, taken from the manager through
        // DataWait.next.
        WeatherStationDetails details = DataWait.next(manager);
        assertEquals("KOKC", details.getCurrentObservation().getStation().getId());
        assertEquals("Oklahoma City", details.getResponse().getLocation().getCity());
        // Astronomy must hold exactly ten days.
        assertEquals(10, details.getAstronomy().getDays().size());
        // Index 1 is the second forecast day, so the forecast list needs at least two days; that
        // day must carry 24 hourly entries.
        Day tomorrow = details.getForecast().getDays().get(1);
        assertEquals(24, tomorrow.getHours().size());
        // A strict comparison, so a day whose high equals its low fails.
        assertTrue(tomorrow.getSummary().getHigh() > tomorrow.getSummary().getLow());
        // At least one alert must be present for this location.
        assertFalse(details.getAlerts().isEmpty());
    }
}
