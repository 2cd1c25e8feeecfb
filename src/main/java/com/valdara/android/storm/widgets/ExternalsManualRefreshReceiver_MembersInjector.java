/*
 * Fills the @Inject field of ExternalsManualRefreshReceiver. The constructor keeps an injector for
 * BroadcastReceiver's members and a Provider for the settings provider. injectMembers first runs
 * the supertype injector, then assigns the receiver's field from the Provider, and create only
 * calls the constructor.
 */
package com.valdara.android.storm.widgets;

import android.content.BroadcastReceiver;

import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExternalsManualRefreshReceiver_MembersInjector implements MembersInjector<ExternalsManualRefreshReceiver>
{
	private final MembersInjector<BroadcastReceiver> supertypeInjector;
	private final Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider;

	public ExternalsManualRefreshReceiver_MembersInjector(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider)
	{
		// These asserts check only when Java assertions are enabled; otherwise null arguments are
		// stored unchecked.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert widgetsLocationInfoSettingsProvider != null;
		this.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider;
	}

	@Override
	public void injectMembers(ExternalsManualRefreshReceiver instance)
	{
		// A null receiver fails at once with a NullPointerException instead of partway through
		// injection.
		if (instance == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// Provider.get() is called on every injection, so whether receivers share one instance
		// depends on how the Provider is bound.
		instance.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider.get();
	}

	public static MembersInjector<ExternalsManualRefreshReceiver> create(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider)
	{
		return new ExternalsManualRefreshReceiver_MembersInjector(supertypeInjector, widgetsLocationInfoSettingsProvider);
	}
}
