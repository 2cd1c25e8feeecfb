/*
 * Injects an AlertsTabFragment, whose base is AbstractTabFragment rather than the
 * presented-fragment base. The base-class fields are filled by the supertype injector, then
 * presenter comes from the IAlertsTabPresenter provider.
 */
package com.valdara.android.storm.ui.alerts;

import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlertsTabFragment_MembersInjector implements MembersInjector<AlertsTabFragment> {
  private final MembersInjector<AbstractTabFragment> supertypeInjector;
  private final Provider<IAlertsTabPresenter> presenterProvider;

  public AlertsTabFragment_MembersInjector(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<IAlertsTabPresenter> presenterProvider) {  
    // These are active only with assertions on; otherwise null arguments are kept and fail when
    // used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AlertsTabFragment instance) {  
    // A null fragment stops injection before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class injection must finish before the subclass's own presenter is set.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AlertsTabFragment> create(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<IAlertsTabPresenter> presenterProvider) {  
      return new AlertsTabFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

