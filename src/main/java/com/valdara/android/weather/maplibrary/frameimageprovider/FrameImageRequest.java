package com.valdara.android.weather.maplibrary.frameimageprovider;

import com.valdara.android.weather.commons.instantiation.RestorableObject;

/** A request for a frame of an overlay's animation; equal requests give the same image. */
public interface FrameImageRequest extends RestorableObject {

    /**
     * The frame this request is for.
     */
    int getFrameIndex();

    /** A name for the image, the same for equal requests, that can be a file name. */
    String getCacheKey();
}
