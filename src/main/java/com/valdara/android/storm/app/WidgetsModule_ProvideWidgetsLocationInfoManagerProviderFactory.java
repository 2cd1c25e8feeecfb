/*
 * Exposes WidgetsModule's IWidgetLocationInfoManagerProvider as a Dagger factory. get() calls the
 * module each time and stores nothing between calls.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class WidgetsModule_ProvideWidgetsLocationInfoManagerProviderFactory implements Factory<IWidgetLocationInfoManagerProvider> {
  private final WidgetsModule module;

  public WidgetsModule_ProvideWidgetsLocationInfoManagerProviderFactory(WidgetsModule module) {
    // This is unchecked when assertions are disabled, and a null module then fails on the first
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public IWidgetLocationInfoManagerProvider get() {
    IWidgetLocationInfoManagerProvider provided = module.provideWidgetsLocationInfoManagerProvider();
    // Null is not a legal result for this binding, so it throws before the value is handed out.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IWidgetLocationInfoManagerProvider> create(WidgetsModule module) {
    return new WidgetsModule_ProvideWidgetsLocationInfoManagerProviderFactory(module);
  }
}

