/*
 * Injects a map options tab fragment in two steps: the supertype injector fills the members of
 * AbstractPresentedFragment, then the presenter field is set from the presenter provider.
 */
package com.valdara.android.storm.ui.mapsettingscreen;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MapOptionsTabFragment_MembersInjector implements MembersInjector<MapOptionsTabFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IMapOptionsTabPresenter> presenterProvider;

  /**
   * Both dependencies are checked only by assert, so with assertions off a null one surfaces later
   * as a NullPointerException in injectMembers.
   */
  public MapOptionsTabFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IMapOptionsTabPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Superclass members are filled before the presenter. A null fragment is refused before anything
   * is written.
   */
  @Override
  public void injectMembers(MapOptionsTabFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Builds an injector from the same two dependencies.
   */
  public static MembersInjector<MapOptionsTabFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IMapOptionsTabPresenter> presenterProvider) {  
      return new MapOptionsTabFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

