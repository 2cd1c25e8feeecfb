/*
 * Supplies IPushNotificationTypesScreenPresenter instances to Dagger by delegating to
 * PresentersModule.providePushNotificationTypesScreenPresenter. Five providers (context, weather
 * alerting settings, theme settings, location manager and an Otto Bus) are stored at construction.
 * They are resolved in that order on every get(), and the result must not be null.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.settingsscreen.IPushNotificationTypesScreenPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvidePushNotificationTypesScreenPresenterFactory implements Factory<IPushNotificationTypesScreenPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;
  private final Provider<ILocationManager> locationManagerProvider;
  /**
   * Otto event bus provider. Like the others, it is resolved afresh on each get() rather than
   * captured at construction.
   */
  private final Provider<Bus> uiBusProvider;

  public PresentersModule_ProvidePushNotificationTypesScreenPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<Bus> uiBusProvider) {
    // Enforced only when assertions are enabled, so otherwise a null here is not detected until
    // get() dereferences it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert weatherAlertingSettingsProvider != null;
    this.weatherAlertingSettingsProvider = weatherAlertingSettingsProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
  }

  @Override
  public IPushNotificationTypesScreenPresenter get() {
    // The module method decides whether each call builds a new presenter; this factory adds no
    // caching of its own.
    IPushNotificationTypesScreenPresenter provided = module.providePushNotificationTypesScreenPresenter(contextProvider.get(), weatherAlertingSettingsProvider.get(), appThemeSettingsProvider.get(), locationManagerProvider.get(), uiBusProvider.get());
    // Rejects a null presenter with the standard @Provides message.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to calling the constructor; a new factory is returned on every call.
   */
  public static Factory<IPushNotificationTypesScreenPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<Bus> uiBusProvider) {
    return new PresentersModule_ProvidePushNotificationTypesScreenPresenterFactory(module, contextProvider, weatherAlertingSettingsProvider, appThemeSettingsProvider, locationManagerProvider, uiBusProvider);
  }
}

