/*
 * Injects a SettingsTabFragment: AbstractTabFragment's fields go through the supertype injector,
 * then the fragment's own presenter comes from its provider.
 */
package com.valdara.android.storm.ui.settingstab;

import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsTabFragment_MembersInjector implements MembersInjector<SettingsTabFragment> {
  /**
   * Injector for the AbstractTabFragment superclass; it runs before this class sets anything.
   */
  private final MembersInjector<AbstractTabFragment> supertypeInjector;
  private final Provider<ISettingsTabPresenter> presenterProvider;

  public SettingsTabFragment_MembersInjector(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<ISettingsTabPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SettingsTabFragment instance) {  
    // Rejects a null target with a NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Takes a value from the provider on each injectMembers call and stores it in the presenter
    // field.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SettingsTabFragment> create(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<ISettingsTabPresenter> presenterProvider) {  
      return new SettingsTabFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

