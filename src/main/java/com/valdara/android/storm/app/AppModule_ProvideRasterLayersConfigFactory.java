/*
 * Supplies RasterLayersConfig by calling AppModule.provideRasterLayersConfig on each get with no
 * caching, and throws NullPointerException if it yields null.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.app.config.RasterLayersConfig;
import dagger.internal.Factory;

public final class AppModule_ProvideRasterLayersConfigFactory implements Factory<RasterLayersConfig> {
  private final AppModule module;

  public AppModule_ProvideRasterLayersConfigFactory(AppModule module) {
    // Checked only with Java assertions enabled; otherwise a null module is caught at get instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public RasterLayersConfig get() {
    RasterLayersConfig provided = module.provideRasterLayersConfig();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RasterLayersConfig> create(AppModule module) {
    return new AppModule_ProvideRasterLayersConfigFactory(module);
  }
}

