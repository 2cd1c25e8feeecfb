/*
 * Fills the dependencies of a WelcomeScreenFragment: the superclass's members first, then its
 * pesenter field from a Provider. create is the factory that builds this injector from both parts.
 */
package com.valdara.android.storm.ui.launcher;

import com.valdara.android.storm.ui.AbstractPresentedFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeScreenFragment_MembersInjector implements MembersInjector<WelcomeScreenFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IWelcomeScreenPresenter> pesenterProvider;

  public WelcomeScreenFragment_MembersInjector(
      MembersInjector<AbstractPresentedFragment> supertypeInjector,
      Provider<IWelcomeScreenPresenter> pesenterProvider) {  
    // The asserts run only when assertions are enabled; otherwise a null argument is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert pesenterProvider != null;
    this.pesenterProvider = pesenterProvider;
  }

  @Override
  public void injectMembers(WelcomeScreenFragment instance) {  
    // A null fragment is rejected with NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // A new get call is made on every injection, so each fragment receives whatever the provider
    // returns at that moment.
    instance.pesenter = pesenterProvider.get();
  }

  public static MembersInjector<WelcomeScreenFragment> create(
      MembersInjector<AbstractPresentedFragment> supertypeInjector,
      Provider<IWelcomeScreenPresenter> pesenterProvider) {  
      return new WelcomeScreenFragment_MembersInjector(supertypeInjector, pesenterProvider);
  }
}
