/*
 * Supplies IStatusBarNotificationViewSettings as a Dagger Factory. The constructor or create()
 * stores the module, and each get() asks the module's provideStatusBarNotifivationViewSettings for
 * a value and rejects null.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideStatusBarNotifivationViewSettingsFactory implements Factory<IStatusBarNotificationViewSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideStatusBarNotifivationViewSettingsFactory(DefaultAppSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IStatusBarNotificationViewSettings get() {
    IStatusBarNotificationViewSettings provided = module.provideStatusBarNotifivationViewSettings();
    // A null result becomes an immediate NullPointerException here, so callers of get() never
    // receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IStatusBarNotificationViewSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideStatusBarNotifivationViewSettingsFactory(module);
  }
}

