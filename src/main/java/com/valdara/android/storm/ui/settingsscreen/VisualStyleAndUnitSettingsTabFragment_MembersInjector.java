/*
 * Injects a VisualStyleAndUnitSettingsTabFragment, first through the AbstractPresentedFragment
 * supertype injector and then by setting the presenter field from a provider of
 * IVisualStyleAndUnitsSettingsTabPresenter.
 */
package com.valdara.android.storm.ui.settingsscreen;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class VisualStyleAndUnitSettingsTabFragment_MembersInjector implements MembersInjector<VisualStyleAndUnitSettingsTabFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IVisualStyleAndUnitsSettingsTabPresenter> presenterProvider;

  /**
   * Both dependencies are meant to be non-null; the asserts enforce that only with assertions
   * turned on.
   */
  public VisualStyleAndUnitSettingsTabFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IVisualStyleAndUnitsSettingsTabPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(VisualStyleAndUnitSettingsTabFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // By the time the presenter is assigned, the superclass fields already hold their values.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Factory that just calls the constructor with the same two arguments.
   */
  public static MembersInjector<VisualStyleAndUnitSettingsTabFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IVisualStyleAndUnitsSettingsTabPresenter> presenterProvider) {  
      return new VisualStyleAndUnitSettingsTabFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

