/*
 * Supplies the notification ILocationInfoSettings by calling
 * AppLocationInfoSettingsModule.provideNotificationLocationInfoSettings on each get, storing no
 * result; create is a static shortcut to the constructor.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class AppLocationInfoSettingsModule_ProvideNotificationLocationInfoSettingsFactory implements Factory<ILocationInfoSettings> {
  private final AppLocationInfoSettingsModule module;

  public AppLocationInfoSettingsModule_ProvideNotificationLocationInfoSettingsFactory(AppLocationInfoSettingsModule module) {
    // This check runs only when Java assertions are enabled; without them a null module fails at
    // get with a NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public ILocationInfoSettings get() {
    ILocationInfoSettings provided = module.provideNotificationLocationInfoSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ILocationInfoSettings> create(AppLocationInfoSettingsModule module) {
    return new AppLocationInfoSettingsModule_ProvideNotificationLocationInfoSettingsFactory(module);
  }
}

