/*
 * Wraps AppModule.provideAppDailyAlmanacDataHolder as a Factory: get calls the module on every
 * request and throws NullPointerException on a null result, since the provider is not marked
 * nullable. create is a static shortcut to the constructor, whose non-null check runs only with
 * assertions enabled.
 */
package com.valdara.android.storm.app;

import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacData;

import dagger.internal.Factory;

public final class AppModule_ProvideAppDailyAlmanacDataHolderFactory implements Factory<IDataHolder<DailyAlmanacData>> {
  private final AppModule module;

  public AppModule_ProvideAppDailyAlmanacDataHolderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IDataHolder<DailyAlmanacData> get() {
    IDataHolder<DailyAlmanacData> provided = module.provideAppDailyAlmanacDataHolder();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDataHolder<DailyAlmanacData>> create(AppModule module) {
    return new AppModule_ProvideAppDailyAlmanacDataHolderFactory(module);
  }
}
