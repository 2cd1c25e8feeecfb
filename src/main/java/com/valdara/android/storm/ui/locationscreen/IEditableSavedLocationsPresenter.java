package com.valdara.android.storm.ui.locationscreen;

import android.content.Intent;

/**
 * The interface for MVP Presenter component for Saved locations editing.
 */
public interface IEditableSavedLocationsPresenter extends ISavedLocationsScreenPresenter {

    /**
     * This method handles remove click from SavedLocationsScreen.
     *
     * @param savedLocation Client info about saved location which user selected.
     *                      Not nullable.
     */
    void onSavedLocationRemoved(SavedLocation savedLocation);

    /**
     * This method handles manual refine click from SavedLocationsScreen.
     *
     * @param savedLocation Client info about saved location which user selected.
     *                      Not nullable.
     */
    void onSavedLocationRefineClicked(SavedLocation savedLocation);


    /**
     * Invoked when user clicked on toggle mode(edit/view) button.
     */
    void onToggleModeButtonClick();

    /**
     * newPosition is passed unchanged to the saved location editor; callers give the target index
     * in the list.
     */
    void onSavedLocationPositionChanged(SavedLocation savedLocation, int newPosition);

    /**
     * Only a successful result for REQUEST_CODE_REFINE_SAVE_LOCATION is handled; other results are
     * ignored.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
