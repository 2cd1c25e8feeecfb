/*
 * Injects an AlertMapFragmentImpl by delegating the AbstractPresentedFragment fields to the
 * supertype injector and then assigning presenter from the IAlertMapPresenter provider. create()
 * is just a static route to the constructor.
 */
package com.valdara.android.storm.ui.alerts;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlertMapFragmentImpl_MembersInjector implements MembersInjector<AlertMapFragmentImpl> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IAlertMapPresenter> presenterProvider;

  public AlertMapFragmentImpl_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IAlertMapPresenter> presenterProvider) {  
    // These asserts only act with assertions enabled. Otherwise a null injector or provider throws
    // on the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AlertMapFragmentImpl instance) {  
    // Rejecting null up front means no partial injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields go first, and presenter is assigned last.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AlertMapFragmentImpl> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IAlertMapPresenter> presenterProvider) {  
      return new AlertMapFragmentImpl_MembersInjector(supertypeInjector, presenterProvider);
  }
}

