/*
 * Produces IPushNotificationsSettingsTabPresenter objects for Dagger by forwarding to
 * PresentersModule.providePushNotificationsSettingsTabPresenter. The constructor stores the module
 * and seven providers. get() resolves all seven in parameter order, passes them to the module and
 * throws if the result is null. The presenter receives weather, precipitation and lightning
 * alerting settings, plus distance units, the location manager and the UI bus. Any change to that
 * module method's signature must be mirrored in the constructor, the fields, get() and create.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.settingsscreen.IPushNotificationsSettingsTabPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvidePushNotificationsSettingsTabPresenterFactory implements Factory<IPushNotificationsSettingsTabPresenter> {
  private final PresentersModule module;
  private final Provider<Context> appContextProvider;
  private final Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider;
  /**
   * Precipitation and lightning alerting settings arrive as separate providers alongside the
   * weather alerting settings, and each is passed to the module as its own argument.
   */
  private final Provider<IPrecipitationAlertingSettings> precipitationAlertingSettingsProvider;
  private final Provider<ILightningAlertingSettings> lightningAlertingSettingsProvider;
  private final Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider;
  private final Provider<ILocationManager> locationManagerProvider;
  private final Provider<Bus> uiBusProvider;

  public PresentersModule_ProvidePushNotificationsSettingsTabPresenterFactory(PresentersModule module, Provider<Context> appContextProvider, Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider, Provider<IPrecipitationAlertingSettings> precipitationAlertingSettingsProvider, Provider<ILightningAlertingSettings> lightningAlertingSettingsProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<Bus> uiBusProvider) {
    // Assertions are off unless enabled at run time, so these checks do not guarantee non-null
    // providers in normal runs.
    assert module != null;
    this.module = module;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert weatherAlertingSettingsProvider != null;
    this.weatherAlertingSettingsProvider = weatherAlertingSettingsProvider;
    assert precipitationAlertingSettingsProvider != null;
    this.precipitationAlertingSettingsProvider = precipitationAlertingSettingsProvider;
    assert lightningAlertingSettingsProvider != null;
    this.lightningAlertingSettingsProvider = lightningAlertingSettingsProvider;
    assert distanceUnitsSettingsProvider != null;
    this.distanceUnitsSettingsProvider = distanceUnitsSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
  }

  @Override
  public IPushNotificationsSettingsTabPresenter get() {
    // Every call queries all seven providers once and runs the module method again; nothing from a
    // previous call is reused.
    IPushNotificationsSettingsTabPresenter provided = module.providePushNotificationsSettingsTabPresenter(appContextProvider.get(), weatherAlertingSettingsProvider.get(), precipitationAlertingSettingsProvider.get(), lightningAlertingSettingsProvider.get(), distanceUnitsSettingsProvider.get(), locationManagerProvider.get(), uiBusProvider.get());
    // Null is never passed back to the caller; it becomes a NullPointerException instead.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static factory method that forwards its arguments, unchanged and in the same order, to the
   * constructor.
   */
  public static Factory<IPushNotificationsSettingsTabPresenter> create(PresentersModule module, Provider<Context> appContextProvider, Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider, Provider<IPrecipitationAlertingSettings> precipitationAlertingSettingsProvider, Provider<ILightningAlertingSettings> lightningAlertingSettingsProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<Bus> uiBusProvider) {
    return new PresentersModule_ProvidePushNotificationsSettingsTabPresenterFactory(module, appContextProvider, weatherAlertingSettingsProvider, precipitationAlertingSettingsProvider, lightningAlertingSettingsProvider, distanceUnitsSettingsProvider, locationManagerProvider, uiBusProvider);
  }
}

