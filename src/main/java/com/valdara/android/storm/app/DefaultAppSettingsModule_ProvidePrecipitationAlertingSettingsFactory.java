/*
 * Provides IPrecipitationAlertingSettings by calling
 * DefaultAppSettingsModule.providePrecipitationAlertingSettings on every get, keeping nothing
 * itself; create is a static shorthand for the constructor.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvidePrecipitationAlertingSettingsFactory implements Factory<IPrecipitationAlertingSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvidePrecipitationAlertingSettingsFactory(DefaultAppSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IPrecipitationAlertingSettings get() {
    IPrecipitationAlertingSettings provided = module.providePrecipitationAlertingSettings();
    // A null from the module would otherwise reach the class that injects it; here it becomes a
    // NullPointerException at lookup.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPrecipitationAlertingSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvidePrecipitationAlertingSettingsFactory(module);
  }
}

