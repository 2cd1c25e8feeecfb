package com.valdara.android.weather.maplibrary.util;

import android.graphics.PointF;

import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;

/**
 * Spherical (web) Mercator math. World coordinates are normalized: x and y run from 0 to 1,
 * x eastwards from longitude -180, y southwards from the north edge (latitude ~85.05).
 */
public final class MercatorProjectionUtils {

    public static final double EARTH_RADIUS_METERS = 6378137.0;

    /**
     * The latitude where the square Mercator world ends. latitudeToY gives 0 here and 1 at its
     * negative.
     */
    public static final double MAX_LATITUDE = 85.05112878;

    private MercatorProjectionUtils() {
    }

    public static double longitudeToX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    public static double latitudeToY(double latitude) {
        // Clamping keeps tan finite at the poles. For example, latitude 90 gives y 0, the same as
        // 85.05, and latitude 0 gives 0.5.
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    public static double xToLongitude(double x) {
        return x * 360.0 - 180.0;
    }

    public static double yToLatitude(double y) {
        // This is the inverse of latitudeToY. y is not clamped, so values outside 0 to 1 give
        // latitudes beyond MAX_LATITUDE.
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
    }

    /** Sets result to the point that lies the given meters north and east of the start point. */
    public static GEOPoint getDistancedGeoPointByMetersOffset(double latitude, double longitude,
                                                              double northMeters, double eastMeters,
                                                              GEOPoint result) {
        // Flat offsets on a sphere of EARTH_RADIUS_METERS. 1000 m north adds about 0.009 degrees.
        // At latitude 60, 1000 m east adds about 0.018, because the east step divides by
        // cos(latitude). That step grows as latitude nears ±90.
        double lat = latitude + Math.toDegrees(northMeters / EARTH_RADIUS_METERS);
        double lng = longitude + Math.toDegrees(eastMeters
                / (EARTH_RADIUS_METERS * Math.cos(Math.toRadians(latitude))));
        return result.init(lat, lng);
    }

    /** Great-circle (haversine) distance. */
    public static double getDistanceMeters(GEOPoint from, GEOPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        // Rounding can push sqrt(a) slightly above 1 for nearly antipodal points; the min keeps
        // asin defined.
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Ground length of a horizontal run of pixels at the point's latitude under the projection. */
    public static float getMetersFromPixels(int pixels, MapProjection projection, GEOPoint at) {
        // Shifts the point by pixels to the right on screen and converts the longitude change to
        // meters at the point's latitude. Negative pixels give the same length as positive ones.
        PointF screen = new PointF();
        projection.toScreenCoordinates(at, screen);
        screen.x += pixels;
        GEOPoint shifted = GEOPoint.getInstance();
        try {
            projection.toGeoCoordinates(screen, shifted);
            double dLng = Math.toRadians(shifted.getLongitude() - at.getLongitude());
            return (float) Math.abs(dLng * EARTH_RADIUS_METERS * Math.cos(Math.toRadians(at.getLatitude())));
        } finally {
            // shifted is restored even when the projection throws.
            shifted.restore();
        }
    }
}
