/*
 * Supplies IAppSettings by calling DefaultAppSettingsModule.provideAppSettings on every get, with
 * no caching of its own, and throws if the module returns null.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideAppSettingsFactory implements Factory<IAppSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideAppSettingsFactory(DefaultAppSettingsModule module) {
    // Checked only with Java assertions enabled; otherwise a null module fails at get.
    assert module != null;
    this.module = module;
  }

  @Override
  public IAppSettings get() {
    IAppSettings provided = module.provideAppSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IAppSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideAppSettingsFactory(module);
  }
}

