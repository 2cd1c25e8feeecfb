/*
 * Supplies IWindSpeedUnitsSettings from DefaultAppSettingsModule.provideAppWindSpeedUnitsSettings,
 * asking the module again on each get and keeping no result; create wraps the constructor.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideAppWindSpeedUnitsSettingsFactory implements Factory<IWindSpeedUnitsSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideAppWindSpeedUnitsSettingsFactory(DefaultAppSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IWindSpeedUnitsSettings get() {
    IWindSpeedUnitsSettings provided = module.provideAppWindSpeedUnitsSettings();
    // Rejecting null here means a missing settings object fails at lookup rather than at its first
    // use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IWindSpeedUnitsSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideAppWindSpeedUnitsSettingsFactory(module);
  }
}

