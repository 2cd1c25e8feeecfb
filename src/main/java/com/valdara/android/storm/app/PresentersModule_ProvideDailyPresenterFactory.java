/*
 * Supplies IDailyPresenter instances by calling PresentersModule.provideDailyPresenter with a
 * Context, a loadable holder of WeatherStationDetails, temperature unit settings and precipitation
 * amount unit settings. The factory keeps one Provider per argument. Every get() resolves all four
 * in that order before calling the module, and a null presenter becomes a NullPointerException.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.ui.daily.IDailyPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideDailyPresenterFactory
    implements Factory<IDailyPresenter> {
  private final PresentersModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<ILoadableDataHolder<WeatherStationDetails>>
      weatherStationDetailsDataHolderProvider;
  
  private final Provider<ITemperatureUnitsSettings> temperatureUnitSettingProvider;
  
  private final Provider<IPrecipitationAmountUnitsSettings> precipUnitSettingsProvider;

  public PresentersModule_ProvideDailyPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider,
      Provider<ITemperatureUnitsSettings> temperatureUnitSettingProvider,
      Provider<IPrecipitationAmountUnitsSettings> precipUnitSettingsProvider) {
    // Checked only when assertions are enabled. With them off, a null Provider is stored and fails
    // at get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert weatherStationDetailsDataHolderProvider != null;
    this.weatherStationDetailsDataHolderProvider = weatherStationDetailsDataHolderProvider;
    assert temperatureUnitSettingProvider != null;
    this.temperatureUnitSettingProvider = temperatureUnitSettingProvider;
    assert precipUnitSettingsProvider != null;
    this.precipUnitSettingsProvider = precipUnitSettingsProvider;
  }

  @Override
  public IDailyPresenter get() {   
    // Each call re-resolves the four Providers from left to right and invokes the module again, so
    // the presenter is not reused by this class.
    IDailyPresenter provided =
      module.provideDailyPresenter(contextProvider.get(), weatherStationDetailsDataHolderProvider.get(),
          temperatureUnitSettingProvider.get(), precipUnitSettingsProvider.get());
    // Turns a null from the module method into an exception, so get() never returns null.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor with the same argument order, returned as a Factory so callers
   * use only get().
   */
  public static Factory<IDailyPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider,
      Provider<ITemperatureUnitsSettings> temperatureUnitSettingProvider,
      Provider<IPrecipitationAmountUnitsSettings> precipUnitSettingsProvider) {
    return new PresentersModule_ProvideDailyPresenterFactory(module, contextProvider,
        weatherStationDetailsDataHolderProvider, temperatureUnitSettingProvider, precipUnitSettingsProvider);
  }
}
