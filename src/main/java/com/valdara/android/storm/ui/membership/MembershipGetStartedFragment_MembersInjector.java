/*
 * Injects a sign-up fragment: the supertype injector fills the AbstractPresentedFragment members,
 * then the fragment's presenter field receives one instance from the provider.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MembershipGetStartedFragment_MembersInjector implements MembersInjector<MembershipGetStartedFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IMembershipGetStartedPresenter> presenterProvider;

  /**
   * Keeps both dependencies; the null asserts only take effect with assertions on, so a null would
   * otherwise fail inside injectMembers.
   */
  public MembershipGetStartedFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IMembershipGetStartedPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Refuses a null fragment, then fills the superclass members before the presenter field.
   */
  @Override
  public void injectMembers(MembershipGetStartedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Factory equivalent to the constructor.
   */
  public static MembersInjector<MembershipGetStartedFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IMembershipGetStartedPresenter> presenterProvider) {
      return new MembershipGetStartedFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

