/*
 * Gives Dagger an ISnowCoverLegendPresenter by calling
 * PresentersModule.provideSnowCoverLegendPresenter with a context and the precipitation amount
 * units settings. Both are resolved from providers on each get(), and a null result is rejected.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.maplegends.ISnowCoverLegendPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideSnowCoverLegendPresenterFactory implements Factory<ISnowCoverLegendPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IPrecipitationAmountUnitsSettings> precipitationAmountUnitsSettingsProvider;

  public PresentersModule_ProvideSnowCoverLegendPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<IPrecipitationAmountUnitsSettings> precipitationAmountUnitsSettingsProvider) {
    // These assertions guard the arguments only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert precipitationAmountUnitsSettingsProvider != null;
    this.precipitationAmountUnitsSettingsProvider = precipitationAmountUnitsSettingsProvider;
  }

  @Override
  public ISnowCoverLegendPresenter get() {
    // No caching: each call re-resolves both providers and runs the module method again.
    ISnowCoverLegendPresenter provided = module.provideSnowCoverLegendPresenter(contextProvider.get(), precipitationAmountUnitsSettingsProvider.get());
    // Throws rather than letting a null legend presenter reach the caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns a new factory on each call, built exactly as the constructor would.
   */
  public static Factory<ISnowCoverLegendPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<IPrecipitationAmountUnitsSettings> precipitationAmountUnitsSettingsProvider) {
    return new PresentersModule_ProvideSnowCoverLegendPresenterFactory(module, contextProvider, precipitationAmountUnitsSettingsProvider);
  }
}

