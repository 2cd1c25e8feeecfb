/*
 * Dagger factory for IBottomToolbarPresenter: get() fetches a Context, the AppConfig, the map
 * layer settings, the raster layers config, the map layers and overlays definitions config and a
 * Bus from six providers. It hands them, in that order, to
 * PresentersModule.provideBottomToolbarPresenter. The factory keeps only the module and those
 * providers, and it refuses a null presenter rather than returning it.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.ui.homescreen.IBottomToolbarPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideBottomToolbarPresenterFactory
    implements Factory<IBottomToolbarPresenter> {

  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> appConfigProvider;

  /**
   * Map layer settings are supplied through their interface, while the two layer configuration
   * fields below are concrete config classes.
   */
  private final Provider<IMapLayerSettings> mapLayerSettingsProvider;

  private final Provider<RasterLayersConfig> rasterLayersConfigProvider;

  /**
   * RasterLayersConfig and MapLayersAndOverlaysDefinitionsConfig are distinct types, so their two
   * providers cannot be swapped in the constructor without a compile error.
   */
  private final Provider<MapLayersAndOverlaysDefinitionsConfig>
      mapLayersAndOverlaysDefinitionsConfigProvider;

  private final Provider<Bus> busProvider;

  public PresentersModule_ProvideBottomToolbarPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<IMapLayerSettings> mapLayerSettingsProvider,
      Provider<RasterLayersConfig> rasterLayersConfigProvider,
      Provider<MapLayersAndOverlaysDefinitionsConfig>
          mapLayersAndOverlaysDefinitionsConfigProvider,
      Provider<Bus> busProvider) {
    // These asserts run only with assertions enabled; when they are disabled, a null provider is
    // stored and the failure moves to get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert mapLayerSettingsProvider != null;
    this.mapLayerSettingsProvider = mapLayerSettingsProvider;
    assert rasterLayersConfigProvider != null;
    this.rasterLayersConfigProvider = rasterLayersConfigProvider;
    assert mapLayersAndOverlaysDefinitionsConfigProvider != null;
    this.mapLayersAndOverlaysDefinitionsConfigProvider =
        mapLayersAndOverlaysDefinitionsConfigProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public IBottomToolbarPresenter get() {
    // Java evaluates these arguments top to bottom, so the Bus provider is asked last and is
    // skipped if an earlier provider throws.
    IBottomToolbarPresenter provided =
        module.provideBottomToolbarPresenter(
            contextProvider.get(),
            appConfigProvider.get(),
            mapLayerSettingsProvider.get(),
            rasterLayersConfigProvider.get(),
            mapLayersAndOverlaysDefinitionsConfigProvider.get(),
            busProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only forwards to the constructor, so callers can use either.
   */
  public static Factory<IBottomToolbarPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<IMapLayerSettings> mapLayerSettingsProvider,
      Provider<RasterLayersConfig> rasterLayersConfigProvider,
      Provider<MapLayersAndOverlaysDefinitionsConfig>
          mapLayersAndOverlaysDefinitionsConfigProvider,
      Provider<Bus> busProvider) {
    return new PresentersModule_ProvideBottomToolbarPresenterFactory(
        module,
        contextProvider,
        appConfigProvider,
        mapLayerSettingsProvider,
        rasterLayersConfigProvider,
        mapLayersAndOverlaysDefinitionsConfigProvider,
        busProvider);
  }
}
