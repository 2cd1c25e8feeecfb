package com.valdara.android.weather.maplibrary.overlay.animation;

import com.valdara.android.weather.maplibrary.overlay.FrameOverlay;

/**
 * Keeps the frame images of the current camera, so that the loop plays them again without
 * asking the providers; a camera change drops them.
 */
public interface CacheBackedFrameOverlayAnimationController extends FrameOverlayAnimationController {

    /**
     * Drops only this overlay's kept frames; the other overlays keep theirs.
     */
    void clearCache(FrameOverlay<?> frameOverlay);

    /**
     * Drops the kept frames of every overlay.
     */
    void clearCache();
}
