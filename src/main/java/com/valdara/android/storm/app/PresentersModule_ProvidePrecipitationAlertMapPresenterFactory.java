/*
 * Adapts PresentersModule's precipitation alert map provide method to Dagger's Factory interface,
 * so the injector can request an IAlertMapPresenter. The constructor stores the module and eleven
 * dependency providers. get() resolves each provider once, in a fixed order, passes the values to
 * the module method and rejects a null result. Nothing is cached, so every get() call runs the
 * module method again and pulls fresh values from all eleven providers. The static create method
 * builds the factory in the same way as the constructor.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.ui.alerts.IAlertMapPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvidePrecipitationAlertMapPresenterFactory implements Factory<IAlertMapPresenter> {
  /**
   * Module instance whose provide method builds the presenter; this factory adds no construction
   * logic of its own.
   */
  private final PresentersModule module;
  /**
   * Each dependency is kept as a Provider rather than as a resolved value, so its lookup waits
   * until get() runs and is repeated on every call.
   */
  private final Provider<Context> contextProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<RasterLayersConfig> rasterLayersConfigProvider;
  private final Provider<GeoOverlaysConfig> geoOverlaysConfigProvider;
  private final Provider<MapLayersAndOverlaysDefinitionsConfig> mapLayersAndOverlaysDefinitionsConfigProvider;
  private final Provider<IPrecipitationAlertingSettings> precipAlertingSettingsProvider;
  private final Provider<ILightningAlertingSettings> lightningAlertingSettingsProvider;
  private final Provider<IMapLayerSettings> mapLayerSettingsProvider;
  private final Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider;
  private final Provider<IMapSettings> mapSettingsProvider;
  private final Provider<ILocationManager> locationManagerProvider;

  public PresentersModule_ProvidePrecipitationAlertMapPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<RasterLayersConfig> rasterLayersConfigProvider, Provider<GeoOverlaysConfig> geoOverlaysConfigProvider, Provider<MapLayersAndOverlaysDefinitionsConfig> mapLayersAndOverlaysDefinitionsConfigProvider, Provider<IPrecipitationAlertingSettings> precipAlertingSettingsProvider, Provider<ILightningAlertingSettings> lightningAlertingSettingsProvider, Provider<IMapLayerSettings> mapLayerSettingsProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<IMapSettings> mapSettingsProvider, Provider<ILocationManager> locationManagerProvider) {
    // These asserts only check anything when Java assertions are enabled. With them off, a null
    // argument is stored as is and shows up later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert rasterLayersConfigProvider != null;
    this.rasterLayersConfigProvider = rasterLayersConfigProvider;
    assert geoOverlaysConfigProvider != null;
    this.geoOverlaysConfigProvider = geoOverlaysConfigProvider;
    assert mapLayersAndOverlaysDefinitionsConfigProvider != null;
    this.mapLayersAndOverlaysDefinitionsConfigProvider = mapLayersAndOverlaysDefinitionsConfigProvider;
    assert precipAlertingSettingsProvider != null;
    this.precipAlertingSettingsProvider = precipAlertingSettingsProvider;
    assert lightningAlertingSettingsProvider != null;
    this.lightningAlertingSettingsProvider = lightningAlertingSettingsProvider;
    assert mapLayerSettingsProvider != null;
    this.mapLayerSettingsProvider = mapLayerSettingsProvider;
    assert distanceUnitsSettingsProvider != null;
    this.distanceUnitsSettingsProvider = distanceUnitsSettingsProvider;
    assert mapSettingsProvider != null;
    this.mapSettingsProvider = mapSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public IAlertMapPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in this order, context
    // first and location manager last, matching the parameter list of
    // providePrecipitationAlertMapPresenter. The presenter receives both precipitation and
    // lightning alerting settings. If any provider throws, the module method is not reached and
    // the exception goes to the caller.
    IAlertMapPresenter provided = module.providePrecipitationAlertMapPresenter(contextProvider.get(), appConfigProvider.get(), rasterLayersConfigProvider.get(), geoOverlaysConfigProvider.get(), mapLayersAndOverlaysDefinitionsConfigProvider.get(), precipAlertingSettingsProvider.get(), lightningAlertingSettingsProvider.get(), mapLayerSettingsProvider.get(), distanceUnitsSettingsProvider.get(), mapSettingsProvider.get(), locationManagerProvider.get());
    // A null from the module method becomes an immediate NullPointerException here, so callers of
    // get() never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static shorthand for the constructor. Each call builds a new, separate factory around the
   * given module and providers.
   */
  public static Factory<IAlertMapPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<RasterLayersConfig> rasterLayersConfigProvider, Provider<GeoOverlaysConfig> geoOverlaysConfigProvider, Provider<MapLayersAndOverlaysDefinitionsConfig> mapLayersAndOverlaysDefinitionsConfigProvider, Provider<IPrecipitationAlertingSettings> precipAlertingSettingsProvider, Provider<ILightningAlertingSettings> lightningAlertingSettingsProvider, Provider<IMapLayerSettings> mapLayerSettingsProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<IMapSettings> mapSettingsProvider, Provider<ILocationManager> locationManagerProvider) {
    return new PresentersModule_ProvidePrecipitationAlertMapPresenterFactory(module, contextProvider, appConfigProvider, rasterLayersConfigProvider, geoOverlaysConfigProvider, mapLayersAndOverlaysDefinitionsConfigProvider, precipAlertingSettingsProvider, lightningAlertingSettingsProvider, mapLayerSettingsProvider, distanceUnitsSettingsProvider, mapSettingsProvider, locationManagerProvider);
  }
}

