/*
 * Supplies WatchAndWarningPolygonStylesConfig by calling
 * AppModule.provideWatchAndWarningPolygonStylesConfig on each get, keeping no result itself;
 * create is a static shortcut to the constructor.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import dagger.internal.Factory;

public final class AppModule_ProvideWatchAndWarningPolygonStylesConfigFactory implements Factory<WatchAndWarningPolygonStylesConfig> {
  private final AppModule module;

  public AppModule_ProvideWatchAndWarningPolygonStylesConfigFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WatchAndWarningPolygonStylesConfig get() {
    WatchAndWarningPolygonStylesConfig provided = module.provideWatchAndWarningPolygonStylesConfig();
    // The module must not return null: this turns such a result into a NullPointerException at
    // lookup instead of at first use of the styles.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WatchAndWarningPolygonStylesConfig> create(AppModule module) {
    return new AppModule_ProvideWatchAndWarningPolygonStylesConfigFactory(module);
  }
}

