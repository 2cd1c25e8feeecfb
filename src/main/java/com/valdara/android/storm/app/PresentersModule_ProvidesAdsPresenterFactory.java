/*
 * Dagger factory that builds an IAdsPresenter on demand. Each get() pulls a fresh value from its
 * Context, ILocationManager and WeatherStationDetails data-holder providers and hands them to
 * PresentersModule.providesAdsPresenter. The factory keeps no instance of its own, so whether one
 * presenter is reused depends on the providers or the module, not on this class. create is a
 * static shortcut for the constructor.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.ui.ads.IAdsPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvidesAdsPresenterFactory implements Factory<IAdsPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ILocationManager> locationManagerProvider;
  private final Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider;

  public PresentersModule_ProvidesAdsPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert weatherStationDetailsDataHolderProvider != null;
    this.weatherStationDetailsDataHolderProvider = weatherStationDetailsDataHolderProvider;
  }

  @Override 
  public IAdsPresenter get() {  
    IAdsPresenter provided = module.providesAdsPresenter(contextProvider.get(), locationManagerProvider.get(), weatherStationDetailsDataHolderProvider.get());
    // The module method is not marked @Nullable, so a null result becomes an immediate exception
    // here rather than being handed to the class being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IAdsPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider) {  
    return new PresentersModule_ProvidesAdsPresenterFactory(module, contextProvider, locationManagerProvider, weatherStationDetailsDataHolderProvider);
  }
}
