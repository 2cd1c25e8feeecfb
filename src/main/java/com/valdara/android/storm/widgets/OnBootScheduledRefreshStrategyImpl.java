/*
 * Selects the widgets due for refresh and hands them, grouped by provider class, to
 * notifyProvidersAboutRefresh from the parent class. For each widget it reads the last update time
 * from its state cache and the refresh interval from the externals settings. A widget is due when
 * that interval has elapsed, or always when the interval is RI_UPON_SCREEN. Types with nothing due
 * are left out of the map.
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
 * The scheduled refreshing strategy for case when device boots and makes scheduled refresh.
 */
class OnBootScheduledRefreshStrategyImpl extends AbstractExternalsRefreshStrategy
		implements IScheduledRefreshingWidgetsStrategy
{
	public OnBootScheduledRefreshStrategyImpl()
	{
		super();
	}

	@Override
	public void refresh(Context context, IExternalsSettingsProvider externalsSettingsProvider)
	{
		Map<Class<? extends BroadcastReceiver>, List<Integer>> widgetsIdsByTypeMap = new HashMap<>();
		List<WidgetType> widgetTypes = new ArrayList<>(Arrays.asList(WidgetType.values()));

		for(WidgetType widgetType : widgetTypes)
		{
			int[] widgetIds = widgetType.getWidgetIds(context);
			List <Integer> widgetIdsForRefresh = new ArrayList<>();
			// A null id array counts as no widgets of that type.
			if(widgetIds != null){
				for(int i = 0; i < widgetIds.length; i++)
				{
					int currentWidgetId = widgetIds[i];
					IWidgetStateCache widgetStateCache = WidgetCacheProvider.getDefaultWidgetStateCache(context, currentWidgetId);
					Date lastUpdate = widgetStateCache.getLastUpdateTimeStamp();
					IWidgetUiSettings widgetUiSettings = externalsSettingsProvider.getWidgetUiSettings(currentWidgetId);
					// Example: a last update at 1,000,000 ms with a 1,800,000 ms interval becomes
					// due once currentTimeMillis reaches 2,800,000. RI_UPON_SCREEN makes the
					// widget due whatever the time.
					if(lastUpdate.getTime() + widgetUiSettings.getRefreshInterval().getIntervalMillis()
							<= System.currentTimeMillis() ||
							widgetUiSettings.getRefreshInterval() == WidgetRefreshInterval.RI_UPON_SCREEN)
					{
						widgetIdsForRefresh.add(Integer.valueOf(currentWidgetId));
					}
				}
			}
			if(!widgetIdsForRefresh.isEmpty())
			{
				widgetsIdsByTypeMap.put(widgetType.getWidgetProviderClass(), widgetIdsForRefresh);
			}
		}

		notifyProvidersAboutRefresh(context, widgetsIdsByTypeMap);
	}
}
