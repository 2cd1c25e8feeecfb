/*
 * Dagger members injector that fills the two settings fields of StatusBarNotificationProvider.
 * injectMembers first runs the injector for BaseStatusBarProvider and then assigns each field from
 * its Provider, so the base class members are set before the subclass ones. create is a static
 * factory that calls the same constructor.
 */
package com.valdara.android.storm.widgets;

import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatusBarNotificationProvider_MembersInjector implements MembersInjector<StatusBarNotificationProvider> {
  private final MembersInjector<BaseStatusBarProvider> supertypeInjector;
  private final Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider;
  private final Provider<IExternalsSettingsProvider> externalsSettingsProvider;

  public StatusBarNotificationProvider_MembersInjector(
      MembersInjector<BaseStatusBarProvider> supertypeInjector,
      Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider,
      Provider<IExternalsSettingsProvider> externalsSettingsProvider) {  
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert widgetsLocationInfoSettingsProvider != null;
    this.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider;
    assert externalsSettingsProvider != null;
    this.externalsSettingsProvider = externalsSettingsProvider;
  }

  @Override
  public void injectMembers(StatusBarNotificationProvider instance) {
    // A null instance is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection makes a fresh get() call, so whether instances are shared depends on how each
    // provider is scoped.
    instance.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider.get();
    instance.externalsSettingsProvider = externalsSettingsProvider.get();
  }

  public static MembersInjector<StatusBarNotificationProvider> create(
      MembersInjector<BaseStatusBarProvider> supertypeInjector,
      Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider,
      Provider<IExternalsSettingsProvider> externalsSettingsProvider) {  
      return new StatusBarNotificationProvider_MembersInjector(supertypeInjector, widgetsLocationInfoSettingsProvider, externalsSettingsProvider);
  }
}
