/*
 * Wraps AppModule.provideAppLightningAlertDataHolder as a Factory: get calls the module on every
 * request and throws NullPointerException on a null result, since the provider is not marked
 * nullable. create is a static shortcut to the constructor, whose non-null check runs only with
 * assertions enabled.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.lightning.LightningAlertInfo;

import dagger.internal.Factory;

public final class AppModule_ProvideAppLightningAlertDataHolderFactory
    implements Factory<IDataHolder<LightningAlertInfo>> {
  private final AppModule module;

  public AppModule_ProvideAppLightningAlertDataHolderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IDataHolder<LightningAlertInfo> get() {
    IDataHolder<LightningAlertInfo> provided = module.provideAppLightningAlertDataHolder();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDataHolder<LightningAlertInfo>> create(AppModule module) {
    return new AppModule_ProvideAppLightningAlertDataHolderFactory(module);
  }
}
