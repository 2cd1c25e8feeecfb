/*
 * Fills the one injectable field of AppWidgetScheduleProvider. injectMembers rejects a null
 * instance, runs the BroadcastReceiver-level injector, then sets externalsSettingsProvider from
 * its provider's get(). create is a static factory that builds the same injector.
 */
package com.valdara.android.storm.widgets;

import android.content.BroadcastReceiver;

import com.valdara.android.storm.app.IExternalsSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppWidgetScheduleProvider_MembersInjector implements MembersInjector<AppWidgetScheduleProvider> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<IExternalsSettingsProvider> externalsSettingsProvider;

  public AppWidgetScheduleProvider_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<IExternalsSettingsProvider> externalsSettingsProvider) {
    // These asserts only take effect with JVM assertions enabled; otherwise null arguments are
    // accepted here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert externalsSettingsProvider != null;
    this.externalsSettingsProvider = externalsSettingsProvider;
  }

  @Override
  public void injectMembers(AppWidgetScheduleProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so inherited fields are filled before this class's field.
    supertypeInjector.injectMembers(instance);
    instance.externalsSettingsProvider = externalsSettingsProvider.get();
  }

  public static MembersInjector<AppWidgetScheduleProvider> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<IExternalsSettingsProvider> externalsSettingsProvider) {
    return new AppWidgetScheduleProvider_MembersInjector(
        supertypeInjector, 
        externalsSettingsProvider);
  }
}
