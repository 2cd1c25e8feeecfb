/*
 * Hands Dagger an IQuickPicksPresenter built by PresentersModule.provideQuickPicksPresenter. Eight
 * providers are captured at construction: context, quick picks order holder, raster layer config,
 * geo overlay config, map layer settings, geo overlay settings, location manager and a Bus. Each
 * get() resolves them in that order, calls the module method and throws instead of returning null.
 * No result is cached between calls.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.ui.quickpicks.IQuickPicksPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideQuickPicksPresenterFactory implements Factory<IQuickPicksPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  /**
   * Provider for the quick picks order holder, which the module method receives second, right
   * after the context.
   */
  private final Provider<IQuickPicksOrderHolder> quickPicksOrderHolderProvider;
  /**
   * The layer and overlay config providers come before the matching settings providers, and get()
   * passes them in that same order.
   */
  private final Provider<RasterLayersConfig> rasterLayersConfigProvider;
  private final Provider<GeoOverlaysConfig> geoOverlaysConfigProvider;
  private final Provider<IMapLayerSettings> mapLayerSettingsProvider;
  private final Provider<IGeoOverlaySettings> geoOverlaySettingsProvider;
  private final Provider<ILocationManager> locationManagerProvider;
  private final Provider<Bus> busProvider;

  public PresentersModule_ProvideQuickPicksPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<IQuickPicksOrderHolder> quickPicksOrderHolderProvider, Provider<RasterLayersConfig> rasterLayersConfigProvider, Provider<GeoOverlaysConfig> geoOverlaysConfigProvider, Provider<IMapLayerSettings> mapLayerSettingsProvider, Provider<IGeoOverlaySettings> geoOverlaySettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<Bus> busProvider) {
    // These asserts guard the constructor only when assertions are enabled. Without them, nulls
    // are caught only implicitly, when get() calls each provider.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert quickPicksOrderHolderProvider != null;
    this.quickPicksOrderHolderProvider = quickPicksOrderHolderProvider;
    assert rasterLayersConfigProvider != null;
    this.rasterLayersConfigProvider = rasterLayersConfigProvider;
    assert geoOverlaysConfigProvider != null;
    this.geoOverlaysConfigProvider = geoOverlaysConfigProvider;
    assert mapLayerSettingsProvider != null;
    this.mapLayerSettingsProvider = mapLayerSettingsProvider;
    assert geoOverlaySettingsProvider != null;
    this.geoOverlaySettingsProvider = geoOverlaySettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public IQuickPicksPresenter get() {
    // Java evaluates these arguments left to right, so the providers are consulted in this
    // sequence. If any provider throws, the module method is not called and the exception reaches
    // the caller of get().
    IQuickPicksPresenter provided = module.provideQuickPicksPresenter(contextProvider.get(), quickPicksOrderHolderProvider.get(), rasterLayersConfigProvider.get(), geoOverlaysConfigProvider.get(), mapLayerSettingsProvider.get(), geoOverlaySettingsProvider.get(), locationManagerProvider.get(), busProvider.get());
    // Turns a null presenter into a NullPointerException so the provide method's non-null contract
    // holds.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Builds a fresh factory around the given module and providers, exactly as the constructor does.
   */
  public static Factory<IQuickPicksPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<IQuickPicksOrderHolder> quickPicksOrderHolderProvider, Provider<RasterLayersConfig> rasterLayersConfigProvider, Provider<GeoOverlaysConfig> geoOverlaysConfigProvider, Provider<IMapLayerSettings> mapLayerSettingsProvider, Provider<IGeoOverlaySettings> geoOverlaySettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<Bus> busProvider) {
    return new PresentersModule_ProvideQuickPicksPresenterFactory(module, contextProvider, quickPicksOrderHolderProvider, rasterLayersConfigProvider, geoOverlaysConfigProvider, mapLayerSettingsProvider, geoOverlaySettingsProvider, locationManagerProvider, busProvider);
  }
}

