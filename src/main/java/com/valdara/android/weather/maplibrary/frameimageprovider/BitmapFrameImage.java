/*
 * Pooled frame image that holds a decoded bitmap plus the bounds and timestamp kept by
 * AbstractFrameImage. FramesCache.get produces these, and callers give them back with restore()
 * when done.
 */
package com.valdara.android.weather.maplibrary.frameimageprovider;

import android.graphics.Bitmap;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.AbstractFrameImage;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

/** A frame image held as a bitmap. Pooled through getInstance() / restore(). */
public class BitmapFrameImage extends AbstractFrameImage {

    private static final InstancesPool<BitmapFrameImage> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(BitmapFrameImage.class);

    private Bitmap bitmap;

    public static BitmapFrameImage getInstance(GEOBounds bounds, long timestampMillis, Bitmap bitmap) {
        // Takes a reused or new instance from the growable pool, then sets its bounds, timestamp
        // and bitmap afresh.
        BitmapFrameImage frameImage = INSTANCES_POOL.get();
        frameImage.init(bounds, timestampMillis);
        frameImage.bitmap = bitmap;
        return frameImage;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void restoreInstanceState() {
        super.restoreInstanceState();
        // Drops the bitmap reference so a pooled instance does not keep the image in memory; the
        // bitmap itself is not recycled here.
        bitmap = null;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public BitmapFrameImage clone() {
        // The clone shares the same Bitmap object with this instance; only the wrapper is new.
        return getInstance(getBounds(), getTimestampMillis(), bitmap);
    }
}
