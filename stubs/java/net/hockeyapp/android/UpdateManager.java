/*
 * Plain stand-in for the HockeyApp SDK's UpdateManager (update distribution service; not served
 * by the registries): no update is ever looked for.
 */
package net.hockeyapp.android;

import android.app.Activity;

public class UpdateManager {

    public static void register(Activity activity) {
    }

    public static void unregister() {
    }
}
