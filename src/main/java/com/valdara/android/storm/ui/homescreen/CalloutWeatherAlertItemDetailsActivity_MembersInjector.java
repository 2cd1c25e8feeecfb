package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CalloutWeatherAlertItemDetailsActivity_MembersInjector implements MembersInjector<CalloutWeatherAlertItemDetailsActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<ICalloutWeatherAlertItemDetailsPresenter> presenterProvider;

  public CalloutWeatherAlertItemDetailsActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<ICalloutWeatherAlertItemDetailsPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CalloutWeatherAlertItemDetailsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CalloutWeatherAlertItemDetailsActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<ICalloutWeatherAlertItemDetailsPresenter> presenterProvider) {  
      return new CalloutWeatherAlertItemDetailsActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}

