/*
 * Dagger factory that assembles an IAlertsScreenPresenter from nine dependencies: a Context, app
 * and weather alerting settings, distance unit settings, the loadable weather station details
 * holder, the precipitation and lightning alert info holders, the UI Bus and the location manager.
 * Each get() reads every provider once, calls PresentersModule.provideAlertScreenPresenter with
 * the values and then refuses a null result. No instance is kept, so repeated get() calls yield
 * whatever the module method returns each time.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.alerts.IAlertsScreenPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideAlertScreenPresenterFactory implements Factory<IAlertsScreenPresenter> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IAppSettings> appSettingsProvider;

  private final Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider;

  private final Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider;

  /**
   * This loadable holder and the two IDataHolder fields below differ in their type arguments, so
   * the three providers cannot be swapped in the constructor without a compile error.
   */
  private final Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider;

  private final Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider;

  private final Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider;

  private final Provider<Bus> uiBusProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  /**
   * Parameters follow the same order in which get() passes the values to the module, and the
   * module and providers stay fixed for the factory's lifetime.
   */
  public PresentersModule_ProvideAlertScreenPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IAppSettings> appSettingsProvider,
      Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider,
      Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider,
      Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider,
      Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider,
      Provider<Bus> uiBusProvider,
      Provider<ILocationManager> locationManagerProvider) {  
    // Each assert guards the assignment after it, but only when assertions are enabled; with them
    // off, a null provider is kept and surfaces as a NullPointerException when get() reaches it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert weatherAlertingSettingsProvider != null;
    this.weatherAlertingSettingsProvider = weatherAlertingSettingsProvider;
    assert distanceUnitsSettingsProvider != null;
    this.distanceUnitsSettingsProvider = distanceUnitsSettingsProvider;
    assert appWeatherStationDetailsDataHolderProvider != null;
    this.appWeatherStationDetailsDataHolderProvider = appWeatherStationDetailsDataHolderProvider;
    assert precipitationAlertInfoDataHolderProvider != null;
    this.precipitationAlertInfoDataHolderProvider = precipitationAlertInfoDataHolderProvider;
    assert lightningAlertInfoHolderProvider != null;
    this.lightningAlertInfoHolderProvider = lightningAlertInfoHolderProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public IAlertsScreenPresenter get() {
    // Providers are called left to right in argument order, so the location manager is fetched
    // last, and a provider that throws keeps the rest from being called.
    IAlertsScreenPresenter provided = module.provideAlertScreenPresenter(contextProvider.get(), appSettingsProvider.get(), weatherAlertingSettingsProvider.get(), distanceUnitsSettingsProvider.get(), appWeatherStationDetailsDataHolderProvider.get(), precipitationAlertInfoDataHolderProvider.get(), lightningAlertInfoHolderProvider.get(), uiBusProvider.get(), locationManagerProvider.get());
    // As the message states, the module method may not return null; such a result is stopped here
    // rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that only forwards to the constructor, with the same parameter order.
   */
  public static Factory<IAlertsScreenPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IAppSettings> appSettingsProvider,
      Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider,
      Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider,
      Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider,
      Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider,
      Provider<Bus> uiBusProvider,
      Provider<ILocationManager> locationManagerProvider) {  
    return new PresentersModule_ProvideAlertScreenPresenterFactory(module, contextProvider, appSettingsProvider, weatherAlertingSettingsProvider, distanceUnitsSettingsProvider, appWeatherStationDetailsDataHolderProvider, precipitationAlertInfoDataHolderProvider, lightningAlertInfoHolderProvider, uiBusProvider, locationManagerProvider);
  }
}
