package com.valdara.android.storm.ui.locationscreen;

import com.valdara.android.storm.ui.IFragmentPresenter;

/**
 * The interface for MVP Presenter component for Saved locations screen.
 */
public interface ISavedLocationsScreenPresenter extends IFragmentPresenter {

    /**
     * This method handles selection of saved location.
     *
     * @param savedLocation Client info about saved location which user selected.
     *                      Not nullable.
     */
    void onSavedLocationSelected(SavedLocation savedLocation);
}
