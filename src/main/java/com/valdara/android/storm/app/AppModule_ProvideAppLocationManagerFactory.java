/*
 * Gives out AppModule's ILocationManager: each get asks the module again, stores nothing, and
 * turns a null answer into a NullPointerException.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class AppModule_ProvideAppLocationManagerFactory implements Factory<ILocationManager> {
  private final AppModule module;

  public AppModule_ProvideAppLocationManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ILocationManager get() {
    ILocationManager provided = module.provideAppLocationManager();
    // Without this check a null manager would be handed silently to whatever depends on it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ILocationManager> create(AppModule module) {
    return new AppModule_ProvideAppLocationManagerFactory(module);
  }
}

