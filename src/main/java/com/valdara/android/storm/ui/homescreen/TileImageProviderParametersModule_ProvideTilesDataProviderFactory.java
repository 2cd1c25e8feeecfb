/*
 * Provides the tiles data provider to Dagger: each get calls provideTilesDataProvider on the
 * stored module, so whether callers share one instance depends on what that module method returns.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.weather.maplibrary.dataprovider.ITilesDataProvider;
import dagger.internal.Factory;

public final class TileImageProviderParametersModule_ProvideTilesDataProviderFactory implements Factory<ITilesDataProvider> {
  private final TileImageProviderParametersModule module;

  public TileImageProviderParametersModule_ProvideTilesDataProviderFactory(TileImageProviderParametersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ITilesDataProvider get() {
    ITilesDataProvider provided = module.provideTilesDataProvider();
    // A null provider is turned into a NullPointerException at this point, before it can be
    // injected anywhere that expects ITilesDataProvider.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ITilesDataProvider> create(TileImageProviderParametersModule module) {
    return new TileImageProviderParametersModule_ProvideTilesDataProviderFactory(module);
  }
}

