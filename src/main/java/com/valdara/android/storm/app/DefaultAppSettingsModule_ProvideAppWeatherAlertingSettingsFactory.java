/*
 * Supplies IWeatherAlertingSettings from
 * DefaultAppSettingsModule.provideAppWeatherAlertingSettings, calling it on each get without
 * keeping the result; create is a static shorthand for the constructor.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideAppWeatherAlertingSettingsFactory implements Factory<IWeatherAlertingSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideAppWeatherAlertingSettingsFactory(DefaultAppSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IWeatherAlertingSettings get() {
    IWeatherAlertingSettings provided = module.provideAppWeatherAlertingSettings();
    // A null from the module is turned into a NullPointerException here, at lookup, instead of
    // reaching the class that injects it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IWeatherAlertingSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideAppWeatherAlertingSettingsFactory(module);
  }
}

