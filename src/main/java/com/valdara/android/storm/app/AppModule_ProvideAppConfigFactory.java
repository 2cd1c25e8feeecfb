/*
 * Supplies AppConfig by calling AppModule.provideAppConfig on each get, with no caching, and
 * throws NullPointerException if the module returns null.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.app.config.AppConfig;
import dagger.internal.Factory;

public final class AppModule_ProvideAppConfigFactory implements Factory<AppConfig> {
  private final AppModule module;

  public AppModule_ProvideAppConfigFactory(AppModule module) {
    // Checked only with Java assertions on; otherwise a null module shows up at get.
    assert module != null;
    this.module = module;
  }

  @Override
  public AppConfig get() {
    AppConfig provided = module.provideAppConfig();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppConfig> create(AppModule module) {
    return new AppModule_ProvideAppConfigFactory(module);
  }
}

