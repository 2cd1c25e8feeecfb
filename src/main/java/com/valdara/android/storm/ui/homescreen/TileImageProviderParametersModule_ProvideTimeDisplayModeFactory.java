/*
 * Supplies the time display mode Integer to Dagger by calling provideTimeDisplayMode on the module
 * each time get runs, without caching.
 */
package com.valdara.android.storm.ui.homescreen;

import dagger.internal.Factory;

public final class TileImageProviderParametersModule_ProvideTimeDisplayModeFactory implements Factory<Integer> {
  private final TileImageProviderParametersModule module;

  public TileImageProviderParametersModule_ProvideTimeDisplayModeFactory(TileImageProviderParametersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    Integer provided = module.provideTimeDisplayMode();
    // The provider is not @Nullable, so a null mode throws here instead of being unboxed later
    // where an int is expected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Integer> create(TileImageProviderParametersModule module) {
    return new TileImageProviderParametersModule_ProvideTimeDisplayModeFactory(module);
  }
}

