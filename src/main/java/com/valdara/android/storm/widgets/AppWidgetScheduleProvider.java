/*
 * Keeps one wake-up alarm per widget whose refresh interval is not RI_UPON_SCREEN, and records the
 * alarm time in that widget's update-schedule cache. onReceive handles three actions, but only
 * when the intent carries extras. After boot it rebuilds every widget's alarm and starts a
 * refresh, a reschedule action cancels and re-arms alarms for the given ids, and a remove action
 * cancels alarms and drops their schedule cache. Every alarm is a broadcast PendingIntent keyed by
 * the widget id, so arming and cancelling for one id address the same alarm.
 */
package com.valdara.android.storm.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.IWidgetUiSettings;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.WidgetRefreshInterval;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.widgets.cache.IWidgetStateCache;
import com.valdara.android.storm.widgets.cache.IWidgetUpdateScheduleCache;
import com.valdara.android.storm.widgets.cache.WidgetCacheProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

//schedules, reschedules and removes the update alarms of the widgets
public class AppWidgetScheduleProvider extends BroadcastReceiver {

    /**
     * Sent with EXTRA_APPWIDGET_IDS to restart the countdown for those widgets from the current
     * time.
     */
    public final static String ACTION_RESCHEDULE_WIDGETS_UPDATE = "com.valdara.android." +
            "weather.widgets.AppWidgetScheduleProvider.ACTION_RESCHEDULE_WIDGETS_UPDATE";
    public final static String ACTION_REMOVE_WIDGETS_UPDATE_SCHEDULE = "com.valdara." +
            "android.weather.widgets" +
            ".AppWidgetScheduleProvider.ACTION_REMOVE_WIDGETS_UPDATE_SCHEDULE";

    private final static String TAG = AppWidgetScheduleProvider.class.getSimpleName();

    /**
     * Filled by the widgets component inside onReceive; the scheduling helpers read each widget's
     * refresh interval through it, so injection must come first.
     */
    @Inject
    IExternalsSettingsProvider externalsSettingsProvider;

