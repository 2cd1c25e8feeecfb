/*
 * Provides IDistanceUnitsSettings from DefaultAppSettingsModule.provideAppDistanceUnitsSettings,
 * calling the module on every get without caching, and rejects a null result.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideAppDistanceUnitsSettingsFactory implements Factory<IDistanceUnitsSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideAppDistanceUnitsSettingsFactory(DefaultAppSettingsModule module) {
    // Enforced only when Java assertions are enabled; otherwise a null module surfaces as a
    // NullPointerException at get.
    assert module != null;
    this.module = module;
  }

  @Override
  public IDistanceUnitsSettings get() {
    IDistanceUnitsSettings provided = module.provideAppDistanceUnitsSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDistanceUnitsSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideAppDistanceUnitsSettingsFactory(module);
  }
}

