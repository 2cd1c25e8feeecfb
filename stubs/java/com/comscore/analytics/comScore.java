/*
 * Small replacement for the comScore SDK (not served): instead of measuring, it keeps the calls the
 * app makes, one line each ("customer c2", "foreground Activity", "background"), so tests can read
 * them.
 */
package com.comscore.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class comScore {

    private static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());
    private static final Core CORE = new Core();

    private comScore() {
    }

    public static List<String> getRecorded() {
        return RECORDED;
    }

    public static void setAppContext(Context context) {
        RECORDED.add("context " + context.getPackageName());
    }

    public static void setCustomerC2(String c2) {
        RECORDED.add("customer " + c2);
    }

    public static void setPublisherSecret(String secret) {
        RECORDED.add("secret set");
    }

    public static Core getCore() {
        return CORE;
    }

    public static void onEnterForeground() {
        RECORDED.add("foreground " + CORE.activityName);
    }

    public static void onExitForeground() {
        RECORDED.add("background");
    }

    public static final class Core {

        private String activityName;

        public void setCurrentActivityName(String activityName) {
            this.activityName = activityName;
        }
    }
}
