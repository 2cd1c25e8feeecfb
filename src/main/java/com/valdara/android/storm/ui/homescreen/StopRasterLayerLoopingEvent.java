package com.valdara.android.storm.ui.homescreen;

/**
 * Bus event: stop raster layer looping
 */
class StopRasterLayerLoopingEvent {

    /**
     * Carries no data; the fact that it is posted stops looping.
     */
    StopRasterLayerLoopingEvent() {
    }

}
