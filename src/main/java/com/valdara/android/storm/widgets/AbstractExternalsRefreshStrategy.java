/*
 * Sends one explicit ACTION_APPWIDGET_UPDATE broadcast per widget provider class. Each broadcast
 * carries that provider's widget ids and the begin-load update type, so subclasses can start
 * refreshes for groups of widgets.
 */
package com.valdara.android.storm.widgets;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

abstract class AbstractExternalsRefreshStrategy {
    protected void notifyProvidersAboutRefresh(Context context, Map<Class<? extends BroadcastReceiver>, List<Integer>> widgetsIdsByTypeMap) {
        for (Class<? extends BroadcastReceiver> widgetProvider : widgetsIdsByTypeMap.keySet()) {
            List<Integer> widgetIdsForRefresh = widgetsIdsByTypeMap.get(widgetProvider);
            // The List<Integer> is unboxed into an int[] because EXTRA_APPWIDGET_IDS holds an int
            // array. A null element would throw a NullPointerException here.
            int[] widgetIdsArray = new int[widgetIdsForRefresh.size()];
            for (int i = 0; i<widgetIdsArray.length; i++) {
                widgetIdsArray[i] = widgetIdsForRefresh.get(i);
            }
            // refresh widgets
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, widgetProvider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIdsArray);
            // The key is a literal string, so the receiving side must read this exact text to see
            // the update type.
            intent.putExtra("WidgetDataLoadingIntentService.KEY_UPDATE_TYPE", BaseAppWidgetProvider.UPDATE_TYPE_BEGIN_LOAD);
            context.sendBroadcast(intent);
        }
    }
}
