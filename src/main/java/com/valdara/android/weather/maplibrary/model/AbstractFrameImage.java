/*
 * Base of pooled frame images, keeping the geographic bounds and the data timestamp that the
 * FrameImage interface exposes. Subclasses call init() to fill these, and restoring the object
 * gives back the owned bounds copy and zeroes the timestamp.
 */
package com.valdara.android.weather.maplibrary.model;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;

/**
 * Base of frame images: holds the bounds (an owned copy) and the timestamp; subclasses give the
 * bitmap and their pooling.
 */
public abstract class AbstractFrameImage extends AbstractRestorableObject implements FrameImage {

    private GEOBounds bounds;
    private long timestampMillis;

    protected void init(GEOBounds bounds, long timestampMillis) {
        // A re-init first returns the old bounds copy to its pool, so reusing an instance does not
        // leak pooled bounds.
        if (this.bounds != null) {
            this.bounds.restore();
        }
        // A clone is kept, so the caller still owns and may restore the bounds it passed in.
        this.bounds = bounds.clone();
        this.timestampMillis = timestampMillis;
    }

    @Override
    public GEOBounds getBounds() {
        return bounds;
    }

    @Override
    public long getTimestampMillis() {
        return timestampMillis;
    }

    @Override
    public void restoreInstanceState() {
        // The null check makes repeated restores, or restoring an instance never initialised,
        // harmless.
        if (bounds != null) {
            bounds.restore();
            bounds = null;
        }
        timestampMillis = 0;
    }

    /**
     * Abstract so each subclass returns a copy of its own type, bitmap included.
     */
    @Override
    public abstract AbstractFrameImage clone();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{bounds=" + bounds + ", timestampMillis=" + timestampMillis + "}";
    }
}
