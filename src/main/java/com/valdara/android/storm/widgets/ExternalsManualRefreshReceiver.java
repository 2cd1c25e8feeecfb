/*
 * Handles the manual refresh broadcast for external widgets. Its field is injected from the
 * application's widgets component, then it reads the widget id from the intent extras and runs the
 * strategy that refreshes all widgets sharing that widget's location.
 */
package com.valdara.android.storm.widgets;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.app.StormApp;

import javax.inject.Inject;

/**
 * Receiver class for firing the manual updates
 */

public class ExternalsManualRefreshReceiver extends BroadcastReceiver
{
	@Inject
	IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider;

	/**
	 * Action string for this receiver; onReceive itself does not check the intent's action.
	 */
	public static final String EXTERNAL_MANUAL_REFRESH_ACTION = "com.valdara.android.weather.widgets.refresh.EXTERNALS_MANUAL_REFRESH_ACTION";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		 ((StormApp)context.getApplicationContext()).getWidgetsComponent().inject(this);
		 // Runs after injection, because doUpdate passes widgetsLocationInfoSettingsProvider on to
		 // the strategy and that field is only set by inject.
		 doUpdate(context, intent.getExtras());
	}

	private void doUpdate(Context context, Bundle extras)	{
		if (extras != null) {
			// With no extras nothing is refreshed; with extras but no widget id, the id falls back
			// to -1.
			int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
			IManualWidgetRefreshStrategy manualRefreshStrategy =
					ManualWidgetsRefreshStrategiesFactory
							.createExternalRefreshStrategy(ManualWidgetsRefreshStrategiesFactory.REFRESH_EXTERNALS_WITH_SAME_LOCATION);
			manualRefreshStrategy.refresh(context, appWidgetId, widgetsLocationInfoSettingsProvider);
		}
	}
}
