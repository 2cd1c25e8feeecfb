/*
 * Hands out DefaultAppSettingsModule's IElevationUnitsSettings: each get asks the module again,
 * holds nothing, and throws NullPointerException on null; create wraps the constructor.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideAppElevationUnitsSettingsFactory implements Factory<IElevationUnitsSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideAppElevationUnitsSettingsFactory(DefaultAppSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IElevationUnitsSettings get() {
    IElevationUnitsSettings provided = module.provideAppElevationUnitsSettings();
    // Rejecting null here keeps a missing settings object from reaching the class that injects it,
    // so the failure stays at lookup.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IElevationUnitsSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideAppElevationUnitsSettingsFactory(module);
  }
}

