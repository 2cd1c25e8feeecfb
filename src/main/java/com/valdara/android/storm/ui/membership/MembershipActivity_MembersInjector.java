/*
 * Injects the sign-in / sign-up activity: the AbstractPresentedActivity members first through the
 * supertype injector, then the presenter that the activity returns from getPresenter.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MembershipActivity_MembersInjector implements MembersInjector<MembershipActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IMembershipScreenPresenter> presenterProvider;

  /**
   * The asserts are checked only when assertions are enabled.
   */
  public MembershipActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IMembershipScreenPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null activity throws before anything is set. The superclass goes first, and the presenter is
   * taken from the provider once per call.
   */
  @Override
  public void injectMembers(MembershipActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Factory with the constructor's arguments.
   */
  public static MembersInjector<MembershipActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IMembershipScreenPresenter> presenterProvider) {
      return new MembershipActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}

