/*
 * Fills the injected fields of a QuickPicksFragment, first the ones declared for its
 * AbstractPresentedFragment superclass, then its own presenter.
 */
package com.valdara.android.storm.ui.quickpicks;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class QuickPicksFragment_MembersInjector implements MembersInjector<QuickPicksFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IQuickPicksPresenter> presenterProvider;

  public QuickPicksFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IQuickPicksPresenter> presenterProvider) {  
    // These asserts run only when Java assertions are on; otherwise a null argument is kept and
    // shows up as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(QuickPicksFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before the presenter, so everything the parent type needs is in
    // place first.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<QuickPicksFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IQuickPicksPresenter> presenterProvider) {  
      return new QuickPicksFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

