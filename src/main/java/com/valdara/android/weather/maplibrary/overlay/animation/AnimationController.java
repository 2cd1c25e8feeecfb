package com.valdara.android.weather.maplibrary.overlay.animation;

/**
 * Plays a loop of frames: each frame shows for the frame duration, and the loop restarts after
 * the last one and the delay after it.
 */
public interface AnimationController {

    interface StateListener {
        void onAnimationStarted();

        void onAnimationStopped();
    }

    void addStateListener(StateListener listener);

    void removeStateListener(StateListener listener);

    void startAnimation();

    void stopAnimation();

    int getCurrentFrameIndex();

    int getNumberOfFrames();

    /**
     * Milliseconds each frame stays before the next one is shown.
     */
    void setFrameDuration(int millis);

    /**
     * Added only after the last frame, so the last frame stays for the frame duration plus this
     * delay.
     */
    void setDelayAfterLastFrame(int millis);

    /** Stops and lets go of everything; the controller is not used after. */
    void release();
}
