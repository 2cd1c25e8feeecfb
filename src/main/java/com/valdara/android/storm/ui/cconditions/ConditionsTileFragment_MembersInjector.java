/*
 * Fills a ConditionsTileFragment. The supertype injector sets what AbstractCConditionsTileFragment
 * declares, and presenter is then read from the IConditionsTilePresenter provider. Each injection
 * calls get() once.
 */
package com.valdara.android.storm.ui.cconditions;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConditionsTileFragment_MembersInjector implements MembersInjector<ConditionsTileFragment> {
  private final MembersInjector<AbstractCConditionsTileFragment> supertypeInjector;
  private final Provider<IConditionsTilePresenter> presenterProvider;

  public ConditionsTileFragment_MembersInjector(MembersInjector<AbstractCConditionsTileFragment> supertypeInjector, Provider<IConditionsTilePresenter> presenterProvider) {  
    // This holds only when assertions are enabled, and a null here otherwise fails during
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ConditionsTileFragment instance) {  
    // Null is refused before the supertype injector sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Tile base fields first, then this class's presenter.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ConditionsTileFragment> create(MembersInjector<AbstractCConditionsTileFragment> supertypeInjector, Provider<IConditionsTilePresenter> presenterProvider) {  
      return new ConditionsTileFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

