/*
 * Provides IWindDirectionUnitsSettings by calling
 * DefaultAppSettingsModule.provideAppWindDirectionUnitsSettings on every get, caching nothing, and
 * refusing a null result with a NullPointerException.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideAppWindDirectionUnitsSettingsFactory implements Factory<IWindDirectionUnitsSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideAppWindDirectionUnitsSettingsFactory(DefaultAppSettingsModule module) {
    // This assert runs only with Java assertions on, so without them a null module fails at get
    // instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public IWindDirectionUnitsSettings get() {
    IWindDirectionUnitsSettings provided = module.provideAppWindDirectionUnitsSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IWindDirectionUnitsSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideAppWindDirectionUnitsSettingsFactory(module);
  }
}

