/*
 * Injects a CurrentConditionsScreenFragment. First the supertype injector fills everything
 * AbstractPresentedFragment declares, then presenter is set from a single get() on the
 * ICurrentConditionsScreenPresenter provider. Repeating injection on the same fragment swaps in
 * whatever the provider returns next.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CurrentConditionsScreenFragment_MembersInjector implements MembersInjector<CurrentConditionsScreenFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<ICurrentConditionsScreenPresenter> presenterProvider;

  public CurrentConditionsScreenFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<ICurrentConditionsScreenPresenter> presenterProvider) {  
    // Assertions are off by default, so a null argument would pass this check and fail later in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CurrentConditionsScreenFragment instance) {  
    // Stops a null fragment before any injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields must be in place before presenter is set.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CurrentConditionsScreenFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<ICurrentConditionsScreenPresenter> presenterProvider) {  
      return new CurrentConditionsScreenFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

