/*
 * Sets the injected members of a HistoryTileFragment. AbstractCConditionsTileFragment's fields go
 * through the supertype injector, and presenter is filled from the IHistoryTilePresenter provider.
 * Injecting twice replaces presenter.
 */
package com.valdara.android.storm.ui.cconditions;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HistoryTileFragment_MembersInjector implements MembersInjector<HistoryTileFragment> {
  private final MembersInjector<AbstractCConditionsTileFragment> supertypeInjector;
  private final Provider<IHistoryTilePresenter> presenterProvider;

  public HistoryTileFragment_MembersInjector(MembersInjector<AbstractCConditionsTileFragment> supertypeInjector, Provider<IHistoryTilePresenter> presenterProvider) {  
    // These run only when assertions are enabled; otherwise a null dependency fails later.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HistoryTileFragment instance) {  
    // A null instance throws before either step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields first, presenter second.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<HistoryTileFragment> create(MembersInjector<AbstractCConditionsTileFragment> supertypeInjector, Provider<IHistoryTilePresenter> presenterProvider) {  
      return new HistoryTileFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

