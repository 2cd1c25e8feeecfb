package com.valdara.android.storm.ui.homescreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CalloutItemEarthquakeFragment_MembersInjector implements MembersInjector<CalloutItemEarthquakeFragment> {
  private final MembersInjector<AbstractCalloutItemFragment> supertypeInjector;
  private final Provider<ICalloutEarthquakeItemPresenter> presenterProvider;

  public CalloutItemEarthquakeFragment_MembersInjector(MembersInjector<AbstractCalloutItemFragment> supertypeInjector, Provider<ICalloutEarthquakeItemPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CalloutItemEarthquakeFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CalloutItemEarthquakeFragment> create(MembersInjector<AbstractCalloutItemFragment> supertypeInjector, Provider<ICalloutEarthquakeItemPresenter> presenterProvider) {  
      return new CalloutItemEarthquakeFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

