/*
 * Scans the widget ids of every widget type and picks the ones that are due for a refresh. A
 * widget is due when its configured refresh interval has passed since its cached last update, or
 * when its cached update state is waiting for an update. Each widget's state comes from
 * WidgetCacheProvider and its interval from the supplied settings provider. The chosen ids are
 * grouped under each type's provider class and passed in one map to the inherited
 * notifyProvidersAboutRefresh.
 */
package com.valdara.android.storm.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.IWidgetUiSettings;
import com.valdara.android.storm.app.WidgetRefreshInterval;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.widgets.cache.IWidgetStateCache;
import com.valdara.android.storm.widgets.cache.WidgetCacheProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Refreshes widgets whose refresh interval has elapsed or which are waiting for an update.
 */
class WaitsForUpdateRefreshStrategy extends AbstractExternalsRefreshStrategy
        implements IScheduledRefreshingWidgetsStrategy {

    /**
     * The whole map is built before any notification, so notifyProvidersAboutRefresh runs once per
     * call with every type's due widgets.
     */
    @Override
    public void refresh(Context context,
                        IExternalsSettingsProvider externalsSettingsProvider) {
        Map<Class<? extends BroadcastReceiver>, List<Integer>> widgetsIdsByTypeMap
                = new HashMap<>();

        List<WidgetType> widgetTypes = new ArrayList<>(Arrays.asList(WidgetType.values()));
        for (WidgetType widgetType : widgetTypes) {
            int[] widgetIds = widgetType.getWidgetIds(context);

            List<Integer> widgetIdsForRefresh = new ArrayList<>();
            // A null id array is handled like an empty one, and the type is left out of the map.
            if (widgetIds != null) {
                // Loop through all widgets associated with current widget type
                for (int currentWidgetId : widgetIds) {

                    IWidgetStateCache widgetStateCache = WidgetCacheProvider
                            .getDefaultWidgetStateCache(context, currentWidgetId);
                    Date lastUpdate = widgetStateCache.getLastUpdateTimeStamp();

                    // Got external settings for current widget
                    IWidgetUiSettings widgetUiSettings =
                            externalsSettingsProvider.getWidgetUiSettings(currentWidgetId);

                    // Check if it is required to refresh widget
                    if ((widgetUiSettings.getRefreshInterval()
                            != WidgetRefreshInterval.RI_UPON_SCREEN &&
                            ((lastUpdate.getTime() + widgetUiSettings.getRefreshInterval().
                                    getIntervalMillis() <= System.currentTimeMillis()))) ||
                            (widgetStateCache
                                    .getWidgetUpdateState() == IWidgetStateCache.STATE_WAITS_FOR_UPDATE)) {
                        // Example: with a 30-minute interval and a last update at 10:00, the time
                        // test passes from 10:30 on. RI_UPON_SCREEN skips the time test, so such
                        // widgets are added only when their state is STATE_WAITS_FOR_UPDATE.
                        widgetIdsForRefresh.add(currentWidgetId);
                    }
                }
            }
            // Empty lists are never put, so every value in the map holds at least one id.
            if (!widgetIdsForRefresh.isEmpty()) {
                widgetsIdsByTypeMap.put(widgetType.getWidgetProviderClass(), widgetIdsForRefresh);
            }
        }

        notifyProvidersAboutRefresh(context, widgetsIdsByTypeMap);
    }
}
