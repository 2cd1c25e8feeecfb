/*
 * Provides IRemoveAdsPresenter instances to Dagger through
 * PresentersModule.provideRemoveAdsScreenPresenter. On each get(), it feeds the module the app
 * context, theme settings and UI bus resolved from stored providers, and throws if the module
 * returns null.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.membership.IRemoveAdsPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideRemoveAdsScreenPresenterFactory implements Factory<IRemoveAdsPresenter> {
  private final PresentersModule module;
  private final Provider<Context> appContextProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;
  private final Provider<Bus> uiBusProvider;

  public PresentersModule_ProvideRemoveAdsScreenPresenterFactory(PresentersModule module, Provider<Context> appContextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<Bus> uiBusProvider) {
    // Only checked when assertions are enabled; a null that slips through here fails later in
    // get().
    assert module != null;
    this.module = module;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
  }

  @Override
  public IRemoveAdsPresenter get() {
    // Resolves the three providers in order and calls the module again on every call; no caching
    // happens here.
    IRemoveAdsPresenter provided = module.provideRemoveAdsScreenPresenter(appContextProvider.get(), appThemeSettingsProvider.get(), uiBusProvider.get());
    // Keeps the non-null contract by throwing instead of returning null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IRemoveAdsPresenter> create(PresentersModule module, Provider<Context> appContextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<Bus> uiBusProvider) {
    return new PresentersModule_ProvideRemoveAdsScreenPresenterFactory(module, appContextProvider, appThemeSettingsProvider, uiBusProvider);
  }
}

