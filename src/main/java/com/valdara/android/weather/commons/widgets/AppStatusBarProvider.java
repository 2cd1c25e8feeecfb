/*
 * Receiver that treats status bar notifications the way an AppWidgetProvider treats widgets. It
 * reads the ids from the broadcast, gets the NotificationManager, and sends update broadcasts to
 * onUpdate and notification-deleted broadcasts to onDeleted. Broadcasts with other actions, or
 * with no ids, are ignored. All three hooks do nothing by default, and subclasses override the
 * ones they need.
 */
package com.valdara.android.weather.commons.widgets;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver that keeps status bar notifications the way an AppWidgetProvider keeps widgets: the
 * update and delete broadcasts carry the notification ids as {@link AppWidgetManager#EXTRA_APPWIDGET_IDS}.
 */
public abstract class AppStatusBarProvider extends BroadcastReceiver {

    /**
     * Custom action for the deletion broadcast; it is matched exactly against the intent's action.
     */
    public static final String ACTION_NOTIFICATION_DELETED = "com.valdara.android.weather.widgets.ACTION_NOTIFICATION_DELETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        int[] appNotificationIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        // A broadcast with missing or empty ids does nothing, whatever its action.
        if (appNotificationIds == null || appNotificationIds.length == 0) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            onUpdate(context, notificationManager, appNotificationIds);
        } else if (ACTION_NOTIFICATION_DELETED.equals(intent.getAction())) {
            onDeleted(context, notificationManager, appNotificationIds);
        }
    }

    /**
     * Does nothing by default.
     */
    public void onUpdate(Context context, NotificationManager notificationManager, int[] appNotificationIds) {
    }

    public void onDeleted(Context context, NotificationManager notificationManager, int[] appNotificationIds) {
    }

    public void onDataRemoved(Context context, NotificationManager notificationManager, int[] appNotificationIds) {
    }
}
