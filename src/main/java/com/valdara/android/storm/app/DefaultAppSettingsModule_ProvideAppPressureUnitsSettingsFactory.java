/*
 * Provides IPressureUnitsSettings from DefaultAppSettingsModule.provideAppPressureUnitsSettings,
 * calling the module each time get runs; a null result becomes a NullPointerException.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideAppPressureUnitsSettingsFactory implements Factory<IPressureUnitsSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideAppPressureUnitsSettingsFactory(DefaultAppSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IPressureUnitsSettings get() {
    IPressureUnitsSettings provided = module.provideAppPressureUnitsSettings();
    // The check makes a null settings object fail at lookup, not later at its first use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPressureUnitsSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideAppPressureUnitsSettingsFactory(module);
  }
}

