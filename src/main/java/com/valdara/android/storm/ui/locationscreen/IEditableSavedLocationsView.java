package com.valdara.android.storm.ui.locationscreen;

import com.valdara.android.storm.location.database.dao.LocationInfo;

/**
 * The interface for MVP View component for Saved locations editing.
 */
public interface IEditableSavedLocationsView extends ISavedLocationsScreenView {

    /**
     * The request code for starting location refinements.
     */
    int REQUEST_CODE_REFINE_SAVE_LOCATION = 0x66;

    /**
     * Notifies user about ability to modify saved locations from UI.
     */
    void enableEditMode();

    /**
     * Notifies user about disability to modify saved locations from UI.
     */
    void enableViewMode();


    /**
     * This opens refinement for the stored record. Its result should come back with
     * REQUEST_CODE_REFINE_SAVE_LOCATION.
     */
    void refineLocation(LocationInfo locationInfo);

    /**
     * If user has no locations add - mode toggling must be locked.
     */
    void lockToggleModeAbility();

    /**
     * Unlocks toggling mode. Unlock when locations added.
     */
    void unlockToggleModeAbility();
}
