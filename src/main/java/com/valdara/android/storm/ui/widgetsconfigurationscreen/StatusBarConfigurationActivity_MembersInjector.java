/*
 * Injects a StatusBarConfigurationActivity: the fields declared by ConfigurationActivity go
 * through the supertype injector, then the activity's presenter comes from a provider of
 * IStatusBarConfigurationPresenter.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StatusBarConfigurationActivity_MembersInjector implements MembersInjector<StatusBarConfigurationActivity> {
  /**
   * Covers what ConfigurationActivity declares; only the presenter field is set by this class
   * itself.
   */
  private final MembersInjector<ConfigurationActivity> supertypeInjector;
  private final Provider<IStatusBarConfigurationPresenter> presenterProvider;

  public StatusBarConfigurationActivity_MembersInjector(MembersInjector<ConfigurationActivity> supertypeInjector, Provider<IStatusBarConfigurationPresenter> presenterProvider) {  
    // With assertions disabled these checks do nothing, and a null dependency fails later, in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StatusBarConfigurationActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One provider lookup per call; injecting twice replaces the presenter.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<StatusBarConfigurationActivity> create(MembersInjector<ConfigurationActivity> supertypeInjector, Provider<IStatusBarConfigurationPresenter> presenterProvider) {  
      return new StatusBarConfigurationActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
