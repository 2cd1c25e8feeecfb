package com.valdara.android.storm.app;

/**
 * Based on the data stored in {@link SharedPreferences}
 * Defines contract to set/get {@link DistanceUnits}.
 *
 * @see IAppSettings
 */
public interface IDistanceUnitsSettings {
    /**
     * Gets current application distance units.
     *
     * @return current application distance units.
     */
    DistanceUnits getDistanceUnits();

    /**
     * Sets current application distance units and commits changes automatically.
     *
     * @param distanceUnits the application units to change.
     */
    void setDistanceUnits(DistanceUnits distanceUnits);

    /**
     * Notified with the new units after setDistanceUnits changes them.
     */
    interface IDistanceUnitsSettingsListener {
        void onCurrentDistanceUnitsChanged(IDistanceUnitsSettings distanceUnitsSettings,
                                           DistanceUnits distanceUnits);
    }

    /**
     * Listeners added here receive every later change until they are removed.
     */
    void addDistanceUnitsSettingsListener(IDistanceUnitsSettingsListener listener);

    void removeDistanceUnitsSettingsListener(IDistanceUnitsSettingsListener listener);
}
