/*
 * Injects a StationInfoActivity. The supertype injector fills the fields of
 * AbstractPresentedActivity, then presenter comes from one get() on the
 * IStationInfoScreenPresenter provider. A second injection of the same activity replaces presenter
 * with the provider's next value.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class StationInfoActivity_MembersInjector implements MembersInjector<StationInfoActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IStationInfoScreenPresenter> presenterProvider;

  /**
   * This only takes effect with assertions enabled, so otherwise a null argument fails inside
   * injectMembers.
   */
  public StationInfoActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IStationInfoScreenPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StationInfoActivity instance) {  
    // A null activity is stopped before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity base class is injected before this class's presenter.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<StationInfoActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IStationInfoScreenPresenter> presenterProvider) {  
      return new StationInfoActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}

