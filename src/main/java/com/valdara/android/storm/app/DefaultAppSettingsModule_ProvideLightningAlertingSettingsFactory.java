/*
 * Supplies ILightningAlertingSettings from
 * DefaultAppSettingsModule.provideLightningAlertingSettings, calling the module on every get with
 * no caching; create is a static shortcut to the constructor.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideLightningAlertingSettingsFactory implements Factory<ILightningAlertingSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideLightningAlertingSettingsFactory(DefaultAppSettingsModule module) {
    // Only enforced with Java assertions on; otherwise a null module surfaces as a
    // NullPointerException at get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ILightningAlertingSettings get() {
    ILightningAlertingSettings provided = module.provideLightningAlertingSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ILightningAlertingSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideLightningAlertingSettingsFactory(module);
  }
}

