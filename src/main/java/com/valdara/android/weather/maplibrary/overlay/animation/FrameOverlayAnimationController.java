package com.valdara.android.weather.maplibrary.overlay.animation;

import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageProvider;
import com.valdara.android.weather.maplibrary.overlay.FrameOverlay;

/**
 * Animates frame overlays: at each step of the loop each overlay shows its frame image from its
 * frame image provider. An overlay's loop has loopFps frames; the number of frames of the
 * animation is the largest of them.
 */
public interface FrameOverlayAnimationController extends AnimationController {

    /**
     * Told around each frame image handed to an overlay; the index is the animation's frame index,
     * not the provider's.
     */
    interface OverlayFrameImageRenderingListener {
        void onBeforeOverlayFrameImageRendered(FrameOverlay<?> frameOverlay, int animationFrameIndex);

        void onOverlayFrameImageRendered(FrameOverlay<?> frameOverlay, int animationFrameIndex);
    }

    /** invertFramesOrder: the loop runs from the provider's last frame to its frame 0. */
    void addOverlay(FrameOverlay<?> frameOverlay, FrameImageProvider frameImageProvider, int loopFps,
                    boolean invertFramesOrder);

    /**
     * Drops the overlay's kept frames and the requests it has out.
     */
    void removeOverlay(FrameOverlay<?> frameOverlay);

    void addOverlayFrameImageRenderingListener(OverlayFrameImageRenderingListener listener);

    void removeOverlayFrameImageRenderingListener(OverlayFrameImageRenderingListener listener);
}
