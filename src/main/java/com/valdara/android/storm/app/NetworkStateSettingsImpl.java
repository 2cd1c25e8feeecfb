/*
 * Persists a single integer network state in the given preference file. Reads fall back to
 * NETWORK_AVAILABLE until a state has been written.
 */
package com.valdara.android.storm.app;

import android.content.Context;

/**
 * Implementation of the {@link com.valdara.android.storm.app.INetworkStateSettings}.
 */
public class NetworkStateSettingsImpl extends AbstractSettings implements INetworkStateSettings {

	private static final String STATE_PREF_KEY = "network_state";

	public NetworkStateSettingsImpl(final Context context, final String prefsFileName) {
		super(context, prefsFileName);
	}

	@Override
	public void setNetworkState(final int state) {
		getPrefs().edit().putInt(STATE_PREF_KEY, state).apply();
	}

	@Override
	public int getNetworkState() {
		final int state = getPrefs().getInt(STATE_PREF_KEY, NETWORK_AVAILABLE);
		return state;
	}

}
