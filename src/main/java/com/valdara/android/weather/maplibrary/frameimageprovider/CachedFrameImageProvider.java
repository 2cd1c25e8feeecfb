package com.valdara.android.weather.maplibrary.frameimageprovider;

/** A frame image provider that keeps the images it made. */
public interface CachedFrameImageProvider extends FrameImageProvider {

    /**
     * Deletes every image kept so far.
     */
    void clearCache();
}
