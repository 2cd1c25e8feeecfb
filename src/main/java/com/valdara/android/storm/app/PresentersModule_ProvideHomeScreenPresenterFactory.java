/*
 * Builds the IHomeScreenPresenter as a Dagger Factory from nineteen inputs. These span app and
 * theme settings, tab navigation state, quick-pick ordering, location, an Otto Bus, raster layer
 * and geo overlay configs with their settings, map and weather alerting settings, the station
 * details holder, the layer and overlay definitions config, notification view settings, and
 * precipitation and lightning alert holders. The constructor stores the module and nineteen
 * providers. Every get() resolves all nineteen in field order, calls provideHomeScreenPresenter
 * and throws on null, and nothing is cached.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.homescreen.IHomeScreenPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideHomeScreenPresenterFactory implements Factory<IHomeScreenPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<IAppSettings> appSettingsProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;
  private final Provider<ITabsNavigationStateHolder> tabsNavigationStateHolderProvider;
  private final Provider<IQuickPicksOrderHolder> quickPicksOrderHolderProvider;
  private final Provider<ILocationManager> locationManagerProvider;
  /**
   * The Bus is the eighth argument to the module, between the location manager and the raster
   * layers config.
   */
  private final Provider<Bus> busProvider;
  /**
   * The raster layer and geo overlay configs (9th and 10th arguments) are followed by their
   * settings providers (11th and 12th). The module call relies purely on position, so these four
   * must keep this order.
   */
  private final Provider<RasterLayersConfig> rasterLayersConfigProvider;
  private final Provider<GeoOverlaysConfig> geoOverlaysConfigProvider;
  private final Provider<IMapLayerSettings> mapLayerSettingsProvider;
  private final Provider<IGeoOverlaySettings> geoOverlaySettingsProvider;
  private final Provider<IMapSettings> mapSettingsProvider;
  private final Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider;
  /**
   * This holder is the 15th argument and the only loadable holder among the inputs. The two alert
   * holders at the end are plain IDataHolder.
   */
  private final Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider;
  /**
   * The 16th argument, a config separate from the raster and geo overlay configs above.
   */
  private final Provider<MapLayersAndOverlaysDefinitionsConfig> mapLayersAndOverlaysDefinitionsConfigProvider;
  /**
   * DefaultAppSettingsModule_ProvideStatusBarNotifivationViewSettingsFactory also produces this
   * type. This field holds whatever Provider the caller passed in, and it is the 17th argument.
   */
  private final Provider<IStatusBarNotificationViewSettings> notificationViewSettingsProvider;
  private final Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider;
  private final Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider;

  /**
   * Twenty parameters: the module plus nineteen providers. Each provider has a distinct type
   * argument, so a swapped argument in a call to this constructor is rejected by type checking
   * rather than silently misrouted.
   */
  public PresentersModule_ProvideHomeScreenPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<IAppSettings> appSettingsProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ITabsNavigationStateHolder> tabsNavigationStateHolderProvider, Provider<IQuickPicksOrderHolder> quickPicksOrderHolderProvider, Provider<ILocationManager> locationManagerProvider, Provider<Bus> busProvider, Provider<RasterLayersConfig> rasterLayersConfigProvider, Provider<GeoOverlaysConfig> geoOverlaysConfigProvider, Provider<IMapLayerSettings> mapLayerSettingsProvider, Provider<IGeoOverlaySettings> geoOverlaySettingsProvider, Provider<IMapSettings> mapSettingsProvider, Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider, Provider<MapLayersAndOverlaysDefinitionsConfig> mapLayersAndOverlaysDefinitionsConfigProvider, Provider<IStatusBarNotificationViewSettings> notificationViewSettingsProvider, Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider, Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider) {
    // Each assert is evaluated only with assertions enabled. With them off, a null provider is
    // stored and the failure moves to the matching .get() call inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert tabsNavigationStateHolderProvider != null;
    this.tabsNavigationStateHolderProvider = tabsNavigationStateHolderProvider;
    assert quickPicksOrderHolderProvider != null;
    this.quickPicksOrderHolderProvider = quickPicksOrderHolderProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert rasterLayersConfigProvider != null;
    this.rasterLayersConfigProvider = rasterLayersConfigProvider;
    assert geoOverlaysConfigProvider != null;
    this.geoOverlaysConfigProvider = geoOverlaysConfigProvider;
    assert mapLayerSettingsProvider != null;
    this.mapLayerSettingsProvider = mapLayerSettingsProvider;
    assert geoOverlaySettingsProvider != null;
    this.geoOverlaySettingsProvider = geoOverlaySettingsProvider;
    assert mapSettingsProvider != null;
    this.mapSettingsProvider = mapSettingsProvider;
    assert weatherAlertingSettingsProvider != null;
    this.weatherAlertingSettingsProvider = weatherAlertingSettingsProvider;
    assert appWeatherStationDetailsDataHolderProvider != null;
    this.appWeatherStationDetailsDataHolderProvider = appWeatherStationDetailsDataHolderProvider;
    assert mapLayersAndOverlaysDefinitionsConfigProvider != null;
    this.mapLayersAndOverlaysDefinitionsConfigProvider = mapLayersAndOverlaysDefinitionsConfigProvider;
    assert notificationViewSettingsProvider != null;
    this.notificationViewSettingsProvider = notificationViewSettingsProvider;
    assert precipitationAlertInfoDataHolderProvider != null;
    this.precipitationAlertInfoDataHolderProvider = precipitationAlertInfoDataHolderProvider;
    assert lightningAlertInfoHolderProvider != null;
    this.lightningAlertInfoHolderProvider = lightningAlertInfoHolderProvider;
  }

  @Override
  public IHomeScreenPresenter get() {
    // Nineteen lookups per call, evaluated left to right. For example, if the map settings
    // provider (13th) throws, providers 14 to 19 are not queried and provideHomeScreenPresenter is
    // not called. No result is cached, so each provider is asked again on every call.
    IHomeScreenPresenter provided = module.provideHomeScreenPresenter(contextProvider.get(), appConfigProvider.get(), appSettingsProvider.get(), appThemeSettingsProvider.get(), tabsNavigationStateHolderProvider.get(), quickPicksOrderHolderProvider.get(), locationManagerProvider.get(), busProvider.get(), rasterLayersConfigProvider.get(), geoOverlaysConfigProvider.get(), mapLayerSettingsProvider.get(), geoOverlaySettingsProvider.get(), mapSettingsProvider.get(), weatherAlertingSettingsProvider.get(), appWeatherStationDetailsDataHolderProvider.get(), mapLayersAndOverlaysDefinitionsConfigProvider.get(), notificationViewSettingsProvider.get(), precipitationAlertInfoDataHolderProvider.get(), lightningAlertInfoHolderProvider.get());
    // A null from the module is rejected here, so get() never hands out a null presenter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * A static shorthand for the constructor, taking the same twenty arguments in the same order and
   * returning the Factory interface type.
   */
  public static Factory<IHomeScreenPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<IAppSettings> appSettingsProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ITabsNavigationStateHolder> tabsNavigationStateHolderProvider, Provider<IQuickPicksOrderHolder> quickPicksOrderHolderProvider, Provider<ILocationManager> locationManagerProvider, Provider<Bus> busProvider, Provider<RasterLayersConfig> rasterLayersConfigProvider, Provider<GeoOverlaysConfig> geoOverlaysConfigProvider, Provider<IMapLayerSettings> mapLayerSettingsProvider, Provider<IGeoOverlaySettings> geoOverlaySettingsProvider, Provider<IMapSettings> mapSettingsProvider, Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider, Provider<MapLayersAndOverlaysDefinitionsConfig> mapLayersAndOverlaysDefinitionsConfigProvider, Provider<IStatusBarNotificationViewSettings> notificationViewSettingsProvider, Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider, Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider) {
    return new PresentersModule_ProvideHomeScreenPresenterFactory(module, contextProvider, appConfigProvider, appSettingsProvider, appThemeSettingsProvider, tabsNavigationStateHolderProvider, quickPicksOrderHolderProvider, locationManagerProvider, busProvider, rasterLayersConfigProvider, geoOverlaysConfigProvider, mapLayerSettingsProvider, geoOverlaySettingsProvider, mapSettingsProvider, weatherAlertingSettingsProvider, appWeatherStationDetailsDataHolderProvider, mapLayersAndOverlaysDefinitionsConfigProvider, notificationViewSettingsProvider, precipitationAlertInfoDataHolderProvider, lightningAlertInfoHolderProvider);
  }
}

