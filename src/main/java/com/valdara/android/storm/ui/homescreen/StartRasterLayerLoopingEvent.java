package com.valdara.android.storm.ui.homescreen;

/**
 * Bus event: start raster layer looping
 */
class StartRasterLayerLoopingEvent {

    /**
     * Carries no data; the fact that it is posted starts looping.
     */
    StartRasterLayerLoopingEvent() {
    }

}
