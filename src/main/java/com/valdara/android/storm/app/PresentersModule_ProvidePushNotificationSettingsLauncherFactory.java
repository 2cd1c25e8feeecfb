/*
 * Wraps PresentersModule.providePushNotificationSettingsLauncher as a Dagger Factory. The
 * constructor keeps the module and three providers. Each get() resolves the app context, the
 * weather alerting settings and the location manager, calls the module method and refuses a null
 * result.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.notifications.IPushNotificationSettingsLauncherPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvidePushNotificationSettingsLauncherFactory implements Factory<IPushNotificationSettingsLauncherPresenter> {
  private final PresentersModule module;
  private final Provider<Context> appContextProvider;
  private final Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider;
  private final Provider<ILocationManager> locationManagerProvider;

  public PresentersModule_ProvidePushNotificationSettingsLauncherFactory(PresentersModule module, Provider<Context> appContextProvider, Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider, Provider<ILocationManager> locationManagerProvider) {
    // Null checks here run only with assertions enabled; otherwise a null provider fails on first
    // use in get().
    assert module != null;
    this.module = module;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert weatherAlertingSettingsProvider != null;
    this.weatherAlertingSettingsProvider = weatherAlertingSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public IPushNotificationSettingsLauncherPresenter get() {
    // No instance is cached, so every call reaches the module method again. The providers are read
    // in argument order, app context first.
    IPushNotificationSettingsLauncherPresenter provided = module.providePushNotificationSettingsLauncher(appContextProvider.get(), weatherAlertingSettingsProvider.get(), locationManagerProvider.get());
    // Turns a null from the module into a NullPointerException rather than passing it on to the
    // injector.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPushNotificationSettingsLauncherPresenter> create(PresentersModule module, Provider<Context> appContextProvider, Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider, Provider<ILocationManager> locationManagerProvider) {
    return new PresentersModule_ProvidePushNotificationSettingsLauncherFactory(module, appContextProvider, weatherAlertingSettingsProvider, locationManagerProvider);
  }
}

