package com.valdara.android.storm.ui.datascreen;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DataScreenActivity_MembersInjector implements MembersInjector<DataScreenActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IDataScreenPresenter> presenterProvider;

  public DataScreenActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IDataScreenPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DataScreenActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DataScreenActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IDataScreenPresenter> presenterProvider) {  
      return new DataScreenActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}

