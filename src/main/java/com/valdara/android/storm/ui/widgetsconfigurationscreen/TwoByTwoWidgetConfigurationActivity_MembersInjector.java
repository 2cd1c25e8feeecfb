/*
 * Injects a TwoByTwoWidgetConfigurationActivity by running the ConfigurationActivity supertype
 * injector and then assigning the presenter, typed as IWidgetConfigurationPresenter, from its
 * provider.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TwoByTwoWidgetConfigurationActivity_MembersInjector implements MembersInjector<TwoByTwoWidgetConfigurationActivity> {
  private final MembersInjector<ConfigurationActivity> supertypeInjector;
  /**
   * Declared as the general IWidgetConfigurationPresenter, so any binding of that interface can
   * back this activity.
   */
  private final Provider<IWidgetConfigurationPresenter> presenterProvider;

  public TwoByTwoWidgetConfigurationActivity_MembersInjector(MembersInjector<ConfigurationActivity> supertypeInjector, Provider<IWidgetConfigurationPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TwoByTwoWidgetConfigurationActivity instance) {  
    // A null activity is refused before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields first, then the presenter; an exception from the parent step stops injection
    // before the presenter is set.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TwoByTwoWidgetConfigurationActivity> create(MembersInjector<ConfigurationActivity> supertypeInjector, Provider<IWidgetConfigurationPresenter> presenterProvider) {  
      return new TwoByTwoWidgetConfigurationActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
