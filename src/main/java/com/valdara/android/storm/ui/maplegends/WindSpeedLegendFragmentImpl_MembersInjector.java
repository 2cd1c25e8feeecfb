/*
 * Injects a WindSpeedLegendFragmentImpl: the AbstractPresentedFragment injector handles the
 * base-class members, then the IWindSpeedLegendPresenter provider supplies the presenter field.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WindSpeedLegendFragmentImpl_MembersInjector implements MembersInjector<WindSpeedLegendFragmentImpl> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IWindSpeedLegendPresenter> presenterProvider;

  public WindSpeedLegendFragmentImpl_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IWindSpeedLegendPresenter> presenterProvider) {  
    // Null arguments are caught only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WindSpeedLegendFragmentImpl instance) {  
    // Explicit null check so injection fails before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is called once per injection, after the base members are set.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same as the constructor.
   */
  public static MembersInjector<WindSpeedLegendFragmentImpl> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IWindSpeedLegendPresenter> presenterProvider) {  
      return new WindSpeedLegendFragmentImpl_MembersInjector(supertypeInjector, presenterProvider);
  }
}

