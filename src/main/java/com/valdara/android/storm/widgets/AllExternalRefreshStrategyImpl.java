/*
 * Sends one ACTION_APPWIDGET_UPDATE broadcast per widget type that has placed widgets. Each
 * broadcast targets that type's provider class and carries all of its widget ids plus the
 * begin-load update type. refresh reads neither its appWidgetId nor its settings-provider
 * argument, so every widget of every type is refreshed whichever widget asked.
 */
package com.valdara.android.storm.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.app.WidgetType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Refreshes the widgets of every widget type at once.
 */
class AllExternalRefreshStrategyImpl implements IManualWidgetRefreshStrategy {

    private static final String TAG = AllExternalRefreshStrategyImpl.class.getSimpleName();

    @Override
    public void refresh(Context context, int appWidgetId,
            IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider) {
        List<WidgetType> widgetTypes = new ArrayList<>(Arrays.asList(WidgetType.values()));

        for (WidgetType widgetType : widgetTypes) {
            int[] widgetIds = widgetType.getWidgetIds(context);
            // Types whose id array is null or empty are skipped, so no broadcast is sent with an
            // empty id list.
            if (widgetIds != null && widgetIds.length > 0) {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context,
                        widgetType.getWidgetProviderClass());
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
                // The update type is the same value the scheduled alarm intent carries, so
                // manual and scheduled refreshes arrive alike.
                intent.putExtra(
                        "WidgetDataLoadingIntentService.KEY_UPDATE_TYPE",
                        BaseAppWidgetProvider.UPDATE_TYPE_BEGIN_LOAD
                );
                // Widget types with placed widgets get separate broadcasts, so each provider class
                // receives only its own ids.
                context.sendBroadcast(intent);
            }
        }

    }

}
