/*
 * Injects a RefineLocationActivity, the screen the location screens open to refine a location:
 * AbstractPresentedActivity's injector goes first, then the presenter field takes the
 * IRefineLocationPresenter provider's value.
 */
package com.valdara.android.storm.ui.locationscreen;

import com.valdara.android.storm.ui.AbstractPresentedActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RefineLocationActivity_MembersInjector implements MembersInjector<RefineLocationActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IRefineLocationPresenter> presenterProvider;

  public RefineLocationActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IRefineLocationPresenter> presenterProvider) {  
    // Checked for null only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RefineLocationActivity instance) {  
    // Rejecting null here gives a clear message instead of an error deep in the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory with the constructor's arguments.
   */
  public static MembersInjector<RefineLocationActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IRefineLocationPresenter> presenterProvider) {  
      return new RefineLocationActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
