/*
 * Fills an AdFragment in two steps. First the AbstractPresentedFragment fields are filled through
 * the supertype injector, then presenter is taken from the IAdsPresenter provider. get() is called
 * on every injection, so what it returns depends on that provider's scope.
 */
package com.valdara.android.storm.ui.ads;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdFragment_MembersInjector implements MembersInjector<AdFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IAdsPresenter> presenterProvider;

  public AdFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IAdsPresenter> presenterProvider) {
    // This is unchecked when assertions are off, and a null dependency then fails only inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AdFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before presenter, so injection runs from the top of the hierarchy
    // down.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AdFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IAdsPresenter> presenterProvider) {
      return new AdFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

