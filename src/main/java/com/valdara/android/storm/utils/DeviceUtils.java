/*
 * Static helpers: two pass straight through to the library's DeviceUtils, and one reads the screen
 * size class.
 */
package com.valdara.android.storm.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The app's device helpers, over the library's {@link com.valdara.android.weather.commons.utils.DeviceUtils}.
 */
public class DeviceUtils {

    public static boolean isNetworkConnected(Context context) {
        return com.valdara.android.weather.commons.utils.DeviceUtils.isNetworkConnected(context);
    }

    public static String getDeviceID(Context context) {
        return com.valdara.android.weather.commons.utils.DeviceUtils.getDeviceId(context);
    }

    /**
     * True on large and extra-large screens.
     */
    public static boolean isTablet() {
        // Masks out the size bits of screenLayout; since the size constants grow from small to
        // extra-large, comparing with >= LARGE covers both large and extra-large. Reads the system
        // resources, not the app's.
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
