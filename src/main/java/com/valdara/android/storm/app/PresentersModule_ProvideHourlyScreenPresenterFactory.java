/*
 * Builds an IHourlyScreenPresenter as a Dagger Factory from an application Context, the
 * temperature and wind speed unit settings and the weather station details holder. The constructor
 * stores the module and four providers. Each get() resolves them in that order, calls
 * provideHourlyScreenPresenter and throws NullPointerException if it returns null.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.hourly.IHourlyScreenPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideHourlyScreenPresenterFactory implements Factory<IHourlyScreenPresenter> {
  private final PresentersModule module;
  private final Provider<Context> appContextProvider;
  private final Provider<ITemperatureUnitsSettings> tempUnitsSettingsImplProvider;
  private final Provider<IWindSpeedUnitsSettings> windSpeedUnitSettingsProvider;
  private final Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider;

  /**
   * Asserts fire only with assertions enabled. Otherwise a null provider is stored and fails at
   * the first get().
   */
  public PresentersModule_ProvideHourlyScreenPresenterFactory(PresentersModule module, Provider<Context> appContextProvider, Provider<ITemperatureUnitsSettings> tempUnitsSettingsImplProvider, Provider<IWindSpeedUnitsSettings> windSpeedUnitSettingsProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider) {
    assert module != null;
    this.module = module;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert tempUnitsSettingsImplProvider != null;
    this.tempUnitsSettingsImplProvider = tempUnitsSettingsImplProvider;
    assert windSpeedUnitSettingsProvider != null;
    this.windSpeedUnitSettingsProvider = windSpeedUnitSettingsProvider;
    assert weatherStationDetailsDataHolderProvider != null;
    this.weatherStationDetailsDataHolderProvider = weatherStationDetailsDataHolderProvider;
  }

  @Override
  public IHourlyScreenPresenter get() {
    // Four lookups per call, left to right, so the station details holder is fetched last. If any
    // earlier provider throws, the holder is not fetched and the module is not called.
    IHourlyScreenPresenter provided = module.provideHourlyScreenPresenter(appContextProvider.get(), tempUnitsSettingsImplProvider.get(), windSpeedUnitSettingsProvider.get(), weatherStationDetailsDataHolderProvider.get());
    // Rejecting null here keeps get() from ever returning a null presenter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor. Each call returns a new factory instance typed as the Factory
   * interface.
   */
  public static Factory<IHourlyScreenPresenter> create(PresentersModule module, Provider<Context> appContextProvider, Provider<ITemperatureUnitsSettings> tempUnitsSettingsImplProvider, Provider<IWindSpeedUnitsSettings> windSpeedUnitSettingsProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider) {
    return new PresentersModule_ProvideHourlyScreenPresenterFactory(module, appContextProvider, tempUnitsSettingsImplProvider, windSpeedUnitSettingsProvider, weatherStationDetailsDataHolderProvider);
  }
}

