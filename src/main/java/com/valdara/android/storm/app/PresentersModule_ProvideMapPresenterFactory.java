/*
 * Builds the IMapPresenter of the homescreen package by resolving twelve dependencies and passing
 * them to PresentersModule.provideMapPresenter. They are a Context, an Otto Bus, distance and
 * temperature unit settings, map, map-layer and geo-overlay settings, app, raster-layer and
 * geo-overlay configs, a combined map layers and overlays definitions config, and a location
 * manager. The constructor or create stores the module and providers without calling them, so no
 * dependency is resolved until get() runs. Every get() call queries all twelve providers again and
 * throws instead of returning null.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.ui.homescreen.IMapPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideMapPresenterFactory implements Factory<IMapPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Bus> uiBusProvider;
  private final Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider;
  private final Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider;
  private final Provider<IMapSettings> mapSettingsProvider;
  private final Provider<IMapLayerSettings> mapLayerSettingsProvider;
  private final Provider<IGeoOverlaySettings> geoOverlaySettingsProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<RasterLayersConfig> rasterLayersConfigProvider;
  private final Provider<GeoOverlaysConfig> geoOverlaysConfigProvider;
  private final Provider<MapLayersAndOverlaysDefinitionsConfig> mapLayersAndOverlaysDefinitionsConfigProvider;
  /**
   * get() passes this provider's value last, matching its place as the final argument of
   * provideMapPresenter. The constructor and create also take it last.
   */
  private final Provider<ILocationManager> locationManagerProvider;

  /**
   * These asserts guard each of the thirteen arguments only when assertions are enabled at run
   * time. With them off, any null is stored and fails on first use in get().
   */
  public PresentersModule_ProvideMapPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<Bus> uiBusProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider, Provider<IMapSettings> mapSettingsProvider, Provider<IMapLayerSettings> mapLayerSettingsProvider, Provider<IGeoOverlaySettings> geoOverlaySettingsProvider, Provider<AppConfig> appConfigProvider, Provider<RasterLayersConfig> rasterLayersConfigProvider, Provider<GeoOverlaysConfig> geoOverlaysConfigProvider, Provider<MapLayersAndOverlaysDefinitionsConfig> mapLayersAndOverlaysDefinitionsConfigProvider, Provider<ILocationManager> locationManagerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
    assert distanceUnitsSettingsProvider != null;
    this.distanceUnitsSettingsProvider = distanceUnitsSettingsProvider;
    assert temperatureUnitsSettingsProvider != null;
    this.temperatureUnitsSettingsProvider = temperatureUnitsSettingsProvider;
    assert mapSettingsProvider != null;
    this.mapSettingsProvider = mapSettingsProvider;
    assert mapLayerSettingsProvider != null;
    this.mapLayerSettingsProvider = mapLayerSettingsProvider;
    assert geoOverlaySettingsProvider != null;
    this.geoOverlaySettingsProvider = geoOverlaySettingsProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert rasterLayersConfigProvider != null;
    this.rasterLayersConfigProvider = rasterLayersConfigProvider;
    assert geoOverlaysConfigProvider != null;
    this.geoOverlaysConfigProvider = geoOverlaysConfigProvider;
    assert mapLayersAndOverlaysDefinitionsConfigProvider != null;
    this.mapLayersAndOverlaysDefinitionsConfigProvider = mapLayersAndOverlaysDefinitionsConfigProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public IMapPresenter get() {
    // All twelve providers run left to right before provideMapPresenter is entered. An exception
    // from any provider stops the call there, and the providers after it are never asked. Because
    // this happens on each get(), the class itself keeps no presenter between calls.
    IMapPresenter provided = module.provideMapPresenter(contextProvider.get(), uiBusProvider.get(), distanceUnitsSettingsProvider.get(), temperatureUnitsSettingsProvider.get(), mapSettingsProvider.get(), mapLayerSettingsProvider.get(), geoOverlaySettingsProvider.get(), appConfigProvider.get(), rasterLayersConfigProvider.get(), geoOverlaysConfigProvider.get(), mapLayersAndOverlaysDefinitionsConfigProvider.get(), locationManagerProvider.get());
    // A null from the module becomes a NullPointerException with a fixed message, so get() never
    // returns null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static factory method that takes the constructor's thirteen parameters in the same order and
   * returns the instance as Factory<IMapPresenter>.
   */
  public static Factory<IMapPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<Bus> uiBusProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider, Provider<IMapSettings> mapSettingsProvider, Provider<IMapLayerSettings> mapLayerSettingsProvider, Provider<IGeoOverlaySettings> geoOverlaySettingsProvider, Provider<AppConfig> appConfigProvider, Provider<RasterLayersConfig> rasterLayersConfigProvider, Provider<GeoOverlaysConfig> geoOverlaysConfigProvider, Provider<MapLayersAndOverlaysDefinitionsConfig> mapLayersAndOverlaysDefinitionsConfigProvider, Provider<ILocationManager> locationManagerProvider) {
    return new PresentersModule_ProvideMapPresenterFactory(module, contextProvider, uiBusProvider, distanceUnitsSettingsProvider, temperatureUnitsSettingsProvider, mapSettingsProvider, mapLayerSettingsProvider, geoOverlaySettingsProvider, appConfigProvider, rasterLayersConfigProvider, geoOverlaysConfigProvider, mapLayersAndOverlaysDefinitionsConfigProvider, locationManagerProvider);
  }
}

