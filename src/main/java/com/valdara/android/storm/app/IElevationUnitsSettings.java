package com.valdara.android.storm.app;

import com.valdara.android.storm.utils.ElevationUtils;

/**
 * Based on the data stored in {@link SharedPreferences}
 * Defines contract to set/get {@link com.valdara.android.storm.utils.ElevationUtils.ElevationUnits}.
 *
 * @see IAppSettings
 */
public interface IElevationUnitsSettings {
    /**
     * Gets current application elevation units.
     *
     * @return current application elevation units.
     */
    @ElevationUtils.ElevationUnits int getElevationUnits();

    /**
     * Sets current application elevation units and commits changes automatically.
     *
     * @param elevationUnits the application units to change.
     */
    void setElevationUnits(@ElevationUtils.ElevationUnits int elevationUnits);

    /**
     * Notified with the new units value, which is one of the ElevationUtils.ElevationUnits
     * constants.
     */
    interface IElevationUnitsSettingsListener {
        void onCurrentElevationUnitsChanged(IElevationUnitsSettings elevationUnitsSettings,
                                            @ElevationUtils.ElevationUnits int elevationUnits);
    }

    /**
     * Listeners added here receive every later change until they are removed.
     */
    void addElevationUnitsSettingsListener(IElevationUnitsSettingsListener listener);

    void removeElevationUnitsSettingsListener(IElevationUnitsSettingsListener listener);
}
