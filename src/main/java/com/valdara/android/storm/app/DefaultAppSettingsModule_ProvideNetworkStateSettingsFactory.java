/*
 * Supplies INetworkStateSettings from DefaultAppSettingsModule.provideNetworkStateSettings, asking
 * the module afresh each time get runs and rejecting a null result.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideNetworkStateSettingsFactory implements Factory<INetworkStateSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideNetworkStateSettingsFactory(DefaultAppSettingsModule module) {
    // This assert runs only with Java assertions enabled; without them a null module fails at get
    // with a NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public INetworkStateSettings get() {
    INetworkStateSettings provided = module.provideNetworkStateSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<INetworkStateSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideNetworkStateSettingsFactory(module);
  }
}

