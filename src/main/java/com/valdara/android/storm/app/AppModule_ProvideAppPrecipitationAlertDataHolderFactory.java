/*
 * Wraps AppModule.provideAppPrecipitationAlertDataHolder as a Factory: get calls the module on
 * every request and throws NullPointerException on a null result, since the provider is not marked
 * nullable. create is a static shortcut to the constructor, whose non-null module check runs only
 * with assertions enabled.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;

import dagger.internal.Factory;

public final class AppModule_ProvideAppPrecipitationAlertDataHolderFactory
    implements Factory<IDataHolder<PrecipitationAlertInfo>> {
  private final AppModule module;

  public AppModule_ProvideAppPrecipitationAlertDataHolderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IDataHolder<PrecipitationAlertInfo> get() {
    IDataHolder<PrecipitationAlertInfo> provided = module.provideAppPrecipitationAlertDataHolder();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDataHolder<PrecipitationAlertInfo>> create(AppModule module) {
    return new AppModule_ProvideAppPrecipitationAlertDataHolderFactory(module);
  }
}
