/*
 * Supplies IRefineLocationPresenter to Dagger by calling
 * PresentersModule.provideRefineLocationPresenter with six resolved dependencies: context, theme
 * settings, refine tutorial settings, location manager, app config and a Bus. The providers are
 * fixed at construction and looked up again on every get(). A null result is rejected.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.ui.locationscreen.IRefineLocationPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideRefineLocationPresenterFactory implements Factory<IRefineLocationPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;
  /**
   * Refine tutorial settings provider, passed third, between the theme settings and the location
   * manager.
   */
  private final Provider<IRefineTutorialSettings> refineTutorialSettingsProvider;
  private final Provider<ILocationManager> locationManagerProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<Bus> busProvider;

  public PresentersModule_ProvideRefineLocationPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<IRefineTutorialSettings> refineTutorialSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<AppConfig> appConfigProvider, Provider<Bus> busProvider) {
    // Null checks apply only with assertions enabled; otherwise nulls pass through and fail when
    // get() runs.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert refineTutorialSettingsProvider != null;
    this.refineTutorialSettingsProvider = refineTutorialSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public IRefineLocationPresenter get() {
    // Each call resolves all six providers and calls the module anew, so this factory shares no
    // presenter between calls.
    IRefineLocationPresenter provided = module.provideRefineLocationPresenter(contextProvider.get(), appThemeSettingsProvider.get(), refineTutorialSettingsProvider.get(), locationManagerProvider.get(), appConfigProvider.get(), busProvider.get());
    // A null from the module becomes a NullPointerException rather than reaching the injection
    // site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Convenience wrapper over the constructor that returns a new factory per call.
   */
  public static Factory<IRefineLocationPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<IRefineTutorialSettings> refineTutorialSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<AppConfig> appConfigProvider, Provider<Bus> busProvider) {
    return new PresentersModule_ProvideRefineLocationPresenterFactory(module, contextProvider, appThemeSettingsProvider, refineTutorialSettingsProvider, locationManagerProvider, appConfigProvider, busProvider);
  }
}

