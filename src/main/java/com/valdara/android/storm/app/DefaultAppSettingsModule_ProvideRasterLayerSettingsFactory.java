/*
 * Supplies IMapLayerSettings from DefaultAppSettingsModule.provideRasterLayerSettings, calling it
 * again on each get and throwing NullPointerException when it returns null.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideRasterLayerSettingsFactory implements Factory<IMapLayerSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideRasterLayerSettingsFactory(DefaultAppSettingsModule module) {
    // Enforced only when Java assertions are on; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public IMapLayerSettings get() {
    IMapLayerSettings provided = module.provideRasterLayerSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IMapLayerSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideRasterLayerSettingsFactory(module);
  }
}

