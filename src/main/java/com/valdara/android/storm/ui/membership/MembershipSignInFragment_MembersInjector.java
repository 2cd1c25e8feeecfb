package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects a sign-in fragment: the supertype injector fills the AbstractPresentedFragment members,
 * then the fragment's presenter field is set from the provider.
 */
public final class MembershipSignInFragment_MembersInjector implements MembersInjector<MembershipSignInFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IMembershipSignInPresenter> presenterProvider;

  /**
   * The asserts guard against null only when assertions are enabled.
   */
  public MembershipSignInFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IMembershipSignInPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Throws on a null fragment before writing. The superclass is filled first, then the presenter,
   * which onViewCreated's click handlers later use.
   */
  @Override
  public void injectMembers(MembershipSignInFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory matching the constructor.
   */
  public static MembersInjector<MembershipSignInFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IMembershipSignInPresenter> presenterProvider) {
      return new MembershipSignInFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

