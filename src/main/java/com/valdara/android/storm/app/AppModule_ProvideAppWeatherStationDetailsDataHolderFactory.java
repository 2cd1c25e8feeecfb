/*
 * Dagger factory exposing the loadable station-details holder supplied by AppModule. create wraps
 * a module, and every get call asks the module again, so whether callers share one holder is
 * decided by that provide method.
 */
package com.valdara.android.storm.app;

import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.internal.Factory;

public final class AppModule_ProvideAppWeatherStationDetailsDataHolderFactory
    implements Factory<ILoadableDataHolder<WeatherStationDetails>> {
  private final AppModule module;

  public AppModule_ProvideAppWeatherStationDetailsDataHolderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ILoadableDataHolder<WeatherStationDetails> get() {
    ILoadableDataHolder<WeatherStationDetails> provided =
        module.provideAppWeatherStationDetailsDataHolder();
    // A null from the module becomes a NullPointerException here instead of reaching the injection
    // site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ILoadableDataHolder<WeatherStationDetails>> create(AppModule module) {
    return new AppModule_ProvideAppWeatherStationDetailsDataHolderFactory(module);
  }
}
