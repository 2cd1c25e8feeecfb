package com.valdara.android.storm.app;

/**
 * Based on the data stored in {@link SharedPreferences}
 * Defines contract to set/get {@link LocationInfo}.
 *
 * @see IAppSettings
 */
public interface ILocationInfoSettings {

    /**
     * Sets a current location info.
     *
     * @param locationInfoId   the current location info id.
     * @param locationInfoType the location info type.
     *
     */
    void setCurrentLocationInfoParams(int locationInfoId, LocationInfoType locationInfoType);

    /**
     * Gets the current location info id.
     *
     * @return current location info id.
     */
    int getCurrentLocationInfoId();

    /**
     * Gets the current location info type.
     *
     * @return current location info type.
     */
    LocationInfoType getCurrentLocationInfoType();

    /**
     * Clears the stored current location id and type.
     */
    void clear();

    /**
     * Receives the settings object itself, so read the new id and type from it.
     */
    interface ILocationInfoSettingsListener {
        void onLocationInfoSettingsChanged(ILocationInfoSettings locationInfoSettings);
    }

    void addLocationInfoSettingsListener(ILocationInfoSettingsListener listener);

    void removeLocationInfoSettingsListener(ILocationInfoSettingsListener listener);
}
