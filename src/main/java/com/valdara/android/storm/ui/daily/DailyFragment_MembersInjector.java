package com.valdara.android.storm.ui.daily;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DailyFragment_MembersInjector implements MembersInjector<DailyFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IDailyPresenter> presenterProvider;

  public DailyFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IDailyPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DailyFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DailyFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IDailyPresenter> presenterProvider) {  
      return new DailyFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

