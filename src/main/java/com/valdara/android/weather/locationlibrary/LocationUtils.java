/*
 * Static helpers that ask the system LocationManager which of the GPS and network providers exist
 * or are switched on, and fold the on/off pair into one of four private mode codes.
 */
package com.valdara.android.weather.locationlibrary;

import android.content.Context;
import android.location.LocationManager;

import java.util.List;

/**
 * Reads the device's location mode from the state of its location providers.
 */
public final class LocationUtils {

    /**
     * Private, so only this class compares them; callers of getLocationMode get the raw int.
     */
    private static final int LOCATION_MODE_OFF = 100;
    private static final int LOCATION_MODE_HIGH_ACCURACY = 101;
    private static final int LOCATION_MODE_BATTERY_SAVING = 102;
    private static final int LOCATION_MODE_DEVICE_ONLY = 103;

    private LocationUtils() {
    }

    /**
     * Both on gives HIGH_ACCURACY, network alone BATTERY_SAVING, GPS alone DEVICE_ONLY, neither
     * OFF. Example: GPS on and network off returns 103.
     */
    public static int getLocationMode(Context context) {
        final LocationManager locationManager = getLocationManager(context);
        final boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        final boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps && network) {
            return LOCATION_MODE_HIGH_ACCURACY;
        } else if (network) {
            return LOCATION_MODE_BATTERY_SAVING;
        } else if (gps) {
            return LOCATION_MODE_DEVICE_ONLY;
        }
        return LOCATION_MODE_OFF;
    }

    /**
     * True whenever at least one of the two providers is on.
     */
    public static boolean isLocationServiceEnable(Context context) {
        return getLocationMode(context) != LOCATION_MODE_OFF;
    }

    /**
     * True when the device has a location provider, whether or not it is switched on.
     */
    public static boolean isGpsLocationAvailable(Context context) {
        // getAllProviders lists the providers the device has, disabled ones included, so this can
        // be true while location is switched off.
        final List<String> providers = getLocationManager(context).getAllProviders();
        return providers.contains(LocationManager.GPS_PROVIDER)
                || providers.contains(LocationManager.NETWORK_PROVIDER);
    }

    static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
