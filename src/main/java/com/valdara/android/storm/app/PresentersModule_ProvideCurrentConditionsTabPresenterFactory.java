/*
 * Supplies ICurrentConditionsTabPresenter instances via
 * PresentersModule.provideCurrentConditionsTabPresenter. The module method is fed a Context, the
 * AppConfig, a loadable holder of WeatherStationDetails, and temperature, wind direction and wind
 * speed unit settings. Creating the factory only records the module and six Providers. Each get()
 * queries them in parameter order, calls the module method, and throws rather than pass on a null
 * presenter. Repeated get() calls repeat all lookups and the module call.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.ui.cconditions.ICurrentConditionsTabPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideCurrentConditionsTabPresenterFactory
    implements Factory<ICurrentConditionsTabPresenter> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> appConfigProvider;

  /**
   * Must supply a holder typed for WeatherStationDetails, since that is the type the module
   * method's third parameter expects.
   */
  private final Provider<ILoadableDataHolder<WeatherStationDetails>>
      weatherStationDetailsDataHolderProvider;

  private final Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider;

  private final Provider<IWindDirectionUnitsSettings> windDirectionUnitSettingsProvider;

  private final Provider<IWindSpeedUnitsSettings> windSpeedUnitSettingsProvider;

  public PresentersModule_ProvideCurrentConditionsTabPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider,
      Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider,
      Provider<IWindDirectionUnitsSettings> windDirectionUnitSettingsProvider,
      Provider<IWindSpeedUnitsSettings> windSpeedUnitSettingsProvider) {
    // The asserts are skipped at runtime unless assertions are enabled. In that case, a null here
    // surfaces only later, as a NullPointerException from get().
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
    assert windDirectionUnitSettingsProvider != null;
    this.windDirectionUnitSettingsProvider = windDirectionUnitSettingsProvider;
    assert windSpeedUnitSettingsProvider != null;
    this.windSpeedUnitSettingsProvider = windSpeedUnitSettingsProvider;
  }

  @Override
  public ICurrentConditionsTabPresenter get() {
    // Argument order mirrors the module method's signature. Context is resolved first and the wind
    // speed settings last, and a failure in any Provider prevents the module call.
    ICurrentConditionsTabPresenter provided =
        module.provideCurrentConditionsTabPresenter(
            contextProvider.get(),
            appConfigProvider.get(),
            weatherStationDetailsDataHolderProvider.get(),
            temperatureUnitsSettingsProvider.get(),
            windDirectionUnitSettingsProvider.get(),
            windSpeedUnitSettingsProvider.get());
    // Stops a null result from reaching callers, who otherwise rely on get() always yielding a
    // presenter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The static counterpart of the constructor. It keeps the identical parameter order and returns
   * only the Factory view.
   */
  public static Factory<ICurrentConditionsTabPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider,
      Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider,
      Provider<IWindDirectionUnitsSettings> windDirectionUnitSettingsProvider,
      Provider<IWindSpeedUnitsSettings> windSpeedUnitSettingsProvider) {
    return new PresentersModule_ProvideCurrentConditionsTabPresenterFactory(
        module,
        contextProvider,
        appConfigProvider,
        weatherStationDetailsDataHolderProvider,
        temperatureUnitsSettingsProvider,
        windDirectionUnitSettingsProvider,
        windSpeedUnitSettingsProvider);
  }
}
