package com.valdara.android.storm.ui.mapsettingscreen;

import com.valdara.android.storm.ui.IFragmentPresenter;

/**
 * An interface of a presenter for the map options tab screen.
 */
public interface IMapOptionsTabPresenter extends IFragmentPresenter {

    /**
     * Handles click events of the range rings switch.
     *
     * @param checked {@code true} if the switch is checked and {@code false} otherwise.
     */
    void onRangeRingsSwitchClicked(boolean checked);

    /**
     * Handles event of the new map type selection.
     *
     * @param mapType new map type
     */
    void onNewMapTypeSelected(@IMapOptionsTabView.MapTypes int mapType);

}
