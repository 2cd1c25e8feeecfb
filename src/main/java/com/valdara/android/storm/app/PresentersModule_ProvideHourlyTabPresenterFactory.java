/*
 * Builds hourly-tab presenters on request by collecting a Context, an AppConfig, a loadable holder
 * of WeatherStationDetails and temperature-unit settings from their providers and passing them to
 * PresentersModule.provideHourlyTabPresenter. The constructor or create fixes the module and
 * providers. Every get() call resolves all four providers again before delegating, then rejects a
 * null result.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.ui.hourly.IHourlyTabPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideHourlyTabPresenterFactory implements Factory<IHourlyTabPresenter> {
  /**
   * The module holds the construction logic; this class only gathers its arguments and checks the
   * outcome.
   */
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider;
  private final Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider;

  /**
   * Each assert rejects a null argument only when assertions are enabled at run time. With them
   * off, a null provider is stored and fails later inside get().
   */
  public PresentersModule_ProvideHourlyTabPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert weatherStationDetailsDataHolderProvider != null;
    this.weatherStationDetailsDataHolderProvider = weatherStationDetailsDataHolderProvider;
    assert temperatureUnitsSettingsProvider != null;
    this.temperatureUnitsSettingsProvider = temperatureUnitsSettingsProvider;
  }

  @Override
  public IHourlyTabPresenter get() {
    // Java evaluates the provider calls left to right. If one throws, the providers after it are
    // not consulted and no presenter is built.
    IHourlyTabPresenter provided = module.provideHourlyTabPresenter(contextProvider.get(), appConfigProvider.get(), weatherStationDetailsDataHolderProvider.get(), temperatureUnitsSettingsProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IHourlyTabPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider) {
    return new PresentersModule_ProvideHourlyTabPresenterFactory(module, contextProvider, appConfigProvider, weatherStationDetailsDataHolderProvider, temperatureUnitsSettingsProvider);
  }
}

