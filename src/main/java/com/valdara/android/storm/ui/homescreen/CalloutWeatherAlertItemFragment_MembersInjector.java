package com.valdara.android.storm.ui.homescreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CalloutWeatherAlertItemFragment_MembersInjector implements MembersInjector<CalloutWeatherAlertItemFragment> {
  private final MembersInjector<AbstractCalloutItemFragment> supertypeInjector;
  private final Provider<ICalloutWeatherAlertItemPresenter> presenterProvider;

  public CalloutWeatherAlertItemFragment_MembersInjector(MembersInjector<AbstractCalloutItemFragment> supertypeInjector, Provider<ICalloutWeatherAlertItemPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CalloutWeatherAlertItemFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CalloutWeatherAlertItemFragment> create(MembersInjector<AbstractCalloutItemFragment> supertypeInjector, Provider<ICalloutWeatherAlertItemPresenter> presenterProvider) {  
      return new CalloutWeatherAlertItemFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

