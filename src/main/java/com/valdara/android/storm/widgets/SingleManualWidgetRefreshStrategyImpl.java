/*
 * Refreshes just the given widget. It reads the widget's type from its state cache and sends
 * ACTION_APPWIDGET_UPDATE directly to that type's provider class. The intent carries the single id
 * and an update type of UPDATE_TYPE_BEGIN_LOAD.
 */
package com.valdara.android.storm.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.widgets.cache.IWidgetStateCache;
import com.valdara.android.storm.widgets.cache.WidgetCacheProvider;

/**
 * The strategy that used when user starts refreshing the single widget.
 */
class SingleManualWidgetRefreshStrategyImpl implements IManualWidgetRefreshStrategy
{
	private static final String TAG = SingleManualWidgetRefreshStrategyImpl.class.getSimpleName();

	@Override
	public void refresh(Context context, int appWidgetId, IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider)
	{
		IWidgetStateCache widgetStateCache = WidgetCacheProvider.getDefaultWidgetStateCache(context, appWidgetId);
		WidgetType widgetType = widgetStateCache.getWidgetType();

		// Naming the component class makes the broadcast explicit, so only that widget type's
		// provider receives it.
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, widgetType.getWidgetProviderClass());
		// EXTRA_APPWIDGET_IDS expects an int array, so the one id is wrapped in an array of length
		// one.
		int[] idArray = new int[1];
		idArray[0] = appWidgetId;

		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idArray);
		// The key is a literal string that must match what the receiving side checks.
		intent.putExtra("WidgetDataLoadingIntentService.KEY_UPDATE_TYPE", BaseAppWidgetProvider.UPDATE_TYPE_BEGIN_LOAD);

		context.sendBroadcast(intent);
	}
}
