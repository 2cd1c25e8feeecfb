package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BottomToolbarFragment_MembersInjector implements MembersInjector<BottomToolbarFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IBottomToolbarPresenter> presenterProvider;

  public BottomToolbarFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IBottomToolbarPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BottomToolbarFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<BottomToolbarFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IBottomToolbarPresenter> presenterProvider) {  
      return new BottomToolbarFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

