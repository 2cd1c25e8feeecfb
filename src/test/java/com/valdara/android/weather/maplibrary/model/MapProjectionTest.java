/*
 * Round-trips points through MapProjection between geographic and screen coordinates, and checks
 * MercatorProjectionUtils distances at 60 degrees latitude. Points, bounds and projections come
 * from getInstance().init. The conversions write into a PointF or GEOPoint passed by the caller
 * rather than returning new ones.
 */
package com.valdara.android.weather.maplibrary.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.PointF;

import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapProjectionTest {

    @Test
    public void geoPointsRoundTripThroughScreenPixels() {
        MapProjection projection = MapProjection.getInstance()
                .init(1000, GEOBounds.getInstance().init(-125, 50, -65, 24));
        PointF screen = new PointF();
        // The point at the bounds' eastern longitude, -65, lands at x = 1000, the width given to
        // init.
        projection.toScreenCoordinates(GEOPoint.getInstance().init(24, -65), screen);
        assertEquals(1000, screen.x, 0.01);

        projection.toScreenCoordinates(GEOPoint.getInstance().init(40.7, -74.0), screen);
        GEOPoint back = GEOPoint.getInstance();
        projection.toGeoCoordinates(screen, back);
        // A tolerance of 1e-6 degrees means toGeoCoordinates must undo toScreenCoordinates almost
        // exactly.
        assertEquals(40.7, back.getLatitude(), 1e-6);
        assertEquals(-74.0, back.getLongitude(), 1e-6);
    }

    @Test
    public void metersOffsetsMatchDistancesAtHighLatitude() {
        GEOPoint start = GEOPoint.getInstance().init(60, 10);
        // The point 10000 m from start by these offsets must measure 10000 m within 1 m by
        // getDistanceMeters.
        GEOPoint east = MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(60, 10, 0, 10000,
                GEOPoint.getInstance());
        assertEquals(10000, MercatorProjectionUtils.getDistanceMeters(start, east), 1);

        // A pixel spans half as many meters at 60 degrees as at the equator.
        MapProjection projection = MapProjection.getInstance().init(360, GEOBounds.getInstance().init(-180, 80, 180, -80));
        // In a 360 px projection of the world, meters per pixel shrink with cos(latitude). cos 60°
        // = 0.5, so one pixel at latitude 60 spans half the meters it spans at latitude 0, within
        // 1 m.
        assertEquals(MercatorProjectionUtils.getMetersFromPixels(1, projection, GEOPoint.getInstance().init(0, 10)) / 2,
                MercatorProjectionUtils.getMetersFromPixels(1, projection, start), 1);
    }
}
