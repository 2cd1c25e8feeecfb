/*
 * Hands the module's Android Context to Dagger: get calls provideContext on the stored module
 * every time and returns the result unchanged.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import dagger.internal.Factory;

public final class TileImageProviderParametersModule_ProvideContextFactory implements Factory<Context> {
  private final TileImageProviderParametersModule module;

  public TileImageProviderParametersModule_ProvideContextFactory(TileImageProviderParametersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // The module's method is not marked @Nullable, so a null Context throws NullPointerException
    // here rather than reaching an injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(TileImageProviderParametersModule module) {
    return new TileImageProviderParametersModule_ProvideContextFactory(module);
  }
}

