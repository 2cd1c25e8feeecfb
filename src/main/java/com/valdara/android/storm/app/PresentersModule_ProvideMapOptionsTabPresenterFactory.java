package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.mapsettingscreen.IMapOptionsTabPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for the map options tab presenter, built from the app context, the map settings and the
 * UI bus.
 */
public final class PresentersModule_ProvideMapOptionsTabPresenterFactory implements Factory<IMapOptionsTabPresenter> {
  private final PresentersModule module;
  private final Provider<Context> appContextProvider;
  private final Provider<IMapSettings> mapSettingsProvider;
  private final Provider<Bus> uiBusProvider;

  public PresentersModule_ProvideMapOptionsTabPresenterFactory(PresentersModule module, Provider<Context> appContextProvider, Provider<IMapSettings> mapSettingsProvider, Provider<Bus> uiBusProvider) {
    // Assertion-only checks that do nothing when assertions are disabled.
    assert module != null;
    this.module = module;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert mapSettingsProvider != null;
    this.mapSettingsProvider = mapSettingsProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
  }

  @Override
  public IMapOptionsTabPresenter get() {
    // Three providers are read on every call, and each call produces a fresh module call.
    IMapOptionsTabPresenter provided = module.provideMapOptionsTabPresenter(appContextProvider.get(), mapSettingsProvider.get(), uiBusProvider.get());
    // A null result becomes a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<IMapOptionsTabPresenter> create(PresentersModule module, Provider<Context> appContextProvider, Provider<IMapSettings> mapSettingsProvider, Provider<Bus> uiBusProvider) {
    return new PresentersModule_ProvideMapOptionsTabPresenterFactory(module, appContextProvider, mapSettingsProvider, uiBusProvider);
  }
}

