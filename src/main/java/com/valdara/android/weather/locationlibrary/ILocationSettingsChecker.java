package com.valdara.android.weather.locationlibrary;

/**
 * Checks whether the device's location mode suits the app's location requests.
 */
public interface ILocationSettingsChecker {

    /**
     * The outcome goes to a callback supplied when the checker is built.
     */
    void checkLocationModeSettings();
}
