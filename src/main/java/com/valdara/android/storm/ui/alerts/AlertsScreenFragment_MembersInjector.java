/*
 * Sets up an AlertsScreenFragment. The fields inherited from AbstractPresentedFragment are filled
 * by the supertype injector, and then presenter comes from one get() on the IAlertsScreenPresenter
 * provider. Calling it twice on one fragment overwrites presenter.
 */
package com.valdara.android.storm.ui.alerts;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlertsScreenFragment_MembersInjector implements MembersInjector<AlertsScreenFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IAlertsScreenPresenter> presenterProvider;

  public AlertsScreenFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IAlertsScreenPresenter> presenterProvider) {  
    // These checks are skipped when assertions are disabled, which is the usual runtime state.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AlertsScreenFragment instance) {  
    // Null fails here with a clear message instead of deep inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AlertsScreenFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IAlertsScreenPresenter> presenterProvider) {  
      return new AlertsScreenFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

