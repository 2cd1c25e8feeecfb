package com.valdara.android.weather.maplibrary.model;

/**
 * The loop of a frame overlay as the animation plays it: its number of frames and whether the
 * frames run from the last provider frame to the first.
 */
public class FrameInfo {

    private final int numberOfFrames;
    private final boolean invertFramesOrder;

    public FrameInfo(int numberOfFrames, boolean invertFramesOrder) {
        this.numberOfFrames = numberOfFrames;
        this.invertFramesOrder = invertFramesOrder;
    }

    public int getNumberOfFrames() {
        return numberOfFrames;
    }

    public boolean isInvertFramesOrder() {
        return invertFramesOrder;
    }

    /** The provider's frame index shown at the given step of the loop. */
    public int getProviderFrameIndex(int animationFrameIndex) {
        // Example: with 10 frames and the order inverted, step 0 shows provider frame 9 and step 9
        // shows frame 0. There is no range check, so a step outside 0..9 maps outside too.
        return invertFramesOrder ? numberOfFrames - 1 - animationFrameIndex : animationFrameIndex;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FrameInfo && ((FrameInfo) o).numberOfFrames == numberOfFrames
                && ((FrameInfo) o).invertFramesOrder == invertFramesOrder;
    }

    @Override
    public int hashCode() {
        // Example: 5 frames with the order inverted give 11. For non-negative frame counts, every
        // distinct pair gets its own value.
        return numberOfFrames * 2 + (invertFramesOrder ? 1 : 0);
    }

    @Override
    public String toString() {
        return "FrameInfo{numberOfFrames=" + numberOfFrames + ", invertFramesOrder=" + invertFramesOrder + "}";
    }
}
