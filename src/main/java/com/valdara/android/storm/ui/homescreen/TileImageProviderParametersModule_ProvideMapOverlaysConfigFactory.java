/*
 * Provides the map overlays configuration to Dagger by delegating each get to
 * provideMapOverlaysConfig on the module held since construction; create is the static way to
 * build one.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import dagger.internal.Factory;

public final class TileImageProviderParametersModule_ProvideMapOverlaysConfigFactory implements Factory<IMapOverlaysConfig> {
  private final TileImageProviderParametersModule module;

  public TileImageProviderParametersModule_ProvideMapOverlaysConfigFactory(TileImageProviderParametersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IMapOverlaysConfig get() {
    IMapOverlaysConfig provided = module.provideMapOverlaysConfig();
    // A null config stops injection here with NullPointerException, so every receiver can use the
    // IMapOverlaysConfig without its own null check.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IMapOverlaysConfig> create(TileImageProviderParametersModule module) {
    return new TileImageProviderParametersModule_ProvideMapOverlaysConfigFactory(module);
  }
}

