package com.valdara.android.weather.maplibrary.overlay;

import com.valdara.android.weather.maplibrary.model.FrameImage;

/**
 * Overlay that shows one frame image at a time (a step of an animation loop).
 */
public interface FrameOverlay<M> extends Overlay<M> {

    /** Takes ownership of the image and restores the one shown before. */
    void setFrameImage(FrameImage frameImage);

    /**
     * The image currently shown. It stays owned by this overlay.
     */
    FrameImage getFrameImage();

    /** 0 opaque to 1 invisible. */
    void setTransparency(float transparency);
}
