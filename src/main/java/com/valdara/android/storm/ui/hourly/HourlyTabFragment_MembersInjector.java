/*
 * Sets up an HourlyTabFragment for use: inherited AbstractTabFragment fields first via the
 * supertype injector, then the presenter field from the IHourlyTabPresenter provider, asked once
 * per injectMembers call.
 */
package com.valdara.android.storm.ui.hourly;

import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HourlyTabFragment_MembersInjector implements MembersInjector<HourlyTabFragment> {
  private final MembersInjector<AbstractTabFragment> supertypeInjector;
  private final Provider<IHourlyTabPresenter> presenterProvider;

  public HourlyTabFragment_MembersInjector(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<IHourlyTabPresenter> presenterProvider) {  
    // Nulls are checked only when the JVM runs with assertions on.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HourlyTabFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled first, so the presenter assignment is the last thing injection does.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Factory form of the constructor, same arguments.
   */
  public static MembersInjector<HourlyTabFragment> create(MembersInjector<AbstractTabFragment> supertypeInjector, Provider<IHourlyTabPresenter> presenterProvider) {  
      return new HourlyTabFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

