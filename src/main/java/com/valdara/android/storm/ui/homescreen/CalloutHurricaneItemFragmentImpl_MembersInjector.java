package com.valdara.android.storm.ui.homescreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CalloutHurricaneItemFragmentImpl_MembersInjector implements MembersInjector<CalloutHurricaneItemFragmentImpl> {
  private final MembersInjector<AbstractCalloutItemFragment> supertypeInjector;
  private final Provider<ICalloutHurricaneItemPresenter> presenterProvider;

  public CalloutHurricaneItemFragmentImpl_MembersInjector(MembersInjector<AbstractCalloutItemFragment> supertypeInjector, Provider<ICalloutHurricaneItemPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CalloutHurricaneItemFragmentImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CalloutHurricaneItemFragmentImpl> create(MembersInjector<AbstractCalloutItemFragment> supertypeInjector, Provider<ICalloutHurricaneItemPresenter> presenterProvider) {  
      return new CalloutHurricaneItemFragmentImpl_MembersInjector(supertypeInjector, presenterProvider);
  }
}

