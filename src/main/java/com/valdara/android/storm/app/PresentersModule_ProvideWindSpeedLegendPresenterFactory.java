/*
 * Builds the wind speed legend presenter. Each get() resolves a Context and the wind-speed-units
 * settings and hands them to the module's provideWindSpeedLegendPresenter. No instance is kept
 * between calls.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.maplegends.IWindSpeedLegendPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideWindSpeedLegendPresenterFactory implements Factory<IWindSpeedLegendPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider;

  public PresentersModule_ProvideWindSpeedLegendPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert windSpeedUnitsSettingsProvider != null;
    this.windSpeedUnitsSettingsProvider = windSpeedUnitsSettingsProvider;
  }

  @Override
  public IWindSpeedLegendPresenter get() {
    // The Context is resolved first, then the wind speed units settings. A provider exception
    // stops get() before the module method runs.
    IWindSpeedLegendPresenter provided = module.provideWindSpeedLegendPresenter(contextProvider.get(), windSpeedUnitsSettingsProvider.get());
    // A null presenter is rejected here, so every successful get() returns an instance.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static shortcut that passes its three arguments straight to the constructor.
   */
  public static Factory<IWindSpeedLegendPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider) {
    return new PresentersModule_ProvideWindSpeedLegendPresenterFactory(module, contextProvider, windSpeedUnitsSettingsProvider);
  }
}

