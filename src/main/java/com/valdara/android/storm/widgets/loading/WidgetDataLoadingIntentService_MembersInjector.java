/*
 * Dagger MembersInjector that fills the three @Inject fields of WidgetDataLoadingIntentService.
 * injectMembers first runs the injector for IntentService, then sets each field from its Provider.
 * The static create method only wraps the constructor, and the service's fields must stay
 * non-private and keep these names because they are assigned directly.
 */
package com.valdara.android.storm.widgets.loading;

import android.app.IntentService;

import com.valdara.android.storm.app.IWidgetLocationInfoLoadableHolderProvider;
import com.valdara.android.storm.app.IWidgetLocationInfoManagerProvider;
import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetDataLoadingIntentService_MembersInjector
    implements MembersInjector<WidgetDataLoadingIntentService> {
  /**
   * Runs before the field assignments, so superclass members are injected first.
   */
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider;
  private final Provider<IWidgetLocationInfoLoadableHolderProvider>
      widgetLocationInfoHolderProvider;
  private final Provider<IWidgetLocationInfoManagerProvider> locationInfoManagerProvider;

  public WidgetDataLoadingIntentService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector,
      Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider,
      Provider<IWidgetLocationInfoLoadableHolderProvider> widgetLocationInfoHolderProvider,
      Provider<IWidgetLocationInfoManagerProvider> locationInfoManagerProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise null providers are
    // stored without a check.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert widgetsLocationInfoSettingsProvider != null;
    this.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider;
    assert widgetLocationInfoHolderProvider != null;
    this.widgetLocationInfoHolderProvider = widgetLocationInfoHolderProvider;
    assert locationInfoManagerProvider != null;
    this.locationInfoManagerProvider = locationInfoManagerProvider;
  }

  @Override
  public void injectMembers(WidgetDataLoadingIntentService instance) {
    // A null instance fails fast with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so whether instances are shared depends on how each
    // Provider is scoped.
    instance.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider.get();
    instance.widgetLocationInfoHolderProvider = widgetLocationInfoHolderProvider.get();
    instance.locationInfoManagerProvider = locationInfoManagerProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<WidgetDataLoadingIntentService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider,
      Provider<IWidgetLocationInfoLoadableHolderProvider> widgetLocationInfoHolderProvider,
      Provider<IWidgetLocationInfoManagerProvider> locationInfoManagerProvider) {
    return new WidgetDataLoadingIntentService_MembersInjector(supertypeInjector,
        widgetsLocationInfoSettingsProvider, widgetLocationInfoHolderProvider,
        locationInfoManagerProvider);
  }
}
