/*
 * Shows one frame image at a time as a ground overlay over the image's geographic bounds.
 * setFrameImage swaps the image, asks for a redraw and restores the image it replaces.
 * doInvalidate rebuilds the ground overlay from the current image, and setTransparency updates
 * both the stored value and any overlay already shown.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.valdara.android.weather.maplibrary.model.FrameImage;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.MapVisibleAreaState;

/**
 * Shows the frame image as a ground overlay over the image's bounds.
 */
public class GoogleMapV2FrameOverlay extends AbstractOverlay<GoogleMap> implements FrameOverlay<GoogleMap> {

    /**
     * Volatile, so a write from one thread is seen by a later read in doInvalidate on another.
     */
    private volatile FrameImage frameImage;
    /**
     * Kept so that a ground overlay created later starts with the last transparency set.
     */
    private float transparency;
    private GroundOverlay groundOverlay;

    public GoogleMapV2FrameOverlay(Context context, float zIndex, String tagName) {
        super(context, zIndex, tagName);
    }

    @Override
    public void setFrameImage(FrameImage frameImage) {
        FrameImage previous = this.frameImage;
        this.frameImage = frameImage;
        invalidate();
        // The image is not restored when the same one is set again, which would restore the image
        // now shown. The swap and the invalidate come first, so the field never points at the
        // image being restored.
        if (previous != null && previous != frameImage) {
            previous.restore();
        }
    }

    @Override
    public FrameImage getFrameImage() {
        return frameImage;
    }

    @Override
    public void setTransparency(float transparency) {
        this.transparency = transparency;
        if (groundOverlay != null) {
            groundOverlay.setTransparency(transparency);
        }
    }

    @Override
    protected void doInvalidate(MapVisibleAreaState state) {
        removeGroundOverlay();
        // Read once into a local, so a concurrent setFrameImage cannot change the image between
        // the checks and its use.
        FrameImage image = frameImage;
        // A missing, restored or bitmap-less image shows nothing, because the old overlay was
        // already removed.
        if (image != null && !image.isRestored() && image.getBitmap() != null) {
            GEOBounds bounds = image.getBounds();
            groundOverlay = getMap().addGroundOverlay(new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromBitmap(image.getBitmap()))
                    .positionFromBounds(new LatLngBounds(new LatLng(bounds.getBottom(), bounds.getLeft()),
                            new LatLng(bounds.getTop(), bounds.getRight())))
                    .zIndex(getZIndex())
                    .transparency(transparency));
        }
    }

    private void removeGroundOverlay() {
        if (groundOverlay != null) {
            groundOverlay.remove();
            groundOverlay = null;
        }
    }

    @Override
    protected void doDeinit(GoogleMap map) {
        removeGroundOverlay();
    }
}
