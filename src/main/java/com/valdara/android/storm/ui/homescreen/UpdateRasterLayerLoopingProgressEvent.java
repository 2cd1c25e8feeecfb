/*
 * Bus event pairing a looping progress value with an optional timestamp. Two events are equal when
 * their progress matches and their timestamps are both null or equal.
 */
package com.valdara.android.storm.ui.homescreen;

/**
 * Bus event: raster layer loop progress changed
 */
final class UpdateRasterLayerLoopingProgressEvent {

    private final int progress;
    /**
     * The boxed Long allows no timestamp, so equals and hashCode both check it for null before
     * use.
     */
    private final Long timeStamp;

    UpdateRasterLayerLoopingProgressEvent(int progress, Long timeStamp) {
        this.progress = progress;
        this.timeStamp = timeStamp;
    }

    public int getProgress() {
        return progress;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateRasterLayerLoopingProgressEvent)) {
            return false;
        }

        UpdateRasterLayerLoopingProgressEvent that = (UpdateRasterLayerLoopingProgressEvent) o;

        if (progress != that.progress) {
            return false;
        }
        // Comparison that tolerates null: a null timestamp equals only another null, so for
        // example two events with progress 3 and null timestamps are equal.
        return timeStamp != null ? timeStamp.equals(that.timeStamp) : that.timeStamp == null;

    }

    @Override
    public int hashCode() {
        int result = progress;
        // Combines the two fields with the usual 31 multiplier, and a null timestamp adds 0; for
        // example, progress 5 with a null timestamp hashes to 31 * 5 + 0 = 155.
        result = 31 * result + (timeStamp != null ? timeStamp.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UpdateRasterLayerLoopingProgressEvent{"
                + "progress=" + progress
                + ", timeStamp=" + timeStamp
                + '}';
    }
}
