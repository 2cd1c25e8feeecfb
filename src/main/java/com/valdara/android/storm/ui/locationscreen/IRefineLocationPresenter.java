/*
 * Takes refine screen events: save with nickname and name, cancel, map taps, marker drag ends and
 * map ready, with longitude given first.
 */
package com.valdara.android.storm.ui.locationscreen;

import com.valdara.android.storm.ui.IActivityPresenter;

public interface IRefineLocationPresenter extends IActivityPresenter {

    void onSaveClick(String nickname, String locationName);

    void onCancelClick();

    void onMapClicked(double longitude, double latitude);

    void onMarkerDragEnded(double longitude, double latitude);

    void onMapReady();
}
