/*
 * Holds small shared helpers: the wall-clock time, a hex SHA-1 digest of a string, and the
 * on-screen pixel distance between two single-point objects. The distance is measured in Mercator
 * world coordinates, then scaled by the world size in pixels at the target object's zoom level and
 * the screen density.
 */
package com.valdara.android.weather.maplibrary.commons;

import android.content.Context;

import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;
import com.valdara.android.weather.maplibrary.util.TileUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ServiceUtils {

    private ServiceUtils() {
    }

    public static long getCurrentTimeMs() {
        // This is wall-clock time, so it can jump when the user or the network changes the device
        // clock.
        return System.currentTimeMillis();
    }

    /** Lowercase hex SHA-1 of the UTF-8 bytes. */
    public static String getSHA1Str(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x keeps the
                // leading zero, so a digest of 20 bytes always gives 40 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is a required algorithm on Java platforms, so this is not expected to happen;
            // it is rethrown unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screen distance in pixels (density-independent tiles of 256 dp) between two single-point
     * objects at the zoom level of the second; Integer.MAX_VALUE when either has no single point.
     */
    public static int calculatePixelDistance(Context context, GeoObject from, GeoObject to) {
        if (!from.isSinglePointGeoObject() || !to.isSinglePointGeoObject()) {
            return Integer.MAX_VALUE;
        }
        GEOPoint a = from.asSinglePointGeoObject().getPosition();
        GEOPoint b = to.asSinglePointGeoObject().getPosition();
        // The world width in physical pixels; for example, zoom 3 at density 2 gives 256 * 8 * 2 =
        // 4096 px.
        double worldSize = TileUtils.TILE_SIZE * Math.pow(2, to.getZoomLevel())
                * context.getResources().getDisplayMetrics().density;
        // With x measured in world widths, the later min(dx, 1 - dx) takes the shorter way around
        // the antimeridian; for example, dx 0.9 becomes 0.1.
        double dx = Math.abs(MercatorProjectionUtils.longitudeToX(a.getLongitude())
                - MercatorProjectionUtils.longitudeToX(b.getLongitude()));
        double dy = MercatorProjectionUtils.latitudeToY(a.getLatitude())
                - MercatorProjectionUtils.latitudeToY(b.getLatitude());
        // For example, a world distance of 0.01 at a world size of 4096 px gives 40 px; the result
        // is capped at Integer.MAX_VALUE before the cast.
        return (int) Math.min(Integer.MAX_VALUE, Math.hypot(Math.min(dx, 1 - dx), dy) * worldSize);
    }
}
