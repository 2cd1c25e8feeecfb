package com.valdara.android.weather.analyticslibrary;

import android.content.Context;

import com.comscore.analytics.comScore;

/**
 * The util class use to interact with the ComScore library
 */

public class ComScoreAnalyticsUtils {

    /**
     * Hide the constructor to prevent creating instances of this class
     */
    private ComScoreAnalyticsUtils() {
        //empty constructor
    }

    /**
     * Initializes the ComScore library with the application context, customer C2 and publisher secret.
     */
    public static void initComScore(Context context, String customerC2Str, String publisherSecretStr) {
        // The application context is handed over so ComScore never holds an activity.
        comScore.setAppContext(context.getApplicationContext());

        // Call this once, before any foreground or background notification.
        comScore.setCustomerC2(customerC2Str);
        comScore.setPublisherSecret(publisherSecretStr);
    }

    /**
     * This method will notify the ComScore lib about the app state going to the foreground.
     * This method has to be called from the activity.onResume() method of the app launcher activity.
     * @param launcherActivityName - The name (usually the canonical name) of the app launcher activity
     */
    public static void notifyLauncherActivityOnResume(String launcherActivityName){
        // The activity name is set before onEnterForeground so the foreground event is linked to
        // it.
        comScore.getCore().setCurrentActivityName(launcherActivityName);
        comScore.onEnterForeground();
    }

    /**
     * This method will notify the ComScore lib about the app state going to the background.
     * This method has to be called from the activity.onPause() method of the app launcher activity.
     */
    public static void notifyLauncherActivityOnPause(){
        // Must pair with each notifyLauncherActivityOnResume call to keep foreground and
        // background state in step.
        comScore.onExitForeground();
    }
}
