/*
 * Injects a TemperatureLegendFragmentImpl by running the AbstractPresentedFragment injector on it
 * and then assigning its presenter field from the ITemperatureLegendPresenter provider.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TemperatureLegendFragmentImpl_MembersInjector implements MembersInjector<TemperatureLegendFragmentImpl> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<ITemperatureLegendPresenter> presenterProvider;

  public TemperatureLegendFragmentImpl_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<ITemperatureLegendPresenter> presenterProvider) {  
    // A null injector or provider is detected here only under enabled assertions, otherwise at the
    // first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TemperatureLegendFragmentImpl instance) {  
    // Guards against a null fragment with an explicit NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are injected first; if that throws, the presenter field stays unset.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TemperatureLegendFragmentImpl> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<ITemperatureLegendPresenter> presenterProvider) {  
      return new TemperatureLegendFragmentImpl_MembersInjector(supertypeInjector, presenterProvider);
  }
}

