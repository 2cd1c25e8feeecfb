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

    public void setImage(BitmapDescriptor image) {
        options.image = image;
    }

    public void setPositionFromBounds(LatLngBounds bounds) {
        options.bounds = bounds;
    }

    public void setTransparency(float transparency) {
        options.transparency = transparency;
    }

    public boolean isVisible() {
        return options.visible;
    }

    /** Stand-in only: the image shown. */
    public BitmapDescriptor getImage() {
        return options.image;
    }

    public void remove() {
        owner.remove(this);
    }
}