    @Override
    public void onReceive(Context context, Intent intent) {
        LoggerProvider.getLogger().d(TAG, "onReceive");
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        // An intent without extras is ignored entirely, whatever its action, and injection is
        // skipped.
        if (extras != null) {
            StormApp stormApp = (StormApp) context.getApplicationContext();
            stormApp.getWidgetsComponent().inject(this);
            if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                // alarms are cleared upon phone reboot, so schedule them again
                scheduleUpdateForAllWidgets(context);
                LoggerProvider.getLogger().d(TAG, " onReceive:: starting to refresh all the widgets.");
                // After the alarms are re-armed, a refresh is started right away, so widgets don't
                // wait for their first alarm.
                IScheduledRefreshingWidgetsStrategy refreshingWidgetsStrategy
                        = new UpdateAllWidgetsAndStatusBarStrategyImpl();
                refreshingWidgetsStrategy.refresh(context, externalsSettingsProvider);
            } else if (action.equals(ACTION_RESCHEDULE_WIDGETS_UPDATE)) {
                // A missing or empty id array makes the action a no-op.
                int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    rescheduleUpdate(context, appWidgetIds);
                }
            } else if (action.equals(ACTION_REMOVE_WIDGETS_UPDATE_SCHEDULE)) {
                int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    removeUpdate(context, appWidgetIds);
                }
            }
        }
    }

    /**
     * Walks the placed widgets of every widget type and re-arms each one that refreshes on an
     * interval; RI_UPON_SCREEN widgets get no alarm.
     */
    private void scheduleUpdateForAllWidgets(Context context) {
        LoggerProvider.getLogger().d(TAG, "scheduleUpdateForAllWidgets :: context = " + context);
        List<WidgetType> widgetTypes = new ArrayList<>(Arrays.asList(WidgetType.values()));
        for (WidgetType widgetType : widgetTypes) {
            ComponentName componentName = new ComponentName(context,
                    widgetType.getWidgetProviderClass());
            int[] widgetsId = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
            if (widgetsId != null) {
                for (int i = 0; i < widgetsId.length; i++) {
                    int currentWidgetId = widgetsId[i];
                    IWidgetUiSettings currentWidgetUiSettings = externalsSettingsProvider
                            .getWidgetUiSettings(currentWidgetId);
                    if (!currentWidgetUiSettings.getRefreshInterval().equals(WidgetRefreshInterval.RI_UPON_SCREEN)) {
                        calculateNewUpdateTime(context, currentWidgetId);
                    }
                }
            }
        }
    }

    /**
     * Chooses one widget's alarm time from its stored next-update time. With none stored, it falls
     * back to one full interval from now. A stored time later than now plus 500 ms is reused as
     * is. Otherwise it jumps to the first interval step after that point: with a stored time of
     * 10:00, a 30-minute interval and now plus 500 ms at 11:10, the delta is 70 min, 2 steps were
     * missed, and the new time is 10:00 + 3 × 30 = 11:30.
     */
    private void calculateNewUpdateTime(Context context, int appWidgetId) {
        LoggerProvider.getLogger().d(TAG, "calculateNewUpdateTime :: context = " + context
                + ", appWidgetId = " + appWidgetId);
        IWidgetUpdateScheduleCache updateScheduleCache = WidgetCacheProvider
                .getDefaultWidgetUpdateScheduleCache(context, appWidgetId);
        IWidgetUiSettings widgetUiSettings = externalsSettingsProvider
                .getWidgetUiSettings(appWidgetId);
        long lastKnownUpdateTime = updateScheduleCache.getNextUpdateTime();
        if (lastKnownUpdateTime == IWidgetUpdateScheduleCache.TIME_NOT_DEFINED) {
            LoggerProvider.getLogger().d(TAG, "calculateNewUpdateTime "
                    + ":: lastKnownUpdateTime wasn't defined");
            rescheduleUpdate(context, appWidgetId);
        } else {
            // The 500 ms margin treats a time due within half a second as already passed, so it
            // moves to the next step instead of firing almost at once.
            long timeForUpdate =
                    System.currentTimeMillis() + 500L;
            long allTimeDeltaFromLastUpdate = timeForUpdate - lastKnownUpdateTime;
            if (allTimeDeltaFromLastUpdate <= 0) {
                LoggerProvider.getLogger().d(TAG, "calculateNewUpdateTime "
                        + ":: lastKnownUpdateTime is correct");
                updateSchedule(context, appWidgetId, lastKnownUpdateTime);
            } else {
                WidgetRefreshInterval widgetUpdateInterval = widgetUiSettings.getRefreshInterval();
                long widgetUpdateIntervalMillis = widgetUpdateInterval.getIntervalMillis();
                // Integer division rounds down, so adding one more step always lands after
                // timeForUpdate; an interval of zero milliseconds would throw ArithmeticException
                // here.
                long numberOfMissedUpdates = allTimeDeltaFromLastUpdate / widgetUpdateIntervalMillis;
                long newTime = lastKnownUpdateTime + (numberOfMissedUpdates + 1) * widgetUpdateIntervalMillis;
                updateSchedule(context, appWidgetId, newTime);
            }
        }
    }

    /**
     * Arms the widget's alarm at timeStamp and stores that time in the schedule cache that
     * calculateNewUpdateTime and removeUpdate read. The PendingIntent matches any earlier one for
     * the same id, so set replaces an already armed alarm rather than adding a second.
     */
    private void updateSchedule(Context context, int appWidgetId, long timeStamp) {
        IWidgetUpdateScheduleCache updateScheduleCache = WidgetCacheProvider
                .getDefaultWidgetUpdateScheduleCache(context, appWidgetId);
        PendingIntent newPending = generateScheduledRefreshIntent(context, appWidgetId);
        AlarmManager alarms = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, timeStamp, newPending);
        updateScheduleCache.setNextUpdateTime(timeStamp);

        // hh is a 12-hour clock with no AM/PM marker; the formatted value only goes to the debug
        // log.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
        LoggerProvider.getLogger().d(TAG, "updateSchedule "
                + ":: appWidgetId = " + appWidgetId + ", timeStamp ="
                + sdf.format(new Date(timeStamp)));
    }

    /**
     * Cancels the alarm only when a next-update time is stored, but removes the schedule cache for
     * every given id either way.
     */
    private void removeUpdate(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            IWidgetUpdateScheduleCache updateScheduleCache = WidgetCacheProvider
                    .getDefaultWidgetUpdateScheduleCache(context, appWidgetId);
            long nextUpdateTime = updateScheduleCache.getNextUpdateTime();
            if (nextUpdateTime != IWidgetUpdateScheduleCache.TIME_NOT_DEFINED) {
                removeScheduledRefreshBroadcast(context, appWidgetId);
            }
            WidgetCacheProvider.removeDefaultWidgetUpdateScheduleCache(context, appWidgetId);

        }
    }

    /**
     * Cancelling first and then arming restarts each widget's countdown from now and ignores any
     * stored time. A widget now set to RI_UPON_SCREEN is left with no alarm.
     */
    private void rescheduleUpdate(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            removeScheduledRefreshBroadcast(context, appWidgetId);
            rescheduleUpdate(context, appWidgetId);
        }
    }

    private void rescheduleUpdate(Context context, int appWidgetId) {
        LoggerProvider.getLogger().d(TAG, "rescheduleUpdate :: context = " + context
                + ", appWidgetId = " + appWidgetId);
        IWidgetUiSettings widgetUiSettings = externalsSettingsProvider.getWidgetUiSettings(appWidgetId);
        WidgetRefreshInterval widgetUpdateInterval = widgetUiSettings.getRefreshInterval();
        // Otherwise the next alarm is one full interval from now, for example 10:30 for a
        // 30-minute interval at 10:00.
        if (widgetUpdateInterval != WidgetRefreshInterval.RI_UPON_SCREEN) {
            long timeStamp =
                    System.currentTimeMillis() + widgetUpdateInterval.getIntervalMillis();
            updateSchedule(context, appWidgetId, timeStamp);
        }
    }

    private void removeScheduledRefreshBroadcast(Context context, int appWidgetId) {
        PendingIntent pending = generateScheduledRefreshIntent(context, appWidgetId);
        AlarmManager alarms = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(pending);
    }

    /**
     * Builds one widget's refresh broadcast, targeting the provider class of the widget type held
     * in its state cache, and marks it as a begin-load that should reschedule. The request code is
     * the widget id, so each widget gets its own PendingIntent. FLAG_UPDATE_CURRENT replaces the
     * extras of a matching existing one, and the same call serves both arming and cancelling.
     */
    private PendingIntent generateScheduledRefreshIntent(Context context, int appWidgetId) {
        IWidgetStateCache widgetStateCache = WidgetCacheProvider.getDefaultWidgetStateCache(
                context.getApplicationContext(), appWidgetId);

        Intent scheduledIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context,
                widgetStateCache.getWidgetType().getWidgetProviderClass());
        scheduledIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        scheduledIntent.putExtra("WidgetDataLoadingIntentService.KEY_UPDATE_TYPE", BaseAppWidgetProvider.UPDATE_TYPE_BEGIN_LOAD);
        scheduledIntent.putExtra("WidgetDataLoadingIntentService.KEY_RESCHEDULE_UPDATE", true);

        return PendingIntent.getBroadcast(context, appWidgetId, scheduledIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
