/*
 * Handles the broadcast that opens the app from an alert notification, a widget or a default entry
 * point. When the screen is on, onReceive closes system dialogs, disables the keyguard through one
 * static lock shared across receives, then picks a launch path from the KEY_APP_LAUNCH_TYPE extra.
 * Each path ends by starting LauncherActivity in a new task with the top cleared. The widget and
 * alert paths may first copy a location id and type into the app's location settings, and the
 * alert path also checks the alert and can pass an error message along. reenableKeyguard later
 * gives back the keyguard that onReceive disabled.
 */
package com.valdara.android.storm.app;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.launcher.LauncherActivity;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.utils.DeviceUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Extends WakefulBroadcastReceiver, but every path here starts an activity directly through
 * context.startActivity rather than a wakeful service.
 */
public class AppLaunchReceiver extends WakefulBroadcastReceiver
{

    /**
     * Tag given to newKeyguardLock when the single lock of this receiver is first created.
     */
    private static final String KEYGUARD_TAG = "IN";

    private static final String TAG = AppLaunchReceiver.class.getSimpleName();

    /**
     * Action string for callers that build this broadcast; onReceive itself never reads the
     * intent's action, only its extras.
     */
    public static final String APP_LAUNCH_ACTION = "com.valdara.android.storm.app.APP_LAUNCH_ACTION";

