/*
 * Returns AppModule's Android Context on each get by calling provideContext afresh, rejecting null
 * with a NullPointerException.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import dagger.internal.Factory;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // Failing here stops a null Context from being injected and failing later far from its source.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }
}

