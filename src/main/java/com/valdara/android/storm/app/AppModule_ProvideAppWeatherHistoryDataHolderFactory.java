/*
 * Dagger factory exposing the weather-history IDataHolder supplied by AppModule. Each get call
 * asks the module again, so whether callers share one holder depends on that provide method.
 */
package com.valdara.android.storm.app;

import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;

import dagger.internal.Factory;

public final class AppModule_ProvideAppWeatherHistoryDataHolderFactory implements Factory<IDataHolder<WeatherHistory>> {
  private final AppModule module;

  public AppModule_ProvideAppWeatherHistoryDataHolderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IDataHolder<WeatherHistory> get() {
    IDataHolder<WeatherHistory> provided = module.provideAppWeatherHistoryDataHolder();
    // A null from the module becomes a NullPointerException here instead of reaching the injection
    // site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDataHolder<WeatherHistory>> create(AppModule module) {
    return new AppModule_ProvideAppWeatherHistoryDataHolderFactory(module);
  }
}
