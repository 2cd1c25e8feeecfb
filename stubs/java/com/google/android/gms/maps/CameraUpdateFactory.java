/* Stand-in for Google Maps (Play services), which is not served for support-library code: keeps what the app sets. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(map -> new CameraPosition(latLng, zoom, 0, 0));
    }

    /** The highest zoom at which the bounds, with padding pixels on each side, fit the map view. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> {
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            if (east < west) {
                east += 1;
            }
            double north = Projection.y(bounds.northeast.latitude);
            double south = Projection.y(bounds.southwest.latitude);
            // Before layout this gives a tiny zoom; the real call throws IllegalStateException.
            double zoomX = log2(Math.max(1, map.getWidth() - 2 * padding) / ((east - west) * 256));
            double zoomY = log2(Math.max(1, map.getHeight() - 2 * padding) / ((south - north) * 256));
            LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            return new CameraPosition(center, (float) Math.max(0, Math.min(21, Math.min(zoomX, zoomY))), 0, 0);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
