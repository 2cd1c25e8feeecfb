package com.valdara.android.storm.ui.daily;

import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DailyTabFragment_MembersInjector implements MembersInjector<DailyTabFragment> {
  private final MembersInjector<AbstractTabFragment> supertypeInjector;
  private final Provider<IDailyTabPresenter> presenterProvider;

  public DailyTabFragment_MembersInjector(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<IDailyTabPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DailyTabFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DailyTabFragment> create(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<IDailyTabPresenter> presenterProvider) {  
      return new DailyTabFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

