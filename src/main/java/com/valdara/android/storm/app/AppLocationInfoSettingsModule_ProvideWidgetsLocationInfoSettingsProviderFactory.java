/*
 * Produces the IWidgetsLocationInfoSettingsProvider from AppLocationInfoSettingsModule, asking the
 * module again on every get rather than holding one instance, and failing fast on null.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class AppLocationInfoSettingsModule_ProvideWidgetsLocationInfoSettingsProviderFactory implements Factory<IWidgetsLocationInfoSettingsProvider> {
  private final AppLocationInfoSettingsModule module;

  public AppLocationInfoSettingsModule_ProvideWidgetsLocationInfoSettingsProviderFactory(AppLocationInfoSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IWidgetsLocationInfoSettingsProvider get() {
    IWidgetsLocationInfoSettingsProvider provided = module.provideWidgetsLocationInfoSettingsProvider();
    // Throwing here keeps a null provider from being injected, so callers can rely on get
    // returning an object or raising a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IWidgetsLocationInfoSettingsProvider> create(AppLocationInfoSettingsModule module) {
    return new AppLocationInfoSettingsModule_ProvideWidgetsLocationInfoSettingsProviderFactory(module);
  }
}

