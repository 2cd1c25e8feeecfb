/*
 * Injects a NotificationsSavedLocationsScreenFragment: its AbstractSavedLocationsScreenFragment
 * base is injected first, then the fragment's presenter field is given an
 * ISavedLocationsScreenPresenter from the provider.
 */
package com.valdara.android.storm.ui.locationscreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationsSavedLocationsScreenFragment_MembersInjector implements MembersInjector<NotificationsSavedLocationsScreenFragment> {
  private final MembersInjector<AbstractSavedLocationsScreenFragment> supertypeInjector;
  private final Provider<ISavedLocationsScreenPresenter> presenterProvider;

  public NotificationsSavedLocationsScreenFragment_MembersInjector(MembersInjector<AbstractSavedLocationsScreenFragment> supertypeInjector, Provider<ISavedLocationsScreenPresenter> presenterProvider) {  
    // The asserts guard against null only when assertions are on; a null that slips through breaks
    // the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NotificationsSavedLocationsScreenFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Running the base injector first means a failure there leaves the presenter field unset.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Builds the injector; same as new with these arguments.
   */
  public static MembersInjector<NotificationsSavedLocationsScreenFragment> create(MembersInjector<AbstractSavedLocationsScreenFragment> supertypeInjector, Provider<ISavedLocationsScreenPresenter> presenterProvider) {  
      return new NotificationsSavedLocationsScreenFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
