/*
 * Dagger factory for IAdTargetLocationPresenter: get() pulls a Context, the ILocationManager and
 * the loadable WeatherStationDetails holder from its providers and passes them, in that order, to
 * PresentersModule.provideAdTargetLocationServicePresenter. The module and providers are fixed at
 * construction, and the static create method is just another way to call the constructor.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.ui.ads.targeting.IAdTargetLocationPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideAdTargetLocationServicePresenterFactory implements Factory<IAdTargetLocationPresenter> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  /**
   * Supplies the holder of loadable weather station details that the presenter receives as its
   * third argument.
   */
  private final Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider;

  public PresentersModule_ProvideAdTargetLocationServicePresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider) {  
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
  public IAdTargetLocationPresenter get() {
    // Arguments are evaluated left to right, so the providers are asked in field order, and an
    // exception from one stops the later ones from being asked.
    IAdTargetLocationPresenter provided = module.provideAdTargetLocationServicePresenter(contextProvider.get(), locationManagerProvider.get(), weatherStationDetailsDataHolderProvider.get());
    // Rejects a null presenter so callers of get() never receive one.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IAdTargetLocationPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider) {  
    return new PresentersModule_ProvideAdTargetLocationServicePresenterFactory(module, contextProvider, locationManagerProvider, weatherStationDetailsDataHolderProvider);
  }
}
