/*
 * Hands out DefaultAppSettingsModule's IAppThemeSettings: every get calls provideAppThemeSettings
 * again, stores nothing, and throws NullPointerException on null.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideAppThemeSettingsFactory implements Factory<IAppThemeSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideAppThemeSettingsFactory(DefaultAppSettingsModule module) {
    // Only enforced when Java assertions are enabled; otherwise a null module surfaces at the
    // first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public IAppThemeSettings get() {
    IAppThemeSettings provided = module.provideAppThemeSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IAppThemeSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideAppThemeSettingsFactory(module);
  }
}

