/*
 * Injects a LocationScreenActivity by letting the AbstractLocationScreenActivity injector fill the
 * base-class members, then storing the ILocationScreenPresenter provider's value in the activity's
 * presenter field.
 */
package com.valdara.android.storm.ui.locationscreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationScreenActivity_MembersInjector implements MembersInjector<LocationScreenActivity> {
  private final MembersInjector<AbstractLocationScreenActivity> supertypeInjector;
  private final Provider<ILocationScreenPresenter> presenterProvider;

  public LocationScreenActivity_MembersInjector(MembersInjector<AbstractLocationScreenActivity> supertypeInjector, Provider<ILocationScreenPresenter> presenterProvider) {  
    // Assert-only null checks, active only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LocationScreenActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection runs first; the provider is consulted once per call.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory over the constructor.
   */
  public static MembersInjector<LocationScreenActivity> create(MembersInjector<AbstractLocationScreenActivity> supertypeInjector, Provider<ILocationScreenPresenter> presenterProvider) {  
      return new LocationScreenActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
