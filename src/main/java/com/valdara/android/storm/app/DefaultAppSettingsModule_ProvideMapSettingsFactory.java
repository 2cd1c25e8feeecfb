/*
 * Provides IMapSettings by calling DefaultAppSettingsModule.provideMapSettings on each get,
 * storing no result, and throwing NullPointerException if it returns null.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideMapSettingsFactory implements Factory<IMapSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideMapSettingsFactory(DefaultAppSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IMapSettings get() {
    IMapSettings provided = module.provideMapSettings();
    if (provided == null) {
      // Failing here puts the error at lookup instead of at the first use of the settings.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IMapSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideMapSettingsFactory(module);
  }
}

