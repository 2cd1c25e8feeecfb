/*
 * Declares the presenter calls made as the user edits the visual style and units tab: one per unit
 * kind, plus the theme, the status-bar toggle and a tap on the status-bar settings. Wind direction
 * and elevation arrive as ints, matching the int display calls of the paired view.
 */
package com.valdara.android.storm.ui.settingsscreen;

import com.valdara.android.storm.app.AppTheme;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.PressureUnits;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.ui.IFragmentPresenter;

/**
 * Presenter for Visual style and measurement units settings screen
 */
public interface IVisualStyleAndUnitsSettingsTabPresenter extends IFragmentPresenter {
    void onWindSpeedUnitSettingsChanged(WindSpeedUnits newUnits);
    void onTemperatureUnitSettingsChanged(TemperatureUnits newUnits);
    void onPrecipitationUnitSettingsChanged(PrecipitationAmountUnits newUnits);
    void onDistanceUnitSettingsChanged(DistanceUnits newUnits);
    void onPressureUnitSettingsChanged(PressureUnits newUnits);
    void onElevationUnitSettingsChanged(int newUnits);
    void onWindDirectionUnitSettingsChanged(int newUnits);
    void onThemeSettingsChanged(AppTheme newTheme);
    void onStatusBarSettingsChanged(boolean isEnabled);
    void onStatusBarSettingsClicked();
}
