package com.valdara.android.storm.ui.homescreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CalloutStormTrackItemFragment_MembersInjector implements MembersInjector<CalloutStormTrackItemFragment> {
  private final MembersInjector<AbstractCalloutItemFragment> supertypeInjector;
  private final Provider<ICalloutStormTrackItemPresenter> presenterProvider;

  public CalloutStormTrackItemFragment_MembersInjector(MembersInjector<AbstractCalloutItemFragment> supertypeInjector, Provider<ICalloutStormTrackItemPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CalloutStormTrackItemFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CalloutStormTrackItemFragment> create(MembersInjector<AbstractCalloutItemFragment> supertypeInjector, Provider<ICalloutStormTrackItemPresenter> presenterProvider) {  
      return new CalloutStormTrackItemFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

