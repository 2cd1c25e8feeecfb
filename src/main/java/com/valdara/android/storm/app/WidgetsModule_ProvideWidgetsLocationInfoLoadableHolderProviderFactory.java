/*
 * Hands out the IWidgetLocationInfoLoadableHolderProvider built by WidgetsModule. Each get()
 * delegates straight to the module's provide method and keeps no copy.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class WidgetsModule_ProvideWidgetsLocationInfoLoadableHolderProviderFactory implements Factory<IWidgetLocationInfoLoadableHolderProvider> {
  private final WidgetsModule module;

  public WidgetsModule_ProvideWidgetsLocationInfoLoadableHolderProviderFactory(WidgetsModule module) {
    // This runs only with assertions enabled; without them a null module slips through until get()
    // is first called.
    assert module != null;
    this.module = module;
  }

  @Override
  public IWidgetLocationInfoLoadableHolderProvider get() {
    IWidgetLocationInfoLoadableHolderProvider provided = module.provideWidgetsLocationInfoLoadableHolderProvider();
    // A missing value is rejected here instead of being passed on to whatever depends on it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IWidgetLocationInfoLoadableHolderProvider> create(WidgetsModule module) {
    return new WidgetsModule_ProvideWidgetsLocationInfoLoadableHolderProviderFactory(module);
  }
}

