/*
 * Supplies the IWidgetLocationInfoHolderProvider made by WidgetsModule. Every get() asks the
 * module anew, and this class caches nothing.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class WidgetsModule_ProvideWidgetsLocationInfoHolderProviderFactory implements Factory<IWidgetLocationInfoHolderProvider> {
  private final WidgetsModule module;

  public WidgetsModule_ProvideWidgetsLocationInfoHolderProviderFactory(WidgetsModule module) {
    // Assertions are usually off, and then a null module shows up only when get() dereferences it.
    assert module != null;
    this.module = module;
  }

  @Override
  public IWidgetLocationInfoHolderProvider get() {
    IWidgetLocationInfoHolderProvider provided = module.provideWidgetsLocationInfoHolderProvider();
    // The module must not return null here, so null becomes an immediate NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IWidgetLocationInfoHolderProvider> create(WidgetsModule module) {
    return new WidgetsModule_ProvideWidgetsLocationInfoHolderProviderFactory(module);
  }
}

