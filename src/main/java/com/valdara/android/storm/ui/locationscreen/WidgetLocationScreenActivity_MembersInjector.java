/*
 * Fills a WidgetLocationScreenActivity: the AbstractLocationScreenActivity injector sets the
 * shared location-screen members, after which the presenter field is read from the
 * ILocationScreenPresenter provider.
 */
package com.valdara.android.storm.ui.locationscreen;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WidgetLocationScreenActivity_MembersInjector implements MembersInjector<WidgetLocationScreenActivity> {
  private final MembersInjector<AbstractLocationScreenActivity> supertypeInjector;
  private final Provider<ILocationScreenPresenter> presenterProvider;

  public WidgetLocationScreenActivity_MembersInjector(MembersInjector<AbstractLocationScreenActivity> supertypeInjector, Provider<ILocationScreenPresenter> presenterProvider) {  
    // Without enabled assertions, null injectors and providers are accepted and fail only once
    // used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WidgetLocationScreenActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, presenter second; the provider is called on every injection, not cached
    // here.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory around the constructor.
   */
  public static MembersInjector<WidgetLocationScreenActivity> create(MembersInjector<AbstractLocationScreenActivity> supertypeInjector, Provider<ILocationScreenPresenter> presenterProvider) {  
      return new WidgetLocationScreenActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
