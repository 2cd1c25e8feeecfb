/*
 * Fills the injected members of a map overlays screen fragment. The members its
 * AbstractPresentedFragment superclass declares come first, through the supertype injector. The
 * fragment's presenter field is then set from the provider.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MapOverlaysScreenFragment_MembersInjector implements MembersInjector<MapOverlaysScreenFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IMapOverlaysScreenPresenter> presenterProvider;

  /**
   * The asserts run only when assertions are enabled. Otherwise a null argument is stored as is
   * and fails with a NullPointerException at its first use in injectMembers.
   */
  public MapOverlaysScreenFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IMapOverlaysScreenPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Each call takes one presenter from the provider; whether it is new or shared depends on how
   * the provider is bound. The presenter field is written directly, so it must not be private.
   */
  @Override
  public void injectMembers(MapOverlaysScreenFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<MapOverlaysScreenFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IMapOverlaysScreenPresenter> presenterProvider) {  
      return new MapOverlaysScreenFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

