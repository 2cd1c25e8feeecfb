/*
 * Produces launcher presenters by fetching eight collaborators from providers and handing them to
 * PresentersModule.provideLauncherPresenter: a Context, an Otto Bus, theme, app, location-info and
 * status-bar notification view settings, a widget location info manager provider and a location
 * manager. Construction, directly or via create, only records the module and providers. The
 * dependencies are resolved lazily, once per get() call, so nothing is fetched until a presenter
 * is asked for. A null from the module is rejected with an exception.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.launcher.ILauncherPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideLauncherPresenterFactory implements Factory<ILauncherPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Bus> eventBusProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;
  private final Provider<IAppSettings> appSettingsProvider;
  private final Provider<ILocationInfoSettings> appLocationInfoSettingsProvider;
  /**
   * Holds a Provider of an object that is itself typed as a provider. get() obtains that inner
   * object and passes it through unchanged, without calling anything on it.
   */
  private final Provider<IWidgetLocationInfoManagerProvider> widgetLocationInfoManagerProvider;
  private final Provider<IStatusBarNotificationViewSettings> statusBarNotificationViewSettingsProvider;
  private final Provider<ILocationManager> locationManagerProvider;

  /**
   * The asserts run only when assertions are enabled, so they state the non-null requirement
   * rather than enforce it on every run.
   */
  public PresentersModule_ProvideLauncherPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<Bus> eventBusProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<IAppSettings> appSettingsProvider, Provider<ILocationInfoSettings> appLocationInfoSettingsProvider, Provider<IWidgetLocationInfoManagerProvider> widgetLocationInfoManagerProvider, Provider<IStatusBarNotificationViewSettings> statusBarNotificationViewSettingsProvider, Provider<ILocationManager> locationManagerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert appLocationInfoSettingsProvider != null;
    this.appLocationInfoSettingsProvider = appLocationInfoSettingsProvider;
    assert widgetLocationInfoManagerProvider != null;
    this.widgetLocationInfoManagerProvider = widgetLocationInfoManagerProvider;
    assert statusBarNotificationViewSettingsProvider != null;
    this.statusBarNotificationViewSettingsProvider = statusBarNotificationViewSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public ILauncherPresenter get() {
    // All eight providers are resolved left to right before provideLauncherPresenter runs. An
    // exception from any of them aborts the call and leaves the later providers untouched.
    ILauncherPresenter provided = module.provideLauncherPresenter(contextProvider.get(), eventBusProvider.get(), appThemeSettingsProvider.get(), appSettingsProvider.get(), appLocationInfoSettingsProvider.get(), widgetLocationInfoManagerProvider.get(), statusBarNotificationViewSettingsProvider.get(), locationManagerProvider.get());
    // Guards against the module returning null, so every presenter handed out by get() is
    // non-null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ILauncherPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<Bus> eventBusProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<IAppSettings> appSettingsProvider, Provider<ILocationInfoSettings> appLocationInfoSettingsProvider, Provider<IWidgetLocationInfoManagerProvider> widgetLocationInfoManagerProvider, Provider<IStatusBarNotificationViewSettings> statusBarNotificationViewSettingsProvider, Provider<ILocationManager> locationManagerProvider) {
    return new PresentersModule_ProvideLauncherPresenterFactory(module, contextProvider, eventBusProvider, appThemeSettingsProvider, appSettingsProvider, appLocationInfoSettingsProvider, widgetLocationInfoManagerProvider, statusBarNotificationViewSettingsProvider, locationManagerProvider);
  }
}

