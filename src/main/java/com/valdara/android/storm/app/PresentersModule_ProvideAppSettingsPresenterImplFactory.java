/*
 * Dagger factory that creates an IAppSettingsPresenter by passing a Context, the app theme
 * settings and a Bus, each freshly taken from its provider, to
 * PresentersModule.provideAppSettingsPresenterImpl. Each get() repeats that call, and no presenter
 * is held.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.settingsscreen.IAppSettingsPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideAppSettingsPresenterImplFactory implements Factory<IAppSettingsPresenter> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IAppThemeSettings> appThemeSettingsProvider;

  private final Provider<Bus> busProvider;

  public PresentersModule_ProvideAppSettingsPresenterImplFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IAppThemeSettings> appThemeSettingsProvider,
      Provider<Bus> busProvider) {  
    // The asserts reject null arguments only with assertions enabled; otherwise nulls are stored
    // and fail on first use in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public IAppSettingsPresenter get() {
    // Values are taken from the providers in the order context, theme settings, bus.
    IAppSettingsPresenter provided = module.provideAppSettingsPresenterImpl(contextProvider.get(), appThemeSettingsProvider.get(), busProvider.get());
    // A null presenter from the module is reported as an exception instead of being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IAppSettingsPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IAppThemeSettings> appThemeSettingsProvider,
      Provider<Bus> busProvider) {  
    return new PresentersModule_ProvideAppSettingsPresenterImplFactory(module, contextProvider, appThemeSettingsProvider, busProvider);
  }
}
