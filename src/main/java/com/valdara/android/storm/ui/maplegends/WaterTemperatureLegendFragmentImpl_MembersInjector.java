/*
 * Injects a WaterTemperatureLegendFragmentImpl: inherited AbstractPresentedFragment members come
 * first from the supertype injector, then the presenter field is assigned from the
 * IWaterTemperatureLegendPresenter provider.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WaterTemperatureLegendFragmentImpl_MembersInjector implements MembersInjector<WaterTemperatureLegendFragmentImpl> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IWaterTemperatureLegendPresenter> presenterProvider;

  public WaterTemperatureLegendFragmentImpl_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IWaterTemperatureLegendPresenter> presenterProvider) {  
    // Assertions must be enabled for these null checks to run; without them a null dependency
    // fails only when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WaterTemperatureLegendFragmentImpl instance) {  
    // Null fragments are rejected up front with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that builds the injector from the same two arguments.
   */
  public static MembersInjector<WaterTemperatureLegendFragmentImpl> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IWaterTemperatureLegendPresenter> presenterProvider) {  
      return new WaterTemperatureLegendFragmentImpl_MembersInjector(supertypeInjector, presenterProvider);
  }
}

