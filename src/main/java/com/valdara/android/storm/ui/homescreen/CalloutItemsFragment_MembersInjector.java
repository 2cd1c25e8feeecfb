package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CalloutItemsFragment_MembersInjector implements MembersInjector<CalloutItemsFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<ICalloutItemsPresenter> presenterProvider;

  public CalloutItemsFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<ICalloutItemsPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CalloutItemsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CalloutItemsFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<ICalloutItemsPresenter> presenterProvider) {  
      return new CalloutItemsFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

