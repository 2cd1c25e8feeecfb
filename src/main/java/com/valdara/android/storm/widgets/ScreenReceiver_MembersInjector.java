/*
 * Fills ScreenReceiver's @Inject field. The constructor keeps an injector for BroadcastReceiver's
 * members and a Provider for the externals settings. injectMembers runs the supertype injector
 * first and then assigns the field from the Provider, and create only calls the constructor.
 */
package com.valdara.android.storm.widgets;

import android.content.BroadcastReceiver;

import com.valdara.android.storm.app.IExternalsSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenReceiver_MembersInjector implements MembersInjector<ScreenReceiver>
{
	private final MembersInjector<BroadcastReceiver> supertypeInjector;
	private final Provider<IExternalsSettingsProvider> externalsSettingsProvider;

	public ScreenReceiver_MembersInjector(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<IExternalsSettingsProvider> externalsSettingsProvider)
	{
		// The asserts take effect only with Java assertions enabled; otherwise null arguments are
		// kept as given.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert externalsSettingsProvider != null;
		this.externalsSettingsProvider = externalsSettingsProvider;
	}

	@Override
	public void injectMembers(ScreenReceiver instance)
	{
		if (instance == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Order matters only in that superclass members are set before this class's field; get()
		// is called anew on each injection.
		supertypeInjector.injectMembers(instance);
		instance.externalsSettingsProvider = externalsSettingsProvider.get();
	}

	public static MembersInjector<ScreenReceiver> create(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<IExternalsSettingsProvider> externalsSettingsProvider)
	{
		return new ScreenReceiver_MembersInjector(supertypeInjector, externalsSettingsProvider);
	}
}
