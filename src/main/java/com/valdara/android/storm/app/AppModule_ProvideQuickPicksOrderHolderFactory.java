/*
 * Hands out AppModule's IQuickPicksOrderHolder: get calls provideQuickPicksOrderHolder each time,
 * stores nothing, and rejects a null holder.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class AppModule_ProvideQuickPicksOrderHolderFactory implements Factory<IQuickPicksOrderHolder> {
  private final AppModule module;

  public AppModule_ProvideQuickPicksOrderHolderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IQuickPicksOrderHolder get() {
    IQuickPicksOrderHolder provided = module.provideQuickPicksOrderHolder();
    // Turning null into an exception here keeps the failure at the point of lookup rather than at
    // first use of the holder.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IQuickPicksOrderHolder> create(AppModule module) {
    return new AppModule_ProvideQuickPicksOrderHolderFactory(module);
  }
}

