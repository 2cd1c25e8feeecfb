/*
 * Bus event carrying a new frame count for raster layer looping. Two events with the same count
 * compare equal, and hashCode returns the count itself to stay consistent with equals.
 */
package com.valdara.android.storm.ui.homescreen;

/**
 * Bus event: raster layer loop frames count changed
 */
class UpdateRasterLayerLoopingFramesCountEvent {

    private final int framesCount;

    UpdateRasterLayerLoopingFramesCountEvent(int framesCount) {
        this.framesCount = framesCount;
    }

    public int getFramesCount() {
        return framesCount;
    }

    @Override
    public boolean equals(Object o) {
        // && binds tighter than ||, so this reads as same instance, or else same type with an
        // equal count; a subclass instance with an equal count also compares equal.
        return this == o
                || o instanceof UpdateRasterLayerLoopingFramesCountEvent
                && framesCount == ((UpdateRasterLayerLoopingFramesCountEvent) o).framesCount;
    }

    @Override
    public int hashCode() {
        return framesCount;
    }

    @Override
    public String toString() {
        return "UpdateRasterLayerLoopingFramesCountEvent{"
                + "framesCount=" + framesCount
                + '}';
    }
}
