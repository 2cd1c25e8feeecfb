package com.valdara.android.storm.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.valdara.android.weather.locationlibrary.LocationUtils;

/**
 * Whether the app may and can read the device position.
 */
public final class GpsUtils {

    private GpsUtils() {
    }

    public static boolean isGpsPermissionGranted(Context context) {
        // Before Android 6.0 (M), location permission is granted at install, so no runtime check
        // is made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionsUtils.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * True when the permission is held and a location provider is on.
     */
    public static boolean isEnable(Context context) {
        // The provider state is queried only after the permission passes.
        return isGpsPermissionGranted(context) && LocationUtils.isLocationServiceEnable(context);
    }
}
