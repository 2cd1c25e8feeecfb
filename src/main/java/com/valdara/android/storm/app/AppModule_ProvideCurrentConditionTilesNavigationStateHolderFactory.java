/*
 * Supplies the ICurrentConditionTilesOrderHolder returned by
 * AppModule.provideCurrentConditionTilesNavigationStateHolder, calling that method on every get
 * and keeping no copy; create wraps the constructor.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class AppModule_ProvideCurrentConditionTilesNavigationStateHolderFactory implements Factory<ICurrentConditionTilesOrderHolder> {
  private final AppModule module;

  public AppModule_ProvideCurrentConditionTilesNavigationStateHolderFactory(AppModule module) {
    // Enforced only with Java assertions enabled; otherwise a null module surfaces as a
    // NullPointerException at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ICurrentConditionTilesOrderHolder get() {
    ICurrentConditionTilesOrderHolder provided = module.provideCurrentConditionTilesNavigationStateHolder();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ICurrentConditionTilesOrderHolder> create(AppModule module) {
    return new AppModule_ProvideCurrentConditionTilesNavigationStateHolderFactory(module);
  }
}