    /**
     * Created on the first launch that reaches the keyguard step and then reused; static so
     * reenableKeyguard, which has no receiver instance, reaches the same lock.
     */
    private static KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Gives the keyguard back once the app that a launch showed over it has moved to the background.
     */
    static void reenableKeyguard()
    {
        // Null until a launch has passed the screen check, in which case no keyguard was disabled
        // and there is nothing to give back.
        if (keyguardLock != null)
        {
            keyguardLock.reenableKeyguard();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        // Requests arriving while the screen is off are logged and dropped before any drawer,
        // keyguard or activity change.
        if (!DeviceUtils.isScreenOn(context))
        {
            LoggerProvider.getLogger().w(TAG, "onReceive :: context = " + context + ", intent = " + intent + "; screen is not on, skipping");
            return;
        }

        LoggerProvider.getLogger().d(TAG, "onReceive :: context = " + context + ", intent = " + intent);
        Bundle intentExtras = intent.getExtras();

        // A missing bundle or missing key both fall back to the default launch path.
        int appLaunchType = Constants.APP_LAUNCH_TYPE_DEFAULT;
        if (intentExtras != null)
        {
            appLaunchType = intentExtras.getInt("KEY_APP_LAUNCH_TYPE", Constants.APP_LAUNCH_TYPE_DEFAULT);
        }
        LoggerProvider.getLogger().d(TAG, "onReceive :: context = " + context + ", intent = " + intent + ", appLaunchType = " + appLaunchType);

        // Close the notification drawer or system drawer.
        Intent closeNotificationBarIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Sent before the launch so an open notification shade or system dialog does not stay over
        // the launched app.
        context.sendBroadcast(closeNotificationBarIntent);

        // Fetched on every receive, but only used to create the lock the first time.
        final KeyguardManager km = (KeyguardManager)context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // One keyguard lock serves every launch; it is re-enabled when the app moves to the
        // background (reenableKeyguard).
        if (keyguardLock == null)
        {
            keyguardLock = km.newKeyguardLock(KEYGUARD_TAG);
        }
        // Called on every launch even when the lock exists, so a keyguard re-enabled by
        // reenableKeyguard is disabled again for this launch.
        keyguardLock.disableKeyguard();

        // Any type other than alert or widget, including an unknown value, falls through to the
        // default path.
        if (appLaunchType == Constants.APP_LAUNCH_TYPE_ALERT)
        {
            launchAppFromNotification(context, intentExtras);
        }
        else if (appLaunchType == Constants.APP_LAUNCH_TYPE_WIDGET)
        {
            launchAppFromWidget(context, intentExtras);
        }
        else
        {
            launchAppDefault(context);
        }
    }

    //launch application with the default launch type
    private void launchAppDefault(Context context)
    {
        LoggerProvider.getLogger().d(TAG, "launchAppDefault :: context = " + context);
        Intent restartActivityIntent = new Intent(context, LauncherActivity.class);
        // NEW_TASK is required to start an activity from a receiver's non-activity context;
        // CLEAR_TOP removes activities above an existing LauncherActivity so it comes to the
        // front.
        restartActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        restartActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Set explicitly so LauncherActivity finds the same launch-type extra on every path.
        restartActivityIntent.putExtra("KEY_APP_LAUNCH_TYPE", Constants.APP_LAUNCH_TYPE_DEFAULT);

        context.startActivity(restartActivityIntent);
    }

    /**
     * Method launches the application from a widget
     */
    private void launchAppFromWidget(Context context, Bundle extras)
    {
        LoggerProvider.getLogger().d(TAG, "launchAppFromWidget :: context = " + context + ", extras = " + extras);

        // Stays the default unless the widget maps to a real location, so an unknown widget opens
        // the app normally.
        int appLaunchType = Constants.APP_LAUNCH_TYPE_DEFAULT;
        // -1 marks a missing widget id, and the same value marks a widget with no stored location
        // in the check below.
        int widgetId = -1;

        if (extras != null)
        {
            widgetId = extras.getInt("KEY_APP_LAUNCH_WIDGET_ID", -1);
        }

        if (widgetId != -1)
        {
            AppLocationInfosSettingsManager locationInfosSettingsManager = ((StormApp)context.getApplicationContext()).getAppLocationInfosSettingsManager();
            // Looked up by a name built from the id, for id 12 prefs_widget_12_location_info; the
            // manager creates an empty entry if none is cached.
            ILocationInfoSettings widgetLocationInfoSettings = locationInfosSettingsManager.getDefaultWidgetLocationInfoSettings(widgetId);

            ILocationInfoSettings appLocationInfoSettings = locationInfosSettingsManager.getAppLocationInfoSettings();

            // A widget without a stored location keeps the default launch type and leaves the app
            // location untouched.
            if (widgetLocationInfoSettings.getCurrentLocationInfoId() != -1)
            {
                // The app location is written only when id or type differs; for example, app at id
                // 4 type 1 and widget at id 4 type 2 differ by type, so the widget's pair is
                // copied.
                if ((appLocationInfoSettings.getCurrentLocationInfoId() != widgetLocationInfoSettings.getCurrentLocationInfoId()) ||
                        (appLocationInfoSettings.getCurrentLocationInfoType() != widgetLocationInfoSettings.getCurrentLocationInfoType()))
                {
                    appLocationInfoSettings.setCurrentLocationInfoParams(widgetLocationInfoSettings.getCurrentLocationInfoId(), widgetLocationInfoSettings.getCurrentLocationInfoType());
                }

                // Reached only once the app location matches the widget's, so LauncherActivity
                // opens on that location.
                appLaunchType = Constants.APP_LAUNCH_TYPE_WIDGET;
            }
        }

        Intent restartActivityIntent = new Intent(context, LauncherActivity.class);
        restartActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        restartActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        restartActivityIntent.putExtra("KEY_APP_LAUNCH_TYPE", appLaunchType);

        context.startActivity(restartActivityIntent);
    }

    //launch application from Push Notification
    private void launchAppFromNotification(Context context, Bundle extras)
    {
        LoggerProvider.getLogger().d(TAG, "launchAppFromNotification :: context = " + context + ", extras = " + extras);

        // The launch type stays the alert one even when an error is attached, so the activity
        // always treats this as a notification launch.
        int appLaunchType = Constants.APP_LAUNCH_TYPE_ALERT;
        // Each string is null when its extra is absent; all three are forwarded unchanged to
        // LauncherActivity at the end.
        String id = extras.getString("id_key");
        String locAlias = extras.getString("locAlias_key");
        String expirationTimeString = extras.getString("expiration_key");
        String notificationError = null;

        // -1 when the category extra is absent, which the check below treats as invalid.
        int categoryId = extras.getInt("type_key", -1);

        AppSettingsHolder appSettingsHolder = ((StormApp)context.getApplicationContext()).getAppSettingsHolder();
        AppLocationInfosSettingsManager locationInfosSettingsManager = ((StormApp)context.getApplicationContext()).getAppLocationInfosSettingsManager();

        IWeatherAlertingSettings weatherAlertingSettings = appSettingsHolder.getAppWeatherAlertingSettings();
        ILocationInfoSettings alertsLocationInfoSettings = locationInfosSettingsManager.getPushNotificationsLocationInfoSettings();
        ILocationInfoSettings appLocationInfoSettings = locationInfosSettingsManager.getAppLocationInfoSettings();

        // Any one of three failures, no registered push location, no category or a disabled
        // category, attaches the not-registered error and skips every settings change.
        if (-1 == alertsLocationInfoSettings.getCurrentLocationInfoId()
                || -1 == categoryId
                || !weatherAlertingSettings.isPushNotificationsEnabled(categoryId))
        {
            // alerts location or category id are invalid, or notifications of this category are disabled
            notificationError = context.getResources().getString(R.string.severe_alert_location_not_registered);

            LoggerProvider.getLogger().d(TAG, "launchAppFromPushAlert :: alert launch unregistered.");
        }
        else
        {
            // alerts location id and category id are valid, and notifications of this category are enabled
            if (7 == categoryId)
            {
                // check the expiration time

                if (!TextUtils.isEmpty(expirationTimeString))
                {
                    // Reached only for category 7 with a non-empty expiration string; category 7
                    // without one sets no error, no launched alert id and no location.
                    try
                    {
                        // A string that cannot be parsed ends in the NumberFormatException branch,
                        // which attaches the parsing error instead.
                        Date expirationTime = DateUtils.getDateFromEpochTime(expirationTimeString);
                        Date currentTime = Calendar.getInstance().getTime();

                        // An expiration equal to the current time is not before it, so that alert
                        // still counts as valid.
                        if (expirationTime.before(currentTime))
                        {
                            // alert time is expired
                            notificationError = context.getResources().getString(R.string.severe_alert_expired);
                            LoggerProvider.getLogger().d(TAG, "launchAppFromPushAlert :: alert launch expired");
                        }
                        else
                        {
                            //set the alert Id to be shown if it's valid
                            weatherAlertingSettings.setLaunchedAlertId(id);
                            // Runs only for an unexpired category 7 alert, right after the id of
                            // the alert to show is stored.
                            weatherAlertingSettings.resetAllPushAlertNotifiedStatus();

                            // Switches the app to the push notification location with the same
                            // compare-then-write as the widget path, so the alert's location is
                            // shown.
                            if ((appLocationInfoSettings.getCurrentLocationInfoId() != alertsLocationInfoSettings.getCurrentLocationInfoId()) ||
                                    (appLocationInfoSettings.getCurrentLocationInfoType() != alertsLocationInfoSettings.getCurrentLocationInfoType()))
                            {
                                appLocationInfoSettings.setCurrentLocationInfoParams(alertsLocationInfoSettings.getCurrentLocationInfoId(), alertsLocationInfoSettings.getCurrentLocationInfoType());
                            }

                            LoggerProvider.getLogger().d(TAG, "launchAppFromPushAlert :: alert launch not expired");
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        // could not create epoch time value
                        notificationError = context.getString(R.string.severe_alert_parsing_exception);
                        LoggerProvider.getLogger().d(TAG, "launchAppFromPushAlert :: alert launch expired");
                    }
                }
            }

            // Categories 5 and 3 skip the expiration check and only set their notified flag and
            // the app location; other valid categories change nothing and carry no error.
            if (5 == categoryId || 3 == categoryId)
            {
                // mark the push alert of this category as notified
                weatherAlertingSettings.setIsPushAlertNotified(categoryId, true);

                if ((appLocationInfoSettings.getCurrentLocationInfoId() != alertsLocationInfoSettings.getCurrentLocationInfoId()) ||
                        (appLocationInfoSettings.getCurrentLocationInfoType() != alertsLocationInfoSettings.getCurrentLocationInfoType()))
                {
                    appLocationInfoSettings.setCurrentLocationInfoParams(alertsLocationInfoSettings.getCurrentLocationInfoId(), alertsLocationInfoSettings.getCurrentLocationInfoType());
                }
            }

        }

        // Built on every branch, whether or not a check failed.
        Intent restartActivityIntent = new Intent(context, LauncherActivity.class);
        restartActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        restartActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        restartActivityIntent.putExtra("KEY_APP_LAUNCH_TYPE", appLaunchType);
        // The raw id, alias and expiration strings pass through as received, whatever the checks
        // above decided.
        restartActivityIntent.putExtra("id_key", id);
        restartActivityIntent.putExtra("locAlias_key", locAlias);
        restartActivityIntent.putExtra("expiration_key", expirationTimeString);

        // TextUtils.isEmpty is true for null, so the error extra appears only when a check set a
        // message.
        if (!TextUtils.isEmpty(notificationError))
        {
            restartActivityIntent.putExtra("LEY_APP_LAUNCH_ERROR", notificationError);
        }

        context.startActivity(restartActivityIntent);
    }
}
