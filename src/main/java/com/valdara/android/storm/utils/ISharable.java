package com.valdara.android.storm.utils;

/**
 * A part of the screen that must prepare itself (for example put a map snapshot in place) before
 * the screen is captured for sharing.
 */
public interface ISharable {

    /**
     * The callback receives this sharable once it is ready for capture.
     */
    void prepareForScreenshot(ISharableCallback callback);

    interface ISharableCallback {

        void onPreparationsDone(ISharable sharable);
    }
}
