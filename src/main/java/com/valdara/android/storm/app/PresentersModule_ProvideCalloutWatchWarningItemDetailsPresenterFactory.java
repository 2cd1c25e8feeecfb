/*
 * Supplies the presenter for weather alert item details by passing a Context and the app theme
 * settings to PresentersModule.provideCalloutWatchWarningItemDetailsPresenter. Every get()
 * resolves both Providers in that order and throws rather than return null.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.ui.homescreen.ICalloutWeatherAlertItemDetailsPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideCalloutWatchWarningItemDetailsPresenterFactory
    implements Factory<ICalloutWeatherAlertItemDetailsPresenter> {
  private final PresentersModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;

  public PresentersModule_ProvideCalloutWatchWarningItemDetailsPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IAppThemeSettings> appThemeSettingsProvider) {
    // Checked only with assertions enabled. Without them, a null is stored and fails on first use
    // in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
  }

  @Override
  public ICalloutWeatherAlertItemDetailsPresenter get() {   
    ICalloutWeatherAlertItemDetailsPresenter provided =
        module.provideCalloutWatchWarningItemDetailsPresenter(contextProvider.get(), appThemeSettingsProvider.get());
    // Turns a null from the module method into a NullPointerException, so get() always returns a
    // presenter or throws.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ICalloutWeatherAlertItemDetailsPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IAppThemeSettings> appThemeSettingsProvider) {
    return new PresentersModule_ProvideCalloutWatchWarningItemDetailsPresenterFactory(module, contextProvider, appThemeSettingsProvider);
  }
}
