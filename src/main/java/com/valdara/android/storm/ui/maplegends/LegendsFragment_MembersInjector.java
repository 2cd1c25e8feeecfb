/*
 * Injects a LegendsFragment: AbstractPresentedFragment members via the supertype injector, then
 * the presenter field from the ILegendsPresenter provider.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LegendsFragment_MembersInjector implements MembersInjector<LegendsFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<ILegendsPresenter> presenterProvider;

  public LegendsFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<ILegendsPresenter> presenterProvider) {  
    // Null checks that run only when assertions are enabled; a null otherwise fails in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LegendsFragment instance) {  
    // Throws NullPointerException for a null fragment before touching either dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked for a presenter every time a fragment is injected.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory; identical to the constructor.
   */
  public static MembersInjector<LegendsFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<ILegendsPresenter> presenterProvider) {  
      return new LegendsFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

