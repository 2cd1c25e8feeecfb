/*
 * Provides IForecastSourceSettings by calling
 * DefaultAppSettingsModule.provideForecastSourceSettings every time get runs, keeping no copy, and
 * throwing NullPointerException on null.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideForecastSourceSettingsFactory implements Factory<IForecastSourceSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideForecastSourceSettingsFactory(DefaultAppSettingsModule module) {
    // Checked only when Java assertions are enabled; otherwise a null module is first noticed at
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public IForecastSourceSettings get() {
    IForecastSourceSettings provided = module.provideForecastSourceSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IForecastSourceSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideForecastSourceSettingsFactory(module);
  }
}

