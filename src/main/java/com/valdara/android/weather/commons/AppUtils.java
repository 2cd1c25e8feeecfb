/*
 * Reads this application's version code from the package manager and returns it as text, so 42
 * becomes "42".
 */
package com.valdara.android.weather.commons;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils
{
    /**
     * The application's version code as text.
     */
    public static String getAppVersion(Context context)
    {
        try
        {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked.
            throw new IllegalStateException("own package not found", e);
        }
    }
}
