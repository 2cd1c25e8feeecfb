/*
 * Hands out DefaultAppSettingsModule's IGeoOverlaySettings: each get calls
 * provideGeoOverlaySettings afresh, holds nothing, and rejects a null answer.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideGeoOverlaySettingsFactory implements Factory<IGeoOverlaySettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideGeoOverlaySettingsFactory(DefaultAppSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IGeoOverlaySettings get() {
    IGeoOverlaySettings provided = module.provideGeoOverlaySettings();
    // The throw keeps a null settings object from being injected and failing later, far from the
    // module.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IGeoOverlaySettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideGeoOverlaySettingsFactory(module);
  }
}

