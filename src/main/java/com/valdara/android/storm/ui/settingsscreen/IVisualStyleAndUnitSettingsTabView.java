/*
 * Declares the display side of the visual style and units settings tab: each unit kind and the
 * theme is shown from its current state, with wind direction and elevation passed as plain ints
 * rather than enum types. It also shows and enables the status-bar option together with a location
 * name, opens that option's settings screen, reacts to a theme change, and, through the extended
 * interface, receives activity results.
 */
package com.valdara.android.storm.ui.settingsscreen;

import com.valdara.android.storm.app.AppTheme;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.PressureUnits;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.ui.IActivityResultListeningFragment;
import com.valdara.android.storm.ui.IFragmentView;

/**
 * UI Fragment for Visual style and measurement units settings screen
 */
public interface IVisualStyleAndUnitSettingsTabView extends IFragmentView, IActivityResultListeningFragment {
    void displayWindSpeedUnitSettingsState(WindSpeedUnits state);
    void displayWindDirectionUnitSettingsState(int state);
    void displayTemperatureUnitSettingsState(TemperatureUnits state);
    void displayPrecipitationUnitSettingsState(PrecipitationAmountUnits state);
    void displayDistanceUnitSettingsState(DistanceUnits state);
    void displayPressureUnitSettingsState(PressureUnits state);
    void displayElevationUnitSettingsState(int state);
    void displayVisualStyleSettingsState(AppTheme state);

    void displayStatusBarSettings(String locationName, boolean isEnabled);
    void enableStatusBar(boolean isEnabled);
    void launchStatusBarSettingsScreen();
    void onThemeChanged();
}
