/*
 * Fills a CurrentConditionsTabFragment in two passes. The supertype injector handles
 * AbstractTabFragment's members, and then presenter is assigned from the
 * ICurrentConditionsTabPresenter provider. create() only wraps the constructor.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CurrentConditionsTabFragment_MembersInjector implements MembersInjector<CurrentConditionsTabFragment> {
  private final MembersInjector<AbstractTabFragment> supertypeInjector;
  private final Provider<ICurrentConditionsTabPresenter> presenterProvider;

  public CurrentConditionsTabFragment_MembersInjector(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<ICurrentConditionsTabPresenter> presenterProvider) {  
    // This is checked only under enabled assertions; otherwise a null reaches injectMembers and
    // throws there.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CurrentConditionsTabFragment instance) {  
    // A null target fails at once with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own presenter.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CurrentConditionsTabFragment> create(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<ICurrentConditionsTabPresenter> presenterProvider) {  
      return new CurrentConditionsTabFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

