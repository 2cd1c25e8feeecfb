/*
 * Supplies IPrecipitationAmountUnitsSettings by calling
 * DefaultAppSettingsModule.provideAppPrecipitationAmountUnitsSettings on every get, keeping no
 * copy, and refusing a null result.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideAppPrecipitationAmountUnitsSettingsFactory implements Factory<IPrecipitationAmountUnitsSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideAppPrecipitationAmountUnitsSettingsFactory(DefaultAppSettingsModule module) {
    // This guard only runs with Java assertions enabled, so otherwise a null module is first
    // noticed when get calls it and throws.
    assert module != null;
    this.module = module;
  }

  @Override
  public IPrecipitationAmountUnitsSettings get() {
    IPrecipitationAmountUnitsSettings provided = module.provideAppPrecipitationAmountUnitsSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPrecipitationAmountUnitsSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideAppPrecipitationAmountUnitsSettingsFactory(module);
  }
}

