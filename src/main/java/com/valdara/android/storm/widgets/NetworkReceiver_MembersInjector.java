/*
 * Fills the two @Inject fields of NetworkReceiver. The constructor keeps an injector for
 * BroadcastReceiver's members and one Provider per field. injectMembers runs the supertype
 * injector and then sets both fields from their Providers, and create only calls the constructor.
 */
package com.valdara.android.storm.widgets;

import android.content.BroadcastReceiver;

import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.INetworkStateSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkReceiver_MembersInjector implements MembersInjector<NetworkReceiver>
{
	private final MembersInjector<BroadcastReceiver> supertypeInjector;
	private final Provider<INetworkStateSettings> networkStateSettingsProvider;
	private final Provider<IExternalsSettingsProvider> externalsSettingsProvider;

	public NetworkReceiver_MembersInjector(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<INetworkStateSettings> networkStateSettingsProvider, Provider<IExternalsSettingsProvider> externalsSettingsProvider)
	{
		// Each assert checks only when Java assertions are enabled; with them off, null arguments
		// are stored unchecked.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert networkStateSettingsProvider != null;
		this.networkStateSettingsProvider = networkStateSettingsProvider;
		assert externalsSettingsProvider != null;
		this.externalsSettingsProvider = externalsSettingsProvider;
	}

	@Override
	public void injectMembers(NetworkReceiver instance)
	{
		// Rejects a null receiver before any injection is attempted.
		if (instance == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Supertype members go first; then each field takes a value from its own Provider, queried
		// once per call, so sharing between receivers depends on the bindings.
		supertypeInjector.injectMembers(instance);
		instance.networkStateSettings = networkStateSettingsProvider.get();
		instance.externalsSettingsProvider = externalsSettingsProvider.get();
	}

	public static MembersInjector<NetworkReceiver> create(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<INetworkStateSettings> networkStateSettingsProvider, Provider<IExternalsSettingsProvider> externalsSettingsProvider)
	{
		return new NetworkReceiver_MembersInjector(supertypeInjector, networkStateSettingsProvider, externalsSettingsProvider);
	}
}
