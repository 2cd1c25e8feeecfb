/*
 * Tracks network state in INetworkStateSettings on connectivity broadcasts, injecting its fields
 * at the start of each onReceive. Losing the connection only records NETWORK_DISABLED. Regaining
 * it runs WaitsForUpdateRefreshStrategy only if the stored state was NETWORK_DISABLED, so repeated
 * connected broadcasts refresh once.
 */
package com.valdara.android.storm.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.INetworkStateSettings;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

/**
 * Receiver class for network event.
 */
public class NetworkReceiver extends BroadcastReceiver
{

	protected static final String TAG = NetworkReceiver.class.getSimpleName();

	@Inject
	INetworkStateSettings networkStateSettings;

	@Inject
	IExternalsSettingsProvider externalsSettingsProvider;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		((StormApp)context.getApplicationContext()).getWidgetsComponent().inject(this);

		LoggerProvider.getLogger().d(TAG, "NetworkReceiver :: onReceive :: context = " + context + ", intent = " + intent);
		
		if (networkConnectionAvailable(context)) {
			LoggerProvider.getLogger().d(TAG, "NetworkReceiver :: onReceive :: context = " + context + ", intent = " + intent + "; network available");
			// The state is set to NETWORK_AVAILABLE before refreshing, so a second connected
			// broadcast finds it no longer disabled and does nothing.
			if (networkStateSettings.getNetworkState() == INetworkStateSettings.NETWORK_DISABLED) {
				networkStateSettings.setNetworkState(INetworkStateSettings.NETWORK_AVAILABLE);
				LoggerProvider.getLogger().d(TAG, "NetworkReceiver :: onReceive :: context = " + context + ", intent = " + intent + "; network receiver sending broadcast");

				IScheduledRefreshingWidgetsStrategy widgetRefreshStrategy = new WaitsForUpdateRefreshStrategy();
				widgetRefreshStrategy.refresh(context, externalsSettingsProvider);
			}
		} else {
			// Written on every broadcast without a connection, which arms the refresh for the next
			// connected broadcast.
			networkStateSettings.setNetworkState(INetworkStateSettings.NETWORK_DISABLED);
		}
	}

	/**
	 * True only when an active network exists and reports connected; getActiveNetworkInfo returns
	 * null with no active network, which counts as unavailable.
	 */
	public static boolean networkConnectionAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return (netInfo != null && netInfo.isConnected());
	}


}
