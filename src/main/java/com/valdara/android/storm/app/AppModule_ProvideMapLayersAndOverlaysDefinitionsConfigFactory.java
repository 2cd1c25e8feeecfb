/*
 * Supplies MapLayersAndOverlaysDefinitionsConfig from
 * AppModule.provideMapLayersAndOverlaysDefinitionsConfig, asking the module on every get instead
 * of holding a result; create is a static shorthand for new.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import dagger.internal.Factory;

public final class AppModule_ProvideMapLayersAndOverlaysDefinitionsConfigFactory implements Factory<MapLayersAndOverlaysDefinitionsConfig> {
  private final AppModule module;

  public AppModule_ProvideMapLayersAndOverlaysDefinitionsConfigFactory(AppModule module) {
    // This guard runs only when Java assertions are enabled, so in other runs a null module fails
    // at get with a NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public MapLayersAndOverlaysDefinitionsConfig get() {
    MapLayersAndOverlaysDefinitionsConfig provided = module.provideMapLayersAndOverlaysDefinitionsConfig();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MapLayersAndOverlaysDefinitionsConfig> create(AppModule module) {
    return new AppModule_ProvideMapLayersAndOverlaysDefinitionsConfigFactory(module);
  }
}

