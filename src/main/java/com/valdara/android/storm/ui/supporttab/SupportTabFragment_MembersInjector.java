/*
 * Injects a SupportTabFragment, delegating AbstractTabFragment's fields to the supertype injector
 * and then setting the presenter from its provider.
 */
package com.valdara.android.storm.ui.supporttab;

import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SupportTabFragment_MembersInjector implements MembersInjector<SupportTabFragment> {
  private final MembersInjector<AbstractTabFragment> supertypeInjector;
  private final Provider<ISupportTabPresenter> presenterProvider;

  public SupportTabFragment_MembersInjector(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<ISupportTabPresenter> presenterProvider) {  
    // These asserts are no-ops unless assertions are enabled, so a null is not rejected here but
    // fails on first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SupportTabFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection comes first; if it throws, the presenter is never assigned.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same as calling the constructor directly.
   */
  public static MembersInjector<SupportTabFragment> create(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<ISupportTabPresenter> presenterProvider) {  
      return new SupportTabFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

