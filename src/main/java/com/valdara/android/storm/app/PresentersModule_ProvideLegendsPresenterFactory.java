/*
 * Creates map-legend presenters by drawing a Context, map-layer and geo-overlay settings, and
 * raster-layer and geo-overlay configs from their providers and passing them to
 * PresentersModule.provideLegendsPresenter. The module and providers are captured once at
 * construction. Each get() resolves the five providers anew and throws rather than return a null
 * presenter.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.ui.maplegends.ILegendsPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideLegendsPresenterFactory implements Factory<ILegendsPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IMapLayerSettings> mapLayersSettingsProvider;
  private final Provider<IGeoOverlaySettings> geoOverlaySettingsProvider;
  private final Provider<RasterLayersConfig> rasterLayersConfigProvider;
  private final Provider<GeoOverlaysConfig> geoOverlaysConfigProvider;

  /**
   * With assertions disabled, a null argument is accepted silently and only shows up as a
   * NullPointerException once get() touches it.
   */
  public PresentersModule_ProvideLegendsPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<IMapLayerSettings> mapLayersSettingsProvider, Provider<IGeoOverlaySettings> geoOverlaySettingsProvider, Provider<RasterLayersConfig> rasterLayersConfigProvider, Provider<GeoOverlaysConfig> geoOverlaysConfigProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mapLayersSettingsProvider != null;
    this.mapLayersSettingsProvider = mapLayersSettingsProvider;
    assert geoOverlaySettingsProvider != null;
    this.geoOverlaySettingsProvider = geoOverlaySettingsProvider;
    assert rasterLayersConfigProvider != null;
    this.rasterLayersConfigProvider = rasterLayersConfigProvider;
    assert geoOverlaysConfigProvider != null;
    this.geoOverlaysConfigProvider = geoOverlaysConfigProvider;
  }

  @Override
  public ILegendsPresenter get() {
    // The five providers are called in declared order before the module method runs. Whether
    // repeated get() calls share instances depends on how each provider is bound.
    ILegendsPresenter provided = module.provideLegendsPresenter(contextProvider.get(), mapLayersSettingsProvider.get(), geoOverlaySettingsProvider.get(), rasterLayersConfigProvider.get(), geoOverlaysConfigProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static counterpart to the constructor that returns the factory through the Factory interface,
   * so callers need not name this class.
   */
  public static Factory<ILegendsPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<IMapLayerSettings> mapLayersSettingsProvider, Provider<IGeoOverlaySettings> geoOverlaySettingsProvider, Provider<RasterLayersConfig> rasterLayersConfigProvider, Provider<GeoOverlaysConfig> geoOverlaysConfigProvider) {
    return new PresentersModule_ProvideLegendsPresenterFactory(module, contextProvider, mapLayersSettingsProvider, geoOverlaySettingsProvider, rasterLayersConfigProvider, geoOverlaysConfigProvider);
  }
}

