/*
 * Runs the same two-phase load cycle as the home-screen widgets, here for status-bar
 * notifications, reading BaseAppWidgetProvider's extras keys and constants plus a force-launch
 * flag. onReceive stores the extras. onUpdate goes on only when the notification setting is
 * enabled and the status bar entry in the cache has a widget type, or a forced launch sets one. A
 * begin-load marks each id with location info as in progress, posts the notification with cached
 * data and a spinner, and hands the ids to the subclass loader. Any other type records the result
 * and posts freshly filled content, and every post builds the notification anew.
 */
package com.valdara.android.storm.widgets;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.ILocationInfoSettings;
import com.valdara.android.storm.app.IStatusBarNotificationViewSettings;
import com.valdara.android.storm.app.LocationInfoType;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.widgets.cache.IWidgetStateCache;
import com.valdara.android.storm.widgets.cache.WidgetCacheProvider;
import com.valdara.android.storm.widgets.theme.IWidgetTheme;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.widgets.AppStatusBarProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStatusBarProvider extends AppStatusBarProvider {

    /**
     * When this extra is true, onUpdate accepts a cache entry with no widget type and stores the
     * status bar type itself.
     */
    public static final String KEY_FORCE_LAUNCH =
            "BaseStatusBarProvider.KEY_FORCE_LAUNCH";

    private static final String TAG =
            BaseStatusBarProvider.class.getSimpleName();

    /**
     * Per-broadcast values set in onReceive and consumed by onUpdate; without extras they keep
     * their previous values.
     */
    protected int updateType;
    protected int resultCode;
    protected int errorType;
    protected boolean needsRescheduleUpdate;
    protected boolean forceLaunch;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Injection comes first so the subclass's members are set before any settings or data are
        // read.
        injectComponents((StormApp) context.getApplicationContext());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // These are the same defaults as the widget provider: a bare broadcast is a successful
            // data-loaded finish without reschedule, and forceLaunch defaults to false.
            updateType = extras.getInt(BaseAppWidgetProvider.KEY_UPDATE_TYPE, BaseAppWidgetProvider.UPDATE_TYPE_DATA_LOADED);
            resultCode = extras.getInt(BaseAppWidgetProvider.KEY_RESULT_CODE, BaseAppWidgetProvider.UPDATE_RESULT_OK);
            errorType = extras.getInt(BaseAppWidgetProvider.KEY_ERROR_TYPE, BaseAppWidgetProvider.ERROR_TYPE_NONE);
            needsRescheduleUpdate = extras.getBoolean(BaseAppWidgetProvider.KEY_RESCHEDULE_UPDATE, false);
            forceLaunch = extras.getBoolean(KEY_FORCE_LAUNCH, false);
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context,
                         NotificationManager notificationManager,
                         int[] appNotificationIds) {
        super.onUpdate(context, notificationManager, appNotificationIds);

        // The enable check comes before any cache access, so a disabled notification gets no
        // reschedule, no state change and no post.
        final IStatusBarNotificationViewSettings notificationViewSettings =
                getNotificationUiSettings();
        if (!notificationViewSettings.isStatusBarNotificationEnable()) {
            LoggerProvider.getLogger().e(TAG,
                    "onUpdate :: skipping, notification should be enabled, " +
                            "isStatusBarNotificationEnable = " +
                            notificationViewSettings.isStatusBarNotificationEnable());
            return;
        } else {

            // The type check reads the cache entry keyed by
            // StatusBarNotificationProvider.NOTIFICATION_ID, not an entry for each id passed in.
            final IWidgetStateCache widgetStateCache =
                    WidgetCacheProvider.getDefaultWidgetStateCache(context, StatusBarNotificationProvider.NOTIFICATION_ID);

            // A missing widget type is only accepted on a forced launch
            if (widgetStateCache.getWidgetType() == null) {
                if (!forceLaunch) {
                    LoggerProvider.getLogger().e(TAG,
                            "onUpdate :: skipping, widgetType in default launch can't be null, "
                                    + "widgetType = " + widgetStateCache.getWidgetType());
                    return;
                } else {
                    // Storing the type here means a later update that reads the same cache entry
                    // finds a type and no longer needs the force flag.
                    widgetStateCache.setWidgetType(WidgetType.STATUS_BAR_NOTIFICATION);
                }
            }

            LoggerProvider.getLogger().d(TAG,
                    "onUpdate :: updateType = " + updateType +
                            ", resultCode = " + resultCode +
                            ", needsRescheduleUpdate = " + needsRescheduleUpdate);

            // The reschedule request goes out before either phase runs.
            if (needsRescheduleUpdate) {
                rescheduleUpdate(context, appNotificationIds);
            }

            // Type 100 starts a load; any other value, including a default 0, finishes one.
            if (updateType == BaseAppWidgetProvider.UPDATE_TYPE_BEGIN_LOAD) {
                beginUpdate(context, notificationManager, appNotificationIds);
            } else {
                finishUpdate(context, notificationManager, appNotificationIds);
            }
        }
    }

    @Override
    public void onDeleted(Context context, NotificationManager manager, int[] appNotificationIds) {
        // The schedule is dropped first. Each id is then reset to finished and its notification
        // cancelled, so a later post would show no spinner.
        disableScheduleUpdate(context, appNotificationIds);
        for (int appNotificationId : appNotificationIds) {
            final IWidgetStateCache widgetStateCache =
                    WidgetCacheProvider.getDefaultWidgetStateCache(context, appNotificationId);
            widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_FINISHED);
            manager.cancel(appNotificationId);
        }
        super.onDeleted(context, manager, appNotificationIds);
    }

    @Override
    public void onDataRemoved(Context context,
                              NotificationManager notificationManager,
                              int[] appNotificationIds) {
        LoggerProvider.getLogger().d(TAG, "onDataRemoved :: ");
        for (int i = 0; i < appNotificationIds.length; i++) {
            LoggerProvider.getLogger().d(TAG,
                    "onDataRemoved :: appNotificationIds = " + appNotificationIds[i]);
            deleteData(context, appNotificationIds[i]);
        }
        onUpdate(context, notificationManager, appNotificationIds);
        disableScheduleUpdate(context, appNotificationIds);
    }

    protected abstract void injectComponents(StormApp app);
    protected abstract void loadData(Context context, List<Integer> appNotificationIds);
    protected abstract void deleteData(Context context, int appNotificationId);
    protected abstract RemoteViews getRemoteViews(Context context);
    protected abstract void fillWithData(
            Context context,
            RemoteViews rv,
            NotificationCompat.Builder builder,
            int appNotificationId
    );
    /**
     * Used while an update is in progress, in place of fillWithData, so the notification shows
     * stored content under the spinner.
     */
    protected abstract void displayCachedData(
            Context context,
            RemoteViews rv,
            NotificationCompat.Builder builder,
            int appNotificationId
    );
    protected abstract ILocationInfoSettings getNotificationLocationInfoSettings(
            Context context,
            int appNotificationId
    );

    protected abstract IStatusBarNotificationViewSettings getNotificationUiSettings();

    protected abstract IWidgetTheme getUiUpdateStrategy(
            Context context,
            int appWidgetId
    );

    /**
     * These accessors expose the values captured from the last broadcast to subclasses while they
     * fill views.
     */
    protected int getUpdateType() {
        return updateType;
    }

    protected int getUpdateResultCode() {
        return resultCode;
    }

    protected int getErrorType() {
        return errorType;
    }

    /**
     * Both pending intents use the notification id as request code. Their actions differ, so they
     * stay separate, and FLAG_UPDATE_CURRENT only swaps the extras of an existing pending intent
     * with the same id and action.
     */
    protected void registerClickListeners(Context context, RemoteViews views, int appNotificationId) {

        final Intent notificationIntent = new Intent("com.valdara.android.storm.app.APP_LAUNCH_ACTION");
        notificationIntent.putExtra("KEY_APP_LAUNCH_TYPE", Constants.APP_LAUNCH_TYPE_WIDGET);
        notificationIntent.putExtra("KEY_APP_LAUNCH_WIDGET_ID", appNotificationId);

        final PendingIntent contentIntent = PendingIntent.getBroadcast(
                context,
                appNotificationId,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.widget_main_layout, contentIntent);

        final Intent refreshIntent =
                new Intent("com.valdara.android.weather.widgets.refresh.EXTERNALS"
                        + "_MANUAL_REFRESH_ACTION");
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appNotificationId);
        PendingIntent refreshPendingIntent =
                PendingIntent.getBroadcast(context,
                        appNotificationId,
                        refreshIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // Refresh clicks land on notification_update_container here, not on the widget layout's
        // refresh area.
        views.setOnClickPendingIntent(R.id.notification_update_container, refreshPendingIntent);
    }

    /**
     * Sent as an explicit broadcast to AppWidgetScheduleProvider with the notification ids under
     * the widget ids extra.
     */
    protected void rescheduleUpdate(Context context, int[] appWidgetIds) {
        Intent enableIntent =
                new Intent("com.valdara.android.weather.widgets.AppWidgetScheduleProvider.ACTION_RESCHEDULE_WIDGETS_UPDATE",
                        null,
                        context,
                        AppWidgetScheduleProvider.class);
        enableIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(enableIntent);
    }

    /**
     * Same explicit broadcast with the removal action; onDeleted and onDataRemoved use it.
     */
    protected void disableScheduleUpdate(Context context, int[] appWidgetIds) {
        Intent disableIntent =
                new Intent("com.valdara.android.weather.widgets.AppWidgetScheduleProvider.ACTION_REMOVE_WIDGETS_UPDATE_SCHEDULE",
                        null,
                        context,
                        AppWidgetScheduleProvider.class);
        disableIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(disableIntent);
    }

    /**
     * Online with ids 3 and 4, where 3 has no location: 3 is posted from its current state, and 4
     * is marked in progress, posted with the spinner and queued. loadData then receives [4].
     * Unlike the widget path, no configured check filters ids here.
     */
    private void beginUpdate(Context appContext,
                             NotificationManager notificationManager,
                             int[] appNotificationIds) {

        LoggerProvider.getLogger().d(TAG, "beginUpdate :: appNotificationIds = " +
                appNotificationIds[0]);

        List<Integer> notificationsForRefresh = new ArrayList<>(appNotificationIds.length);

        if (isNetworkConnected(appContext)) {

            final IStatusBarNotificationViewSettings notificationViewSettings =
                    getNotificationUiSettings();
            // Checked again here; when disabled, the method returns before any post and without
            // calling loadData.
            if (!notificationViewSettings.isStatusBarNotificationEnable()) {
                return;
            }

            for (final int appNotificationId : appNotificationIds) {

                final ILocationInfoSettings locationInfoSettings =
                        getNotificationLocationInfoSettings(appContext.getApplicationContext(),
                                appNotificationId);

                if (locationInfoSettings.getCurrentLocationInfoType() == null ||
                        locationInfoSettings.getCurrentLocationInfoType() ==
                                LocationInfoType.EMPTY ||
                        locationInfoSettings.getCurrentLocationInfoId() == -1) {
                    updateNotificationUI(appContext, notificationManager, appNotificationId);
                } else {
                    final IWidgetStateCache widgetStateCache =
                            WidgetCacheProvider.getDefaultWidgetStateCache(
                                    appContext.getApplicationContext(),
                                    appNotificationId);

                    // The state is set before the post so updateNotificationUI shows the spinner
                    // with cached data.
                    widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_IN_PROGRESS);
                    updateNotificationUI(appContext, notificationManager, appNotificationId);
                    notificationsForRefresh.add(appNotificationId);
                }
            }
            // Called once for the batch, even with an empty list.
            loadData(appContext, notificationsForRefresh);
        } else {
            for (int appNotificationId : appNotificationIds) {
                final IWidgetStateCache widgetStateCache =
                        WidgetCacheProvider.getDefaultWidgetStateCache(
                                appContext.getApplicationContext(),
                                appNotificationId);
                // Offline, state is reset to finished with no redraw and no load.
                widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_FINISHED);
            }
        }
    }

    private void finishUpdate(Context appContext,
                              NotificationManager notificationManager,
                              int[] appNotificationIds) {

        for (int appNotificationId : appNotificationIds) {

            LoggerProvider.getLogger().d(TAG, "finishUpdate :: appWidgetId = " +
                    appNotificationId + ", resultCode = " + resultCode);

            final IWidgetStateCache widgetStateCache =
                    WidgetCacheProvider.getDefaultWidgetStateCache(
                            appContext.getApplicationContext(),
                            appNotificationId);

            // Result codes other than -1 and 1 leave the cached state unchanged, but the
            // notification is still reposted below.
            if (resultCode == BaseAppWidgetProvider.UPDATE_RESULT_FAILED) {
                widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_WAITS_FOR_UPDATE);
            } else if (resultCode == BaseAppWidgetProvider.UPDATE_RESULT_OK) {
                widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_FINISHED);
            }
            updateNotificationUI(appContext, notificationManager, appNotificationId);
        }
    }

    /**
     * A new builder and new RemoteViews are made on each call, so nothing from a previous post
     * carries over.
     */
    private void updateNotificationUI(Context context,
                                      NotificationManager notificationManager,
                                      int appNotificationId) {

        final RemoteViews views = getRemoteViews(context);
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context.getApplicationContext());

        // Android rejects a notification posted without a small icon, so this is set on every
        // build.
        builder.setSmallIcon(R.drawable.ic_unknown_29dp);

        final IWidgetStateCache widgetStateCache =
                WidgetCacheProvider.getDefaultWidgetStateCache(context, appNotificationId);

        final IWidgetTheme updateStrategy = getUiUpdateStrategy(context, appNotificationId);

        // While in progress, the spinner shows over cached data; any other state hides it and
        // fills fresh data.
        if (widgetStateCache.getWidgetUpdateState() == IWidgetStateCache.STATE_IN_PROGRESS) {
            updateStrategy.showProgressBar(context, appNotificationId, views);
            displayCachedData(context, views, builder, appNotificationId);
        } else {
            updateStrategy.hideProgressBar(context, appNotificationId, views);
            fillWithData(context, views, builder, appNotificationId);
        }

        // Click targets are attached to the views before they become the builder's custom content.
        registerClickListeners(context, views, appNotificationId);
        builder.setContent(views);

        // A failure to build or post is logged at debug level and swallowed, so the calling loop
        // goes on with the next id.
        try {
            final Notification notification = builder.build();
            notificationManager.notify(appNotificationId, notification);
        } catch (Exception ex) {
            LoggerProvider.getLogger().d(TAG,
                    "unable to update the notification ex = " + ex.getMessage());
        }
    }

    /**
     * Reports connected only when an active network exists and says it is connected; no active
     * network gives false.
     */
    private boolean isNetworkConnected(Context context) {
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo mNetwork = cm.getActiveNetworkInfo();
        return mNetwork != null && mNetwork.isConnected();
    }
}
