package com.valdara.android.storm.ui.locationscreen;

import com.valdara.android.storm.ui.IFragmentView;

import java.util.List;

/**
 * The interface for MVP View component for Saved locations screen.
 */
public interface ISavedLocationsScreenView extends IFragmentView {

    /**
     * Displays the list of client saved locations.
     *
     * @param savedLocations The list of client saved locations.
     */
    void displaySavedLocation(List<SavedLocation> savedLocations);

    /**
     * This redraws the rows with the list already held, after forecasts or names were changed in
     * place.
     */
    void refreshSavedLocationsList();

    void displayNoData();
}
