/*
 * Prepares a NotificationLocationScreenActivity: inherited members come from the
 * AbstractLocationScreenActivity injector, and the presenter field is then set from an
 * ILocationScreenPresenter provider, the same presenter type the other location screen injectors
 * use.
 */
package com.valdara.android.storm.ui.locationscreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationLocationScreenActivity_MembersInjector implements MembersInjector<NotificationLocationScreenActivity> {
  private final MembersInjector<AbstractLocationScreenActivity> supertypeInjector;
  private final Provider<ILocationScreenPresenter> presenterProvider;

  public NotificationLocationScreenActivity_MembersInjector(MembersInjector<AbstractLocationScreenActivity> supertypeInjector, Provider<ILocationScreenPresenter> presenterProvider) {  
    // Null inputs are caught here only under enabled assertions; otherwise they cause a
    // NullPointerException at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NotificationLocationScreenActivity instance) {  
    // A null activity fails fast with a descriptive message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<NotificationLocationScreenActivity> create(MembersInjector<AbstractLocationScreenActivity> supertypeInjector, Provider<ILocationScreenPresenter> presenterProvider) {  
      return new NotificationLocationScreenActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
