/* Stand-in for Google Maps (Play services), which is not served for support-library code: keeps what the app sets. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {

    private final List<GroundOverlay> owner;
    private final GroundOverlayOptions options;

    public GroundOverlay(List<GroundOverlay> owner, GroundOverlayOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void setTransparency(float transparency) {
        options.transparency = transparency;
    }

    public boolean isVisible() {
        return options.visible;
    }

    /** Stand-in only: where the image lies, from its bounds or from its place and size in meters. */
    public LatLngBounds getBounds() {
        if (options.bounds != null) {
            return options.bounds;
        }
        double height = options.height / 111320.0;
        double width = options.width / (111320.0 * Math.cos(Math.toRadians(options.location.latitude)));
        double south = options.location.latitude - (1 - options.anchorV) * height;
        double west = options.location.longitude - options.anchorU * width;
        return new LatLngBounds(new LatLng(south, west), new LatLng(south + height, west + width));
    }

    /** Stand-in only: the image shown. */
    public BitmapDescriptor getImage() {
        return options.image;
    }

    public void remove() {
        owner.remove(this);
    }
}
