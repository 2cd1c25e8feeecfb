/*
 * Builds the water temperature legend presenter. Each get() combines a Context with the
 * temperature-units settings, the same pair the air temperature legend factory uses, and passes
 * them to provideWaterTemperatureLegendPresenter on the module. No instance is kept between calls.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.maplegends.IWaterTemperatureLegendPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideWaterTemperatureLegendPresenterFactory implements Factory<IWaterTemperatureLegendPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ITemperatureUnitsSettings> tempUnitsSettingsImplProvider;

  public PresentersModule_ProvideWaterTemperatureLegendPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<ITemperatureUnitsSettings> tempUnitsSettingsImplProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert tempUnitsSettingsImplProvider != null;
    this.tempUnitsSettingsImplProvider = tempUnitsSettingsImplProvider;
  }

  @Override
  public IWaterTemperatureLegendPresenter get() {
    // Context is resolved before the temperature-units settings. A provider that throws stops
    // get() before the module method is called.
    IWaterTemperatureLegendPresenter provided = module.provideWaterTemperatureLegendPresenter(contextProvider.get(), tempUnitsSettingsImplProvider.get());
    // A null from the module method is reported at once as a NullPointerException rather than
    // returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IWaterTemperatureLegendPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<ITemperatureUnitsSettings> tempUnitsSettingsImplProvider) {
    return new PresentersModule_ProvideWaterTemperatureLegendPresenterFactory(module, contextProvider, tempUnitsSettingsImplProvider);
  }
}

