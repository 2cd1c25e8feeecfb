/*
 * Dagger factory for ILocationScreenPresenter that, on each get(), draws a Context, the app theme
 * settings, the ILocationManager and a Bus from its providers and passes them to
 * PresentersModule.provideAppLocationScreenPresenter. The result is checked for null and returned
 * without being cached.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.locationscreen.ILocationScreenPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideAppLocationScreenPresenterFactory implements Factory<ILocationScreenPresenter> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IAppThemeSettings> appThemeSettingsProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  /**
   * Supplies the Otto Bus given to the presenter as its fourth and last argument.
   */
  private final Provider<Bus> busProvider;

  public PresentersModule_ProvideAppLocationScreenPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IAppThemeSettings> appThemeSettingsProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<Bus> busProvider) {  
    // Asserts here stop nothing when assertions are disabled; a null provider then only shows up
    // as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public ILocationScreenPresenter get() {
    // Provider calls happen left to right, so a failure in the theme settings provider means the
    // location manager and bus providers are never asked.
    ILocationScreenPresenter provided = module.provideAppLocationScreenPresenter(contextProvider.get(), appThemeSettingsProvider.get(), locationManagerProvider.get(), busProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ILocationScreenPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IAppThemeSettings> appThemeSettingsProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<Bus> busProvider) {  
    return new PresentersModule_ProvideAppLocationScreenPresenterFactory(module, contextProvider, appThemeSettingsProvider, locationManagerProvider, busProvider);
  }
}
