/*
 * Small replacement for the AppsFlyer SDK (not served): instead of reporting installs and events,
 * it keeps the calls the app makes, one line each ("start key", "event name {k=v}"), so tests can
 * read them.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public List<String> getRecorded() {
        return recorded;
    }

    public void setGCMProjectNumber(String projectNumber) {
        recorded.add("gcm " + projectNumber);
    }

    public void startTracking(Application application, String devKey) {
        recorded.add("start " + devKey);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        recorded.add("event " + eventName + " " + eventValues);
    }
}
