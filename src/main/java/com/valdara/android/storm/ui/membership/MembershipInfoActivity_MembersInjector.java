/*
 * Injects a membership info activity: the members declared by AbstractPresentedActivity come
 * first, through the supertype injector, then the presenter field is set from its provider.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MembershipInfoActivity_MembersInjector implements MembersInjector<MembershipInfoActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IMembershipInfoPresenter> presenterProvider;

  /**
   * Null arguments are caught here only by assert, so only when assertions are enabled.
   */
  public MembershipInfoActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IMembershipInfoPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Throws on a null activity before writing. The presenter field is assigned directly, after the
   * superclass members, so it must not be private.
   */
  @Override
  public void injectMembers(MembershipInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory matching the constructor.
   */
  public static MembersInjector<MembershipInfoActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IMembershipInfoPresenter> presenterProvider) {
      return new MembershipInfoActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}

