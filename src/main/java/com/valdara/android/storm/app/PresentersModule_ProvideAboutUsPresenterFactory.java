/*
 * Dagger factory that builds an IAboutUsPresenter by drawing a Context, the app theme settings and
 * the UI Bus from their providers and handing them to PresentersModule.provideAboutUsPresenter.
 * Nothing is cached here, so each get() calls the module method again.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.about.IAboutUsPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideAboutUsPresenterFactory implements Factory<IAboutUsPresenter> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IAppThemeSettings> appThemeSettingsProvider;

  private final Provider<Bus> uiBusProvider;

  public PresentersModule_ProvideAboutUsPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IAppThemeSettings> appThemeSettingsProvider,
      Provider<Bus> uiBusProvider) {  
    // These assert checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails with a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
  }

  @Override
  public IAboutUsPresenter get() {
    IAboutUsPresenter provided = module.provideAboutUsPresenter(contextProvider.get(), appThemeSettingsProvider.get(), uiBusProvider.get());
    // A null from the module becomes an exception here rather than reaching the injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IAboutUsPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IAppThemeSettings> appThemeSettingsProvider,
      Provider<Bus> uiBusProvider) {  
    return new PresentersModule_ProvideAboutUsPresenterFactory(module, contextProvider, appThemeSettingsProvider, uiBusProvider);
  }
}
