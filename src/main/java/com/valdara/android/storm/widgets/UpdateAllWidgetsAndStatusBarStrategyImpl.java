/*
 * Refreshes the status bar notification when it is enabled. It then collects the ids of every
 * widget type that has placed widgets, grouped by provider class, and passes that map to
 * notifyProvidersAboutRefresh.
 */
package com.valdara.android.storm.widgets;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.IStatusBarNotificationViewSettings;
import com.valdara.android.storm.app.WidgetType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Update strategy that refreshes the status bar notification and the widgets of every widget type.
 */
class UpdateAllWidgetsAndStatusBarStrategyImpl extends AbstractExternalsRefreshStrategy implements IScheduledRefreshingWidgetsStrategy {

    @Override
    public void refresh(Context context, IExternalsSettingsProvider externalsSettingsProvider) {
        refreshStatusBar(context, externalsSettingsProvider);
        // Keyed by provider class, and types with no ids or a null id array get no entry. If two
        // widget types share a provider class, the later type's ids replace the earlier ones.
        Map<Class<? extends BroadcastReceiver>, List<Integer>> widgetsIdsByTypeMap = new HashMap<>();

        List<WidgetType> widgetTypes = new ArrayList<>(Arrays.asList(WidgetType.values()));
        for(WidgetType widgetType : widgetTypes) {
            int[] widgetIds = widgetType.getWidgetIds(context);
            List<Integer> widgetIdsForRefresh = new ArrayList<>();
            if (widgetIds != null) {
                for (int i = 0; i < widgetIds.length; i++) {
                    widgetIdsForRefresh.add(widgetIds[i]);
                }
            }
            if (!widgetIdsForRefresh.isEmpty()) {
                widgetsIdsByTypeMap.put(widgetType.getWidgetProviderClass(), widgetIdsForRefresh);
            }
        }

        notifyProvidersAboutRefresh(context, widgetsIdsByTypeMap);
    }

    /**
     * Sends an app widget update broadcast to StatusBarNotificationProvider with the fixed
     * notification id as its only widget id and with the begin-load update type. Nothing is sent
     * when the notification is disabled in settings.
     */
    private void refreshStatusBar(Context context, IExternalsSettingsProvider externalsSettingsProvider) {
        IStatusBarNotificationViewSettings notificationViewSettings = externalsSettingsProvider.getStatusBarNotificationViewSettings();
        if (notificationViewSettings.isStatusBarNotificationEnable()) {
            int widgetId = StatusBarNotificationProvider.NOTIFICATION_ID;

            Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
                    context.getApplicationContext(), StatusBarNotificationProvider.class);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
            updateIntent.putExtra("WidgetDataLoadingIntentService.KEY_UPDATE_TYPE",
                    BaseAppWidgetProvider.UPDATE_TYPE_BEGIN_LOAD);
            context.sendBroadcast(updateIntent);
        }
    }

}
