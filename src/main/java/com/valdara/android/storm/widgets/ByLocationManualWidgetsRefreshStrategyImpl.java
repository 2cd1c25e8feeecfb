/*
 * Refreshes every widget, of every widget type, whose current location id equals that of the
 * widget the user refreshed manually. It reads the base widget's location id once. For each widget
 * type it then compares the location id of each placed widget and collects the matches under that
 * type's provider class. Types with no match are left out of the map. The map then goes to
 * notifyProvidersAboutRefresh from the parent class, and the base widget is among the matches
 * whenever its own type lists its id.
 */
package com.valdara.android.storm.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.valdara.android.storm.app.ILocationInfoSettings;
import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The strategy that refresh external widgets that have same location configured .
 */
class ByLocationManualWidgetsRefreshStrategyImpl extends AbstractExternalsRefreshStrategy
		implements IManualWidgetRefreshStrategy
{
	private static final String TAG = ByLocationManualWidgetsRefreshStrategyImpl.class.getSimpleName();

	@Override
	public void refresh(Context context, int appWidgetId, IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider)
	{
		LoggerProvider.getLogger().d(TAG, "refresh :: appWidgetId = " + appWidgetId);
		Map<Class<? extends BroadcastReceiver>, List<Integer>> widgetsIdsByTypeMap = new HashMap<>();
		// Settings of the widget that started the refresh; its location id is the single value
		// every other widget is compared with.
		ILocationInfoSettings baseWidgetLocationInfoSettings = widgetsLocationInfoSettingsProvider.getDefaultWidgetLocationInfoSettings(appWidgetId);
		int baseLocationInfoId = baseWidgetLocationInfoSettings.getCurrentLocationInfoId();
		List<WidgetType> widgetTypes = new ArrayList<>(Arrays.asList(WidgetType.values()));

		for(WidgetType widgetType : widgetTypes)
		{
			int[] widgetIds = widgetType.getWidgetIds(context);
			LoggerProvider.getLogger().d(TAG, "refresh :: widgetType.id = " + widgetType.id);
			List <Integer> widgetIdsForRefresh = new ArrayList<>();
			for(int i = 0; i < widgetIds.length; i++)
			{
				int currentWidgetId = widgetIds[i];
				LoggerProvider.getLogger().d(TAG, "refresh :: widgetId = " + currentWidgetId);
				ILocationInfoSettings currentWidgetLocationInfoSettings = widgetsLocationInfoSettingsProvider.getDefaultWidgetLocationInfoSettings(currentWidgetId);
				// Plain int comparison, so two widgets match only when their current location ids
				// are exactly equal.
				if(baseLocationInfoId == currentWidgetLocationInfoSettings.getCurrentLocationInfoId())
				{
					widgetIdsForRefresh.add(Integer.valueOf(currentWidgetId));
				}
			}
			// Skipping empty lists keeps widget types with no matching widget out of the map
			// passed on.
			if(!widgetIdsForRefresh.isEmpty())
			{
				widgetsIdsByTypeMap.put(widgetType.getWidgetProviderClass(), widgetIdsForRefresh);
			}
		}
		notifyProvidersAboutRefresh(context, widgetsIdsByTypeMap);
	}
}
