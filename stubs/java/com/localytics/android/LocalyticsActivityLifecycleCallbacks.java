/*
 * Small replacement for the Localytics session callbacks (not served): it records the resume of
 * each activity as a session open with the app key, in the Localytics record.
 */
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LocalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final String appKey;

    public LocalyticsActivityLifecycleCallbacks(Application application, String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Localytics.getRecorded().add("open " + appKey + " " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
