/*
 * Presenter contract for the map's bottom toolbar, receiving loop speed clicks, seek bar progress,
 * start and stop looping requests, and radar layer type choices from its view.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface IBottomToolbarPresenter extends IFragmentPresenter {

    void onPlayLoopSpeedClicked();

    void onPlayLoopSeekBarProgressChanged(int progress);

    void onStartRasterLayerLoopingClicked();

    void onStopRasterLayerLoopingClicked();

    void onRadarLayerTypeChanged(String radarLayerType);
}
