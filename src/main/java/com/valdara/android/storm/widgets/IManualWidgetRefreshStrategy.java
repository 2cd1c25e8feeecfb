/*
 * Contract for manual refresh strategies: given the refreshed widget's id and a source of
 * per-widget location settings, the implementation decides which widgets to update.
 */
package com.valdara.android.storm.widgets;

import android.content.Context;

import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;

/**
 * The interface for widget manual refreshing.
 */
interface IManualWidgetRefreshStrategy
{
	void refresh(Context context, int appWidgetId, IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider);
}
