/*
 * Injects an HourlyScreenFragment in two steps: the AbstractPresentedFragment injector fills the
 * inherited fields, then the fragment's presenter field receives whatever the
 * IHourlyScreenPresenter provider returns.
 */
package com.valdara.android.storm.ui.hourly;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HourlyScreenFragment_MembersInjector implements MembersInjector<HourlyScreenFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IHourlyScreenPresenter> presenterProvider;

  public HourlyScreenFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IHourlyScreenPresenter> presenterProvider) {  
    // These asserts run only with assertions enabled; otherwise a null injector or provider is
    // kept and fails only when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HourlyScreenFragment instance) {  
    // A null fragment is rejected before either step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<HourlyScreenFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IHourlyScreenPresenter> presenterProvider) {  
      return new HourlyScreenFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

