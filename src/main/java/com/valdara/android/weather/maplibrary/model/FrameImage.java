package com.valdara.android.weather.maplibrary.model;

import android.graphics.Bitmap;

import com.valdara.android.weather.commons.instantiation.RestorableObject;

/**
 * One animation frame of an overlay: an image that covers geographic bounds, and the time of
 * its data.
 */
public interface FrameImage extends RestorableObject {

    /**
     * The holder of a frame image restores it when done with it.
     */
    Bitmap getBitmap();

    GEOBounds getBounds();

    long getTimestampMillis();
}
