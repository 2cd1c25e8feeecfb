/*
 * Produces location screen presenters. get() resolves a Context, app theme settings and a location
 * manager from stored providers and passes them to
 * PresentersModule.provideNotificationLocationScreenPresenter, which builds the presenter. A null
 * from it is rejected with a NullPointerException.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.locationscreen.ILocationScreenPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideNotificationLocationScreenPresenterFactory implements Factory<ILocationScreenPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;
  private final Provider<ILocationManager> locationManagerProvider;

  /**
   * The module and the three providers are fixed here for the factory's lifetime. The null checks
   * apply only when assertions are enabled.
   */
  public PresentersModule_ProvideNotificationLocationScreenPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ILocationManager> locationManagerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public ILocationScreenPresenter get() {
    // Providers are resolved on every call in argument order: context, theme settings, then
    // location manager. An exception from one stops the rest.
    ILocationScreenPresenter provided = module.provideNotificationLocationScreenPresenter(contextProvider.get(), appThemeSettingsProvider.get(), locationManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor, but returns the factory as Factory<ILocationScreenPresenter>.
   */
  public static Factory<ILocationScreenPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ILocationManager> locationManagerProvider) {
    return new PresentersModule_ProvideNotificationLocationScreenPresenterFactory(module, contextProvider, appThemeSettingsProvider, locationManagerProvider);
  }
}

