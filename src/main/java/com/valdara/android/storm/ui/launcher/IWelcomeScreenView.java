package com.valdara.android.storm.ui.launcher;

import com.valdara.android.storm.ui.IFragmentView;

/**
 * Request codes must stay distinct so results can be routed back to the right step.
 */
public interface IWelcomeScreenView extends IFragmentView {
    int REQUEST_CODE_LOCATION = 101;
    int PERMISSION_REQUEST_CODE_FINE_LOCATION = 102;
    int REQUEST_CODE_CHECK_LOCATION_SETTINGS = 103;
    int REQUEST_CODE_FAILED_DETERMINE_LOCATION = 104;

    void requestPermission(int requestCodeLocation, String permissionAccessFineLocation);

    void displayErrorMessage(String message);

    void checkLocationSettings();

    void displayFailedDetermineLocationScreen();

    void launchSearchLocation();

    void clearGpsButton();

    void clearSearchButton();

    void displayEnableLocationServiceScreen();

    void displayEnableLocationServiceToast();
}
