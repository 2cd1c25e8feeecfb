package com.valdara.android.weather.maplibrary.frameimageprovider;

import com.valdara.android.weather.maplibrary.model.FrameImage;

/**
 * Gives the frame images of an overlay's animation.
 */
public interface FrameImageProvider {

    /**
     * Told, on a worker thread, how a request ended; the image is restored by the provider once
     * the call returns.
     */
    interface FrameImageRequestListener {

        void onFrameImageRequestSucceeded(FrameImageProvider provider, FrameImageRequest request,
                                          FrameImage frameImage);

        void onFrameImageRequestFailed(FrameImageProvider provider, FrameImageRequest request);
    }

    /**
     * Called before the provider is used.
     */
    void onCreate();

    /**
     * Called when the provider is no longer used.
     */
    void onDestroy();

    /** The image if it is at hand, else null; the caller restores it. */
    FrameImage getFrameImage(FrameImageRequest request);

    /** Makes the image in the background and tells the listeners. */
    void request(FrameImageRequest request);

    /**
     * Drops pending requests that are equal to this one.
     */
    void cancel(FrameImageRequest request);

    void addFrameImageRequestListener(FrameImageRequestListener listener);

    void removeFrameImageRequestListener(FrameImageRequestListener listener);
}
