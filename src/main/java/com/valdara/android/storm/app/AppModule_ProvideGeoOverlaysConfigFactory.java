/*
 * Provides GeoOverlaysConfig by calling AppModule.provideGeoOverlaysConfig each time get runs,
 * caching nothing, and throwing NullPointerException when the module returns null.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import dagger.internal.Factory;

public final class AppModule_ProvideGeoOverlaysConfigFactory implements Factory<GeoOverlaysConfig> {
  private final AppModule module;

  public AppModule_ProvideGeoOverlaysConfigFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GeoOverlaysConfig get() {
    GeoOverlaysConfig provided = module.provideGeoOverlaysConfig();
    // The null check means injection sites never silently receive a missing config; they see the
    // exception at lookup instead.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GeoOverlaysConfig> create(AppModule module) {
    return new AppModule_ProvideGeoOverlaysConfigFactory(module);
  }
}

