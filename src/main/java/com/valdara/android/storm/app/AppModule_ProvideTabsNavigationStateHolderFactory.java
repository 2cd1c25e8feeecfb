/*
 * Provides the ITabsNavigationStateHolder from AppModule.provideTabsNavigationStateHolder, calling
 * the module afresh on every get; a null holder raises NullPointerException.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class AppModule_ProvideTabsNavigationStateHolderFactory implements Factory<ITabsNavigationStateHolder> {
  private final AppModule module;

  public AppModule_ProvideTabsNavigationStateHolderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ITabsNavigationStateHolder get() {
    ITabsNavigationStateHolder provided = module.provideTabsNavigationStateHolder();
    // Failing here stops a null state holder from being injected and breaking later, away from the
    // module that produced it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ITabsNavigationStateHolder> create(AppModule module) {
    return new AppModule_ProvideTabsNavigationStateHolderFactory(module);
  }
}

