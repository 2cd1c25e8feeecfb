package com.valdara.android.storm.ui.locationscreen;

import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.IActivityView;

import java.util.List;

/**
 * The interface for MVP View component for Locations screen.
 */
public interface ILocationScreenView extends IActivityView {

    /**
     * The extra key used for passing selected location through intent.
     */
    public static final String SELECTED_LOCATION_KEY = "ILocationScreenView.SELECTED_LOCATION_KEY";

    /**
     * The extra key used for passing selected location saving strategy
     * through intent.
     *
     * @see #SAVE_LOCATION_IN_SCREEN_STRATEGY
     * @see #SEND_LOCATION_BACK_STRATEGY
     */
    public static final String LOCATION_SAVING_STRATEGY_KEY = "ILocationScreenView.LOCATION_SAVING_STRATEGY_KEY";

    /**
     * Saving location and notifying back through finished activity intent.
     */
    public static final int SEND_LOCATION_BACK_STRATEGY = 0x01;

    /**
     * Saving location in current screen.
     */
    public static final int SAVE_LOCATION_IN_SCREEN_STRATEGY = 0x02;

    /**
     * The request code for location refinements.
     */
    public static final int REQUEST_CODE_REFINE_LOCATION = 0x65;


    /**
     * Displays saved locations in listed in another opened screen of application.
     */
    void displaySavedLocations();

    /**
     * Provide suggestion list.
     *
     * @param criteriaList Suggestion list
     * @param listener     Listener for receiving selected suggestion changes
     */
    void onSuggestionsRetrieved(List<String> criteriaList, ISuggestionSelectedListener listener);

    /**
     * These error calls tell the user that a search result could not be read, or that there is no
     * network connection.
     */
    void showParsingError();

    void showNoConnection();

    void hideScreen(int resultCode);

    /**
     * This closes the screen and returns the chosen location, which the send-back strategy relies
     * on.
     */
    void hideScreen(int resultCode, final LocationInfo locationInfo);

    void refineLocation(final LocationInfo locationInfo);
}
