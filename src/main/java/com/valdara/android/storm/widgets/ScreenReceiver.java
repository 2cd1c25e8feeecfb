/*
 * On each broadcast it injects the externals settings provider and runs
 * OnBootScheduledRefreshStrategyImpl. Widgets whose interval has elapsed, or which are set to
 * RI_UPON_SCREEN, get refreshed; the intent's action is not checked.
 */
package com.valdara.android.storm.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.StormApp;

import javax.inject.Inject;

/**
 * Receiver class for screen power events.
 *
 */
public class ScreenReceiver extends BroadcastReceiver
{
	public static final String TAG = ScreenReceiver.class.getSimpleName();

	@Inject
	IExternalsSettingsProvider externalsSettingsProvider;

	@Override
	public void onReceive(Context context, Intent intent) {
		((StormApp)context.getApplicationContext()).getWidgetsComponent().inject(this);

		IScheduledRefreshingWidgetsStrategy refreshingWidgetsStrategy = new OnBootScheduledRefreshStrategyImpl();
		refreshingWidgetsStrategy.refresh(context, externalsSettingsProvider);
	}
}
