/*
 * Exercises LocationInfoDaoImpl against a real SQLite database from LocationSQLiteOpenHelperImpl.
 * The tests cover a round trip of a saved location with its station, the in-place update of the
 * GPS entry together with the order of retrieve, and removal of an entry along with its location
 * and station rows. Each test starts from a newly built helper. LocationDaoImpl and
 * WeatherStationDaoImpl are created on that same helper so they see the rows the DAO wrote.
 */
package com.valdara.android.storm.location.database.dao;

import android.app.Application;

import com.valdara.android.storm.location.database.LocationSQLiteOpenHelperImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationInfoDaoImplTest {

    private LocationSQLiteOpenHelperImpl helper;
    private LocationInfoDaoImpl dao;

    @Before
    public void setUp() throws Exception {
        // The helper is a process-wide singleton; each test gets one on its own application.
        Field instance = LocationSQLiteOpenHelperImpl.class.getDeclaredField("instance");
        // The static field is private, so reflection must open it before it can be cleared.
        // Setting it to null makes getInstance build a new helper on the current test's
        // application.
        instance.setAccessible(true);
        instance.set(null, null);
        helper = LocationSQLiteOpenHelperImpl.getInstance(RuntimeEnvironment.getApplication());
        dao = new LocationInfoDaoImpl(helper);
    }

    /**
     * Country and zip are fixed, so the places built here differ only in name, coordinates and
     * type.
     */
    private static Location place(String name, double lat, double lon, Location.Type type) {
        return new Location.Builder().setName(name).setCountry("US").setZipCode("80302")
                .setLatitude(lat).setLongitude(lon).setType(type).build();
    }

    @Test
    public void savedLocationReadsBackWithItsStation() {
        WeatherStation station = new WeatherStation("KCOBOULD12", "Table Mesa",
                WeatherStation.Type.PERSONAL_WEATHER_STATION, 39.98, -105.25);
        LocationInfo info = new LocationInfo(place("Boulder, CO", 40.015, -105.27, Location.Type.SEARCH), station);
        info.setNickname("Home");

        // persist returns the id that retrieve(int) takes back.
        int id = dao.persist(info);
        LocationInfo read = dao.retrieve(id);

        assertEquals("Home", read.getNickname());
        // Giving a station when the info is built must be stored as the SPECIFIED_STATION
        // strategy.
        assertEquals(LocationInfo.SPECIFIED_STATION, read.getStationStrategy());
        assertEquals(info.getLocation(), read.getLocation());
        assertEquals("KCOBOULD12", read.getWeatherStation().getStationId());
        assertEquals(WeatherStation.Type.PERSONAL_WEATHER_STATION, read.getWeatherStation().getType());
    }

    @Test
    public void gpsPlaceholderIsUpdatedInPlaceAndNewestComesFirst() throws Exception {
        // The GPS entry starts with only its type set: no name and no coordinates.
        LocationInfo gps = new LocationInfo(new Location.Builder().setType(Location.Type.GPS).build());
        int gpsId = dao.persist(gps);
        // The sleeps put the writes apart in time, so the order that retrieve returns can be
        // checked.
        Thread.sleep(5);
        dao.persist(new LocationInfo(place("Denver, CO", 39.74, -104.99, Location.Type.SEARCH)));
        Thread.sleep(5);

        gps.getLocation().setName("Current location");
        gps.getLocation().setLatitude(40.0);
        gps.getLocation().setLongitude(-105.0);
        // Persisting the same GPS object again must return its first id, so its row is updated
        // rather than a third entry being added.
        assertEquals(gpsId, dao.persist(gps));

        List<LocationInfo> all = dao.retrieve();
        assertEquals(2, all.size());
        // The GPS entry was written first but updated last, and it must come first, ahead of
        // Denver.
        assertEquals(gpsId, all.get(0).getId());
        assertEquals(Location.Type.GPS, all.get(0).getLocation().getType());
        assertEquals(40.0, all.get(0).getLocation().getLatitude(), 0);
        assertEquals("Denver, CO", all.get(1).getLocation().getName());
        // Only two location rows exist, so the update left no old GPS location row behind.
        assertEquals(2, new LocationDaoImpl(helper).retrieve().size());
    }

    @Test
    public void removeDeletesInfoWithItsLocationAndStation() {
        LocationInfo info = new LocationInfo(place("Aspen, CO", 39.19, -106.82, Location.Type.SEARCH),
                new WeatherStation("KASE", "Aspen", WeatherStation.Type.AIRPORT_WEATHER_STATION, 39.22, -106.87));
        int id = dao.persist(info);

        dao.remove(info);

        assertNull(dao.retrieve(id));
        // remove must also delete the linked location and station rows; each table is checked
        // empty through its own DAO.
        assertTrue(new LocationDaoImpl(helper).retrieve().isEmpty());
        assertTrue(new WeatherStationDaoImpl(helper).retrieve().isEmpty());
    }
}
