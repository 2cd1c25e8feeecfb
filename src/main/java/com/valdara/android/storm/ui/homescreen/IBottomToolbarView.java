/*
 * Display contract for the bottom toolbar: it shows or hides the radar layer selector and loop
 * controls, and sets the loop timestamp, maximum and current progress, play speed, looping state,
 * non-loop label and error text.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentView;

public interface IBottomToolbarView extends IFragmentView {

    void showRadarLayerTypeSelector(String radarLayerType);

    void hideRadarLayerSelector();

    void showRadarLayerType(String radarLayerType);

    void showLoop();

    void hideLoop();

    void setTimeStamp(String timeStamp);

    void setMaxLoopProgress(int max);

    void setPlaySpeed(int playSpeed);

    void setLoopProgress(int progress);

    void onLoopingStateChanged(boolean looping);

    void setNonLoopLabelText(String labelText);

    void displayErrorMessage(String errorMessage);
}
