/*
 * Fills a HomeScreenActivity's injectable fields for Dagger: injectMembers passes the instance to
 * the AbstractPresentedActivity injector, then sets presenter from the provider, which is asked
 * again on every call.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeScreenActivity_MembersInjector implements MembersInjector<HomeScreenActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IHomeScreenPresenter> presenterProvider;

  public HomeScreenActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IHomeScreenPresenter> presenterProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null argument fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HomeScreenActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before presenter is assigned.
    supertypeInjector.injectMembers(instance);
    // presenter is written directly from this class, so that field cannot be private.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<HomeScreenActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IHomeScreenPresenter> presenterProvider) {  
      return new HomeScreenActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
