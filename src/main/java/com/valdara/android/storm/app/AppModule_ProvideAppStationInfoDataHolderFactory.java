/*
 * Dagger factory exposing the station-info IDataHolder supplied by AppModule. create wraps a
 * module, and every get call asks the module again, so whether callers share one holder depends on
 * that provide method.
 */
package com.valdara.android.storm.app;

import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.internal.Factory;

public final class AppModule_ProvideAppStationInfoDataHolderFactory implements Factory<IDataHolder<WeatherStationDetails>> {
  private final AppModule module;

  public AppModule_ProvideAppStationInfoDataHolderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IDataHolder<WeatherStationDetails> get() {
    IDataHolder<WeatherStationDetails> provided = module.provideAppStationInfoDataHolder();
    // A null from the module becomes a NullPointerException here instead of reaching the injection
    // site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDataHolder<WeatherStationDetails>> create(AppModule module) {
    return new AppModule_ProvideAppStationInfoDataHolderFactory(module);
  }
}
