/*
 * Creates map settings screen presenters. Each get() resolves a Context, app theme settings and an
 * Otto Bus from stored providers, passes them to
 * PresentersModule.provideMapSettingsScreenPresenter and throws if the module returns null.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.mapsettingscreen.IMapSettingsPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideMapSettingsScreenPresenterFactory implements Factory<IMapSettingsPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;
  private final Provider<Bus> uiBusProvider;

  /**
   * Only stores the module and providers. None is queried here, so construction does not depend on
   * whether the dependencies can be resolved yet.
   */
  public PresentersModule_ProvideMapSettingsScreenPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<Bus> uiBusProvider) {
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
  public IMapSettingsPresenter get() {
    // The theme settings and the bus come from separate providers. Each is queried once per call,
    // in argument order, before the module runs.
    IMapSettingsPresenter provided = module.provideMapSettingsScreenPresenter(contextProvider.get(), appThemeSettingsProvider.get(), uiBusProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor, returning the instance through the Factory interface.
   */
  public static Factory<IMapSettingsPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<Bus> uiBusProvider) {
    return new PresentersModule_ProvideMapSettingsScreenPresenterFactory(module, contextProvider, appThemeSettingsProvider, uiBusProvider);
  }
}

