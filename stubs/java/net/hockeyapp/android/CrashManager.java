/*
 * Plain stand-in for the HockeyApp SDK's CrashManager (crash reporting service; not served by the
 * registries): registering does nothing, no crash is sent anywhere.
 */
package net.hockeyapp.android;

import android.content.Context;

public class CrashManager {

    public static void register(Context context) {
    }
}
