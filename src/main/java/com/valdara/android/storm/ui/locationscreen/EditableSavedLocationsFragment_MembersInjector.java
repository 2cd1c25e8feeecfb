/*
 * Injects an EditableSavedLocationsFragment: the AbstractPresentedFragment injector runs on it
 * first, then its presenter field is assigned from the IEditableSavedLocationsPresenter provider.
 */
package com.valdara.android.storm.ui.locationscreen;

import com.valdara.android.storm.ui.AbstractPresentedFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditableSavedLocationsFragment_MembersInjector implements MembersInjector<EditableSavedLocationsFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IEditableSavedLocationsPresenter> presenterProvider;

  public EditableSavedLocationsFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IEditableSavedLocationsPresenter> presenterProvider) {  
    // With assertions disabled these checks are skipped, and a null injector or provider only
    // fails when injectMembers dereferences it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditableSavedLocationsFragment instance) {  
    // Null fragments are refused with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Equivalent to calling the constructor; returns it typed as the MembersInjector interface.
   */
  public static MembersInjector<EditableSavedLocationsFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IEditableSavedLocationsPresenter> presenterProvider) {  
      return new EditableSavedLocationsFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
