/*
 * Injects a DetailsTileFragment. The supertype injector fills the members of
 * AbstractCConditionsTileFragment, then presenter is taken from the IDetailsTilePresenter provider
 * with one get() per injection.
 */
package com.valdara.android.storm.ui.cconditions;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DetailsTileFragment_MembersInjector implements MembersInjector<DetailsTileFragment> {
  private final MembersInjector<AbstractCConditionsTileFragment> supertypeInjector;
  private final Provider<IDetailsTilePresenter> presenterProvider;

  public DetailsTileFragment_MembersInjector(MembersInjector<AbstractCConditionsTileFragment> supertypeInjector, Provider<IDetailsTilePresenter> presenterProvider) {  
    // Without enabled assertions these lines do nothing, and a null then shows up only during
    // injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DetailsTileFragment instance) {  
    // A null fragment is rejected before anything is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tile base class is injected before presenter.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DetailsTileFragment> create(MembersInjector<AbstractCConditionsTileFragment> supertypeInjector, Provider<IDetailsTilePresenter> presenterProvider) {  
      return new DetailsTileFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

