/*
 * Drives home-screen widget redraws through a two-phase load cycle. onReceive copies each
 * broadcast's extras into instance fields, and the framework's dispatch to onUpdate then reads
 * them. A begin-load type marks each widget that has location info and is configured as in
 * progress, draws its spinner and hands the ids to the subclass loader. Any other type records
 * success or failure and redraws. Per-widget update state lives in a cache from
 * WidgetCacheProvider, which the draw step reads to choose whether to show the spinner, while
 * schedule changes go out as explicit broadcasts to AppWidgetScheduleProvider and subclasses
 * supply data, views, theme and settings.
 */
package com.valdara.android.storm.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.ILocationInfoSettings;
import com.valdara.android.storm.app.IWidgetUiSettings;
import com.valdara.android.storm.app.LocationInfoType;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.widgets.cache.IWidgetStateCache;
import com.valdara.android.storm.widgets.cache.WidgetCacheProvider;
import com.valdara.android.storm.widgets.theme.IWidgetTheme;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {

    private static final String TAG = BaseAppWidgetProvider.class.getSimpleName();

    /**
     * Extra keys read in onReceive; BaseStatusBarProvider reads the same keys, so one broadcast
     * format drives both providers.
     */
    public static final String KEY_UPDATE_TYPE =
            "WidgetDataLoadingIntentService.KEY_UPDATE_TYPE";
    public static final String KEY_RESULT_CODE =
            "WidgetDataLoadingIntentService.KEY_RESULT_CODE";
    public static final String KEY_ERROR_TYPE =
            "WidgetDataLoadingIntentService.KEY_ERROR_TYPE";
    public static final String KEY_RESCHEDULE_UPDATE =
            "WidgetDataLoadingIntentService.KEY_RESCHEDULE_UPDATE";

    /**
     * Result codes carried under KEY_RESULT_CODE; finishUpdate acts only on these two values and
     * leaves the cached state alone for any other.
     */
    public static final int UPDATE_RESULT_FAILED = -1;
    public static final int UPDATE_RESULT_OK = 1;

    /**
     * Error types are only stored in errorType and exposed to subclasses through getErrorType;
     * nothing in this class branches on them.
     */
    public static final int ERROR_TYPE_LOCATION = 201;
    public static final int ERROR_TYPE_DATA = 202;
    public static final int ERROR_TYPE_NONE = 203;

    /**
     * Only UPDATE_TYPE_BEGIN_LOAD starts a load; every other value, UPDATE_TYPE_MAP_LOADED
     * included, goes through finishUpdate.
     */
    public static final int UPDATE_TYPE_BEGIN_LOAD = 100;
    public static final int UPDATE_TYPE_DATA_LOADED = 101;
    public static final int UPDATE_TYPE_MAP_LOADED = 102;

    /**
     * Per-broadcast values filled in onReceive and read in onUpdate, which super.onReceive
     * dispatches to; when an intent carries no extras these fields keep whatever they held before.
     */
    protected int updateType;
    protected int resultCode;
    protected int errorType;
    protected boolean needsRescheduleUpdate;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Runs before any branch so the subclass's injected members are in place for every
        // callback below, onDataRemoved included.
        injectComponents((StormApp) context.getApplicationContext());

        //Check to see if this was the data removed intent
        String action = intent.getAction();
        // The data-removed action never reaches super.onReceive, so the extras fields are not
        // refreshed for it.
        if ("com.valdara.android.weather.widgets.ACTION_APPWIDGET_DATA_REMOVED".equals(action)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int[] appWidgetIds = extras
                        .getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                // A missing or empty id array makes this broadcast a no-op.
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    this.onDataRemoved(context,
                            AppWidgetManager.getInstance(context),
                            appWidgetIds);
                }
            }
        } else {

            Bundle extras = intent.getExtras();
            if (extras != null) {
                // These defaults make a bare update broadcast act as a successful data-loaded
                // finish: type 101, result 1, no error and no reschedule.
                updateType =
                        extras.getInt(KEY_UPDATE_TYPE, UPDATE_TYPE_DATA_LOADED);
                resultCode =
                        extras.getInt(KEY_RESULT_CODE, UPDATE_RESULT_OK);
                errorType = extras.getInt(KEY_ERROR_TYPE, ERROR_TYPE_NONE);

                needsRescheduleUpdate =
                        extras.getBoolean(KEY_RESCHEDULE_UPDATE, false);
            }

            // The framework's handler dispatches standard widget actions such as update or delete
            // to the overridden callbacks, with the fields already set above.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        LoggerProvider.getLogger().d(TAG,
                "onUpdate :: updateType = " + updateType +
                        ", resultCode = " + resultCode +
                        ", needsRescheduleUpdate = " + needsRescheduleUpdate);

        // The reschedule request goes out before either phase, so it is sent for begin-load and
        // finish broadcasts alike.
        if (needsRescheduleUpdate) {
            rescheduleUpdate(context, appWidgetIds);
        }

        // Example: type 100 runs beginUpdate; 101, 102, or the default 0 of an untouched field,
        // runs finishUpdate.
        if (updateType == UPDATE_TYPE_BEGIN_LOAD) {
            beginUpdate(context, appWidgetManager, appWidgetIds);
        } else {
            finishUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LoggerProvider.getLogger().d(TAG, "onDeleted :: appWidgetIds [ ");
        // Subclass data is dropped one id at a time before the batch schedule removal below.
        for (int widgetId : appWidgetIds) {
            LoggerProvider.getLogger().d(TAG, "widgetId = " + widgetId);
            deleteWidget(context, widgetId);
        }
        LoggerProvider.getLogger().d(TAG, "] ");

        // Each widget's data goes first, then the whole id set is dropped from the update schedule
        // in one broadcast, which cancels each alarm before it drops the stored update time.
        disableScheduleUpdate(context, appWidgetIds);

        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    /**
     * Deletes subclass data for each id, redraws through onUpdate, then removes the ids from the
     * schedule. onUpdate runs with the fields as last set, because this path skips the extras
     * read. With fields still at their Java defaults, type 0 goes to finishUpdate, result 0
     * changes no state, and no reschedule is sent.
     */
    protected void onDataRemoved(Context context,
                                 AppWidgetManager appWidgetManager,
                                 int[] appWidgetIds) {
        LoggerProvider.getLogger().d(TAG, "onDataRemoved :: ");
        for (int i = 0; i < appWidgetIds.length; i++) {
            LoggerProvider.getLogger().d(TAG, "onDataRemoved :: appWidgetId = " + appWidgetIds[i]);
            deleteWidget(context, appWidgetIds[i]);
        }

        onUpdate(context, appWidgetManager, appWidgetIds);
        disableScheduleUpdate(context, appWidgetIds);
    }

    protected abstract void injectComponents(StormApp app);
    protected abstract void loadData(Context context, List<Integer> appWidgetIds);
    protected abstract void deleteWidget(Context context, int appWidgetId);
    protected abstract ILocationInfoSettings getWidgetLocationInfoSettings(
            Context context,
            int appWIdgetId
    );
    protected abstract IWidgetUiSettings getWidgetUiSettings(int appWIdgetId);
    protected abstract RemoteViews getRemoteViews(Context context);
    protected abstract void fillWithData(
            Context context,
            RemoteViews rv,
            int appWidgetId
    );

    protected abstract IWidgetTheme getUiUpdateStrategy(
            Context context,
            int appWidgetId
    );

    /**
     * These accessors let subclasses read the values captured from the last broadcast while they
     * fill their views.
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
     * Attaches two click targets per widget. The widget id is the request code, so each widget
     * gets its own pending intents, and FLAG_UPDATE_CURRENT replaces only the extras of that
     * widget's earlier ones.
     */
    protected void registerClickListeners(Context context, RemoteViews views, int appWidgetId) {
        final Intent activityIntent = new Intent("com.valdara.android.storm.app.APP_LAUNCH_ACTION");
        activityIntent.putExtra("KEY_APP_LAUNCH_TYPE", Constants.APP_LAUNCH_TYPE_WIDGET);
        activityIntent.putExtra("KEY_APP_LAUNCH_WIDGET_ID", appWidgetId);

        // A broadcast, not an activity launch, opens the app; the receiver reads the launch type and
        // the widget id from the extras.
        final PendingIntent intent = PendingIntent.getBroadcast(context,
                appWidgetId,
                activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.widget_main_layout, intent);

        //Add click listeners

        Intent refreshIntent =
                new Intent("com.valdara.android.weather.widgets.refresh.EXTERNALS"
                        + "_MANUAL_REFRESH_ACTION");
        // The refresh action differs from the launch action, so even with the same request code
        // the two pending intents stay distinct.
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent refreshPendingIntent =
                PendingIntent.getBroadcast(context,
                        appWidgetId,
                        refreshIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.refresh_clickable_area, refreshPendingIntent);
    }

    /**
     * Sent as an explicit broadcast to AppWidgetScheduleProvider, so only that receiver gets the
     * ids to reschedule.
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
     * Offline, no widget is drawn and loadData is not called. Online, take ids 5, 7 and 9, where 5
     * has no location, 7 is configured and 9 is not. Widget 5 is drawn from its current state, 7
     * is marked in progress, drawn with a spinner and queued, and 9 is left untouched. loadData
     * then receives [7].
     */
    private void beginUpdate(Context appContext,
                             AppWidgetManager appWidgetManager,
                             int[] appWidgetIds) {

        List<Integer> widgetsForRefresh = new ArrayList<>(appWidgetIds.length);

        if (isNetworkConnected(appContext)) {
            for (final int widgetId : appWidgetIds) {

                final IWidgetStateCache widgetStateCache =
                        WidgetCacheProvider.getDefaultWidgetStateCache(appContext.getApplicationContext(), widgetId);

                final IWidgetUiSettings widgetUISettings = getWidgetUiSettings(widgetId);

                final ILocationInfoSettings widgetLocationInfoSettings =
                        getWidgetLocationInfoSettings(appContext.getApplicationContext(), widgetId);

                //Needed to prevent to load data for widget which location info was not set,
                //because nothing to load for such widget
                if (widgetLocationInfoSettings.getCurrentLocationInfoType() == null ||
                        widgetLocationInfoSettings.getCurrentLocationInfoType() ==
                                LocationInfoType.EMPTY ||
                        widgetLocationInfoSettings.getCurrentLocationInfoId() == -1) {
                    //Draw UI but do not load data for the new widget which location info is empty
                    updateAppWidget(appContext, appWidgetManager, widgetId);
                } else {
                    // A widget with location info but not yet configured is neither drawn nor
                    // loaded.
                    if (widgetUISettings.isConfigured()) {
                        LoggerProvider.getLogger().d(TAG,
                                "beginUpdate :: widgetId = " + widgetId +
                                        ", widgetStateCache.getWidgetUpdateState() = " +
                                        widgetStateCache.getWidgetUpdateState());
                        widgetsForRefresh.add(widgetId);
                        // The state must be set before the draw, because updateAppWidget picks the
                        // spinner from the cached state.
                        widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_IN_PROGRESS);
                        updateAppWidget(appContext, appWidgetManager, widgetId);
                    }
                }
            }
            // Called once for the whole batch, even when no widget qualified and the list is
            // empty.
            loadData(appContext, widgetsForRefresh);
        } else {
            for (final int widgetId : appWidgetIds) {
                final IWidgetStateCache widgetStateCache =
                        WidgetCacheProvider.getDefaultWidgetStateCache(
                                appContext.getApplicationContext(),
                                widgetId);
                // Offline, widgets are reset to finished without a redraw or a load, so a stale
                // spinner stays hidden on the next draw.
                widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_FINISHED);
            }
        }
    }

    private void finishUpdate(Context appContext,
                              AppWidgetManager appWidgetManager,
                              int[] appWidgetIds) {

        for (int widgetId : appWidgetIds) {

            final IWidgetStateCache widgetStateCache =
                    WidgetCacheProvider.getDefaultWidgetStateCache(
                            appContext.getApplicationContext(),
                            widgetId);

            LoggerProvider.getLogger().d(TAG, "finishUpdate :: appWidgetId = " +
                    widgetId + ", resultCode = "  + resultCode);

            // Any result code other than -1 or 1 leaves the cached state as it was, yet the widget
            // is still redrawn below.
            if (resultCode == UPDATE_RESULT_FAILED) {
                // A failed load leaves the widget waiting for another update instead of finished,
                // which also hides the spinner on the redraw.
                widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_WAITS_FOR_UPDATE);
            } else if (resultCode == UPDATE_RESULT_OK) {
                widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_FINISHED);
            }

            updateAppWidget(appContext, appWidgetManager, widgetId);
        }
    }

    /**
     * Redraws one widget from new RemoteViews. The spinner follows the cached state, the subclass
     * fills its data, and the click targets are attached before the views are pushed to the
     * manager.
     */
    private void updateAppWidget(Context context,
                                 AppWidgetManager appWidgetManager,
                                 int appWidgetId) {

        final RemoteViews remoteViews = getRemoteViews(context);
        final IWidgetTheme updateStrategy = getUiUpdateStrategy(context, appWidgetId);
        final IWidgetStateCache widgetStateCache =
                WidgetCacheProvider.getDefaultWidgetStateCache(context, appWidgetId);

        if (widgetStateCache.getWidgetUpdateState() == IWidgetStateCache.STATE_IN_PROGRESS) {
            updateStrategy.showProgressBar(context, appWidgetId, remoteViews);
        } else {
            updateStrategy.hideProgressBar(context, appWidgetId, remoteViews);
        }

        fillWithData(context, remoteViews, appWidgetId);

        registerClickListeners(context, remoteViews, appWidgetId);

        if (remoteViews != null) {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Replaces each widget's location text with the migration-waiting message on fresh views, with
     * no data, spinner state or click targets.
     */
    private void displayMigrationState(Context context,
                                       AppWidgetManager appWidgetManager,
                                       int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            final RemoteViews rv = getRemoteViews(context);
            rv.setTextViewText(
                    R.id.widget_location_text,
                    context.getResources().getString(R.string.widget_waiting_for_migration)
            );
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }

    /**
     * Reports connected only when an active network exists and says it is connected; with no
     * active network the result is false.
     */
    private boolean isNetworkConnected(Context context) {
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo mNetwork = cm.getActiveNetworkInfo();
        return  mNetwork != null && mNetwork.isConnected();
    }
}
