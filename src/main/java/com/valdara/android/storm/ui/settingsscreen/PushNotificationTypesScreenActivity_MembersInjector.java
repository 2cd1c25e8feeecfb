/*
 * Injects a PushNotificationTypesScreenActivity in two steps: the supertype injector fills what
 * AbstractPresentedActivity declares, then this class sets the presenter field from its provider.
 */
package com.valdara.android.storm.ui.settingsscreen;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushNotificationTypesScreenActivity_MembersInjector implements MembersInjector<PushNotificationTypesScreenActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IPushNotificationTypesScreenPresenter> presenterProvider;

  public PushNotificationTypesScreenActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IPushNotificationTypesScreenPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PushNotificationTypesScreenActivity instance) {  
    // A null instance is rejected up front with a NullPointerException, before either injector
    // touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first so the parent's fields are set before the subclass field; an exception here
    // leaves the presenter unset.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory with the same arguments and checks as the constructor.
   */
  public static MembersInjector<PushNotificationTypesScreenActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IPushNotificationTypesScreenPresenter> presenterProvider) {  
      return new PushNotificationTypesScreenActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}

