/*
 * Gives Dagger the IExternalsSettingsProvider from WidgetsModule. Each get() calls the module
 * method again, and nothing is cached here.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class WidgetsModule_ProvideExternalsSettingsProviderFactory implements Factory<IExternalsSettingsProvider> {
  private final WidgetsModule module;

  public WidgetsModule_ProvideExternalsSettingsProviderFactory(WidgetsModule module) {
    // This is checked only when assertions are enabled, so otherwise a null module fails at the
    // first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public IExternalsSettingsProvider get() {
    IExternalsSettingsProvider provided = module.provideExternalsSettingsProvider();
    // A null result fails at once, because this binding does not allow null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IExternalsSettingsProvider> create(WidgetsModule module) {
    return new WidgetsModule_ProvideExternalsSettingsProviderFactory(module);
  }
}

