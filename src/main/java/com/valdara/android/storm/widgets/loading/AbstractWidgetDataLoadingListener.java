/*
 * Turns a loader's success or failure into an APPWIDGET_UPDATE broadcast addressed to the provider
 * class of the widget type. The broadcast carries the affected widget ids, a data-loaded update
 * type, a result code and an error type. The loaded data itself is not forwarded, so the provider
 * learns only the outcome. Subclasses can override the two callbacks or call notifyWidgetProvider
 * directly.
 */
package com.valdara.android.storm.widgets.loading;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.widgets.BaseAppWidgetProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

import java.util.List;

class AbstractWidgetDataLoadingListener<T> implements IDataLoader.IDataLoaderListener<T> {

	private static final String TAG = AbstractWidgetDataLoadingListener.class.getSimpleName();

	protected Context context;
	protected WidgetType widgetType;
	protected List<Integer> widgetIds;

	/**
	 * The widgetIds list is kept by reference, so later changes to it show up in the next
	 * broadcast.
	 */
	AbstractWidgetDataLoadingListener(Context context, WidgetType widgetType, List<Integer> widgetIds) {

		this.context = context;
		this.widgetType = widgetType;
		this.widgetIds = widgetIds;
	}

	@Override
	public void onDataLoadingFinished(T data, LocationInfo locationInfo) {
		notifyWidgetProvider(false, BaseAppWidgetProvider.ERROR_TYPE_NONE);
	}

	@Override
	public void onDataLoadingFailed(EventException eventException, LocationInfo locationInfo) {
		// A null location marks the failure as a location error, and any other location marks it
		// as a data error. For example, skipDataLoading on a loader with no pending request passes
		// null, so the result is ERROR_TYPE_LOCATION.
		notifyWidgetProvider(true, locationInfo == null
				? BaseAppWidgetProvider.ERROR_TYPE_LOCATION : BaseAppWidgetProvider.ERROR_TYPE_DATA);
	}

	protected void notifyWidgetProvider(boolean isFailed, int errorType) {
		LoggerProvider.getLogger().d(TAG,
				"DataLoader :: notifyWidgetProvider :: isFailed = " + isFailed + ", errorType = " + errorType);
		// Copies the boxed list into the int[] that EXTRA_APPWIDGET_IDS expects; an empty list
		// gives an empty array.
		int[] appWidgetIds = new int[widgetIds.size()];
		for (int i=0; i < widgetIds.size(); i++) {
			appWidgetIds[i] = widgetIds.get(i);
		}
		// Naming the provider class explicitly sends the broadcast only to that component.
		Intent resultIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context,
				widgetType.getWidgetProviderClass());
		resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		// These extra keys are literal strings, so the receiving provider has to read exactly the
		// same names.
		resultIntent.putExtra("WidgetDataLoadingIntentService.KEY_UPDATE_TYPE",
				BaseAppWidgetProvider.UPDATE_TYPE_DATA_LOADED);
		resultIntent.putExtra("WidgetDataLoadingIntentService.KEY_RESULT_CODE",
				isFailed ? BaseAppWidgetProvider.UPDATE_RESULT_FAILED : BaseAppWidgetProvider.UPDATE_RESULT_OK);
		resultIntent.putExtra("WidgetDataLoadingIntentService.KEY_ERROR_TYPE",
				errorType);

		context.sendBroadcast(resultIntent);
	}

}
