/*
 * Builds an IDetailsTilePresenter as a Dagger Factory from nine inputs: Context, AppConfig, the
 * weather station details holder, a WeatherHistory holder, and five unit settings for temperature,
 * wind speed, distance, pressure and precipitation amount. The constructor stores the module plus
 * the nine providers and checks each one with an assert. get() resolves all nine in that order,
 * calls provideDetailsTilePresenter with them, and guards against a null result. create() is a
 * static shorthand for the constructor.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.ui.cconditions.IDetailsTilePresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideDetailsTilePresenterFactory implements Factory<IDetailsTilePresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider;
  /**
   * This is a plain IDataHolder of WeatherHistory, unlike the ILoadableDataHolder used for station
   * details above. It is the fourth argument to the module.
   */
  private final Provider<IDataHolder<WeatherHistory>> weatherHistoryDataHolderProvider;
  /**
   * The five unit-settings providers are passed last, in the order temperature, wind speed,
   * distance, pressure, precipitation. The module call relies purely on position, so any change to
   * that order must be made in all three places here.
   */
  private final Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider;
  private final Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider;
  private final Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider;
  private final Provider<IPressureUnitsSettings> pressureUnitSettingsProvider;
  private final Provider<IPrecipitationAmountUnitsSettings> precipitationUnitsSettingsProvider;

  /**
   * Each assert sits right before its assignment and runs only with assertions enabled. When
   * assertions are disabled, a null provider is stored and get() raises the NullPointerException
   * at that provider's .get() call instead.
   */
  public PresentersModule_ProvideDetailsTilePresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider, Provider<IDataHolder<WeatherHistory>> weatherHistoryDataHolderProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider, Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<IPressureUnitsSettings> pressureUnitSettingsProvider, Provider<IPrecipitationAmountUnitsSettings> precipitationUnitsSettingsProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert weatherStationDetailsDataHolderProvider != null;
    this.weatherStationDetailsDataHolderProvider = weatherStationDetailsDataHolderProvider;
    assert weatherHistoryDataHolderProvider != null;
    this.weatherHistoryDataHolderProvider = weatherHistoryDataHolderProvider;
    assert temperatureUnitsSettingsProvider != null;
    this.temperatureUnitsSettingsProvider = temperatureUnitsSettingsProvider;
    assert windSpeedUnitsSettingsProvider != null;
    this.windSpeedUnitsSettingsProvider = windSpeedUnitsSettingsProvider;
    assert distanceUnitsSettingsProvider != null;
    this.distanceUnitsSettingsProvider = distanceUnitsSettingsProvider;
    assert pressureUnitSettingsProvider != null;
    this.pressureUnitSettingsProvider = pressureUnitSettingsProvider;
    assert precipitationUnitsSettingsProvider != null;
    this.precipitationUnitsSettingsProvider = precipitationUnitsSettingsProvider;
  }

  @Override
  public IDetailsTilePresenter get() {
    // Nine provider lookups happen on every call, left to right. For example, if the pressure
    // provider throws, the precipitation provider is never asked and provideDetailsTilePresenter
    // never runs.
    IDetailsTilePresenter provided = module.provideDetailsTilePresenter(contextProvider.get(), appConfigProvider.get(), weatherStationDetailsDataHolderProvider.get(), weatherHistoryDataHolderProvider.get(), temperatureUnitsSettingsProvider.get(), windSpeedUnitsSettingsProvider.get(), distanceUnitsSettingsProvider.get(), pressureUnitSettingsProvider.get(), precipitationUnitsSettingsProvider.get());
    // A null from the module becomes an immediate NullPointerException with a fixed message, so
    // get() never returns null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns a new factory each time, so two create() calls with the same providers give two
   * separate factories.
   */
  public static Factory<IDetailsTilePresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider, Provider<IDataHolder<WeatherHistory>> weatherHistoryDataHolderProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider, Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<IPressureUnitsSettings> pressureUnitSettingsProvider, Provider<IPrecipitationAmountUnitsSettings> precipitationUnitsSettingsProvider) {
    return new PresentersModule_ProvideDetailsTilePresenterFactory(module, contextProvider, appConfigProvider, weatherStationDetailsDataHolderProvider, weatherHistoryDataHolderProvider, temperatureUnitsSettingsProvider, windSpeedUnitsSettingsProvider, distanceUnitsSettingsProvider, pressureUnitSettingsProvider, precipitationUnitsSettingsProvider);
  }
}

