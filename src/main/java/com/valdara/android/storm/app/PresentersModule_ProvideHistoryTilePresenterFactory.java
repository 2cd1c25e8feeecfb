/*
 * Builds an IHistoryTilePresenter as a Dagger Factory from five inputs: Context, AppConfig, the
 * weather station details holder, a DailyAlmanacData holder and the temperature unit settings.
 * Construction only records the module and the five providers. Each get() resolves them in that
 * order, passes them to provideHistoryTilePresenter and throws NullPointerException rather than
 * return null.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.ui.cconditions.IHistoryTilePresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacData;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideHistoryTilePresenterFactory implements Factory<IHistoryTilePresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider;
  /**
   * This is a plain IDataHolder, not the loadable holder type used for station details in the
   * field above. It is passed fourth, just before the temperature settings.
   */
  private final Provider<IDataHolder<DailyAlmanacData>> appDailyAlmanacDataHolderProvider;
  private final Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider;

  /**
   * Asserts run only when assertions are enabled. Without them, a null argument is kept and fails
   * at the first get().
   */
  public PresentersModule_ProvideHistoryTilePresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider, Provider<IDataHolder<DailyAlmanacData>> appDailyAlmanacDataHolderProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert appWeatherStationDetailsDataHolderProvider != null;
    this.appWeatherStationDetailsDataHolderProvider = appWeatherStationDetailsDataHolderProvider;
    assert appDailyAlmanacDataHolderProvider != null;
    this.appDailyAlmanacDataHolderProvider = appDailyAlmanacDataHolderProvider;
    assert temperatureUnitsSettingsProvider != null;
    this.temperatureUnitsSettingsProvider = temperatureUnitsSettingsProvider;
  }

  @Override
  public IHistoryTilePresenter get() {
    // Five lookups per call, evaluated left to right. For example, an exception from the almanac
    // holder provider leaves the temperature settings provider unqueried and the module uncalled.
    IHistoryTilePresenter provided = module.provideHistoryTilePresenter(contextProvider.get(), appConfigProvider.get(), appWeatherStationDetailsDataHolderProvider.get(), appDailyAlmanacDataHolderProvider.get(), temperatureUnitsSettingsProvider.get());
    // Rejecting null here is what guarantees callers of get() a non-null presenter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The static equivalent of the constructor, returning the Factory interface. Each call builds a
   * new instance.
   */
  public static Factory<IHistoryTilePresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider, Provider<IDataHolder<DailyAlmanacData>> appDailyAlmanacDataHolderProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider) {
    return new PresentersModule_ProvideHistoryTilePresenterFactory(module, contextProvider, appConfigProvider, appWeatherStationDetailsDataHolderProvider, appDailyAlmanacDataHolderProvider, temperatureUnitsSettingsProvider);
  }
}

