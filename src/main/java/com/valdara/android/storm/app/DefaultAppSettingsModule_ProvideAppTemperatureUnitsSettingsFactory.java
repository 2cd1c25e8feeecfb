/*
 * Provides ITemperatureUnitsSettings from
 * DefaultAppSettingsModule.provideAppTemperatureUnitsSettings, asking the module anew on every get
 * and rejecting null with a NullPointerException.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideAppTemperatureUnitsSettingsFactory implements Factory<ITemperatureUnitsSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideAppTemperatureUnitsSettingsFactory(DefaultAppSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ITemperatureUnitsSettings get() {
    ITemperatureUnitsSettings provided = module.provideAppTemperatureUnitsSettings();
    // Throwing here keeps a null settings object from being injected and failing later, away from
    // its source.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ITemperatureUnitsSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideAppTemperatureUnitsSettingsFactory(module);
  }
}

