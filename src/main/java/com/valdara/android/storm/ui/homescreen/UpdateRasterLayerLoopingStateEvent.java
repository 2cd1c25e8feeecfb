package com.valdara.android.storm.ui.homescreen;

/**
 * Bus event: raster layer looping state changed
 */
class UpdateRasterLayerLoopingStateEvent {

    /**
     * true while the loop is playing, false when paused or stopped.
     */
    private final boolean isPlaying;

    UpdateRasterLayerLoopingStateEvent(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
