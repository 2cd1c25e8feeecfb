package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import android.support.annotation.ColorInt;

import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.ui.IActivityView;

import java.util.List;

/**
 * Interface for widget configuration view
 */

public interface IWidgetConfigurationView extends IActivityView {

    /**
     * Request code for search location
     */
    int REQUEST_CODE_SEARCH_LOCATION = 1;

    /**
     * Displays selected location at UI
     *
     * @param location - selected widget location
     */
    void displaySelectedLocation(String location);

    /**
     * Displays selected refresh interval
     *
     * @param refreshInterval - selected refresh interval
     */
    void displaySelectedRefreshInterval(String refreshInterval);

    /**
     * Navigates to search location screen
     */
    void displaySearchLocationScreen();

    /**
     * Displays selected background type
     *
     * @param type - selected background type
     */
    void displaySelectedBackgroundType(int type);

    /**
     * Displays dialog for enable device location service
     */
    void displayEnableLocationServiceDialog();

    /**
     * Displays snackbar that device location service is disabled
     */
    void displaySnackbarLocationServiceDisabled();

    /**
     * Displays popup menu
     *
     * @param popupType      - type of popup menu
     * @param suggestionList - list of popup suggestions
     * @param listener       - listener for receiving menu actions
     */
    void displayPopUpMenu(@IWidgetConfigurationPresenter.IPopupType int popupType,
                          List<PopupMenuSuggestion> suggestionList,
                          IPopupMenuListener listener);

    /**
     * Requests user permission
     *
     * @param requestCode - request code for permission
     * @param permission  - desired permission
     */
    void requestPermission(int requestCode, String permission);

    /**
     * Opens dialog for choosing location
     */
    void displaySelectLocationDialog();

    /**
     * Displays selected temperature units
     *
     * @param tempUnits - temperature units
     */
    void displayTempUnits(TemperatureUnits tempUnits);

    /**
     * Displays selected text color
     *
     * @param color - selected text color
     */
    void displaySelectedTextColor(int color);

    /**
     * Displays color picker
     *
     * @param color - selected text color
     */
    void displayColorPicker(@ColorInt int color);

    /**
     * Configures widget result and exist from activity
     */
    void configureResult();

    /**
     * Opens dialog with options save or not savings
     */
    void openSavingDialog();

    /**
     * Exits from configuration activity immediately
     */
    void exitImmediately();
}
