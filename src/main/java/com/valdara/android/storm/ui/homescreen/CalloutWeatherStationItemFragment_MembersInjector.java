package com.valdara.android.storm.ui.homescreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CalloutWeatherStationItemFragment_MembersInjector implements MembersInjector<CalloutWeatherStationItemFragment> {
  private final MembersInjector<AbstractCalloutItemFragment> supertypeInjector;
  private final Provider<ICalloutWeatherStationItemPresenter> presenterProvider;

  public CalloutWeatherStationItemFragment_MembersInjector(MembersInjector<AbstractCalloutItemFragment> supertypeInjector, Provider<ICalloutWeatherStationItemPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CalloutWeatherStationItemFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CalloutWeatherStationItemFragment> create(MembersInjector<AbstractCalloutItemFragment> supertypeInjector, Provider<ICalloutWeatherStationItemPresenter> presenterProvider) {  
      return new CalloutWeatherStationItemFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

