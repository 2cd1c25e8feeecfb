/*
 * Contract for strategies run on system events, which receive per-widget display settings instead
 * of a single widget id.
 */
package com.valdara.android.storm.widgets;

import android.content.Context;

import com.valdara.android.storm.app.IExternalsSettingsProvider;

/**
 * The interface for scheduled refreshing widgets.
 */
interface IScheduledRefreshingWidgetsStrategy
{
	void refresh(Context context, IExternalsSettingsProvider externalsSettingsProvider);
}
