/*
 * Injects a delete account dialog fragment: the AbstractPresentedFragmentDialog members through
 * the supertype injector, then the fragment's presenter from the provider.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.AbstractPresentedFragmentDialog;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeleteAccountFragment_MembersInjector implements MembersInjector<DeleteAccountFragment> {
  private final MembersInjector<AbstractPresentedFragmentDialog> supertypeInjector;
  private final Provider<IDeleteAccountPresenter> presenterProvider;

  /**
   * Keeps both collaborators; the asserts reject nulls only when assertions are on.
   */
  public DeleteAccountFragment_MembersInjector(MembersInjector<AbstractPresentedFragmentDialog> supertypeInjector, Provider<IDeleteAccountPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null fragment gets a NullPointerException before any member is set. The superclass is filled
   * first, so the presenter is the last member written, with one provider.get() call per
   * injection.
   */
  @Override
  public void injectMembers(DeleteAccountFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<DeleteAccountFragment> create(MembersInjector<AbstractPresentedFragmentDialog> supertypeInjector, Provider<IDeleteAccountPresenter> presenterProvider) {
      return new DeleteAccountFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

