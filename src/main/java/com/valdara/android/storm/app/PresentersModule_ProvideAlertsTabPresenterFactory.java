/*
 * Dagger factory producing IAlertsTabPresenter: on each get() it reads a Context, the AppConfig,
 * the loadable weather station details holder and the precipitation and lightning alert info
 * holders from their providers. It then calls PresentersModule.provideAlertsTabPresenter with them
 * in that order. The factory stores only the module and the five providers set in its constructor,
 * and it caches no presenter.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.alerts.IAlertsTabPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideAlertsTabPresenterFactory implements Factory<IAlertsTabPresenter> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  /**
   * Provides the app configuration handed to the presenter as its second argument.
   */
  private final Provider<AppConfig> appConfigProvider;

  private final Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider;

  /**
   * The precipitation and lightning holders carry different type arguments, so passing one where
   * the other belongs does not compile.
   */
  private final Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider;

  private final Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider;

  public PresentersModule_ProvideAlertsTabPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider,
      Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider,
      Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider) {  
    // Null checks via assert apply only with assertions enabled; without them a null provider is
    // accepted and fails later inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert weatherStationDetailsDataHolderProvider != null;
    this.weatherStationDetailsDataHolderProvider = weatherStationDetailsDataHolderProvider;
    assert precipitationAlertInfoDataHolderProvider != null;
    this.precipitationAlertInfoDataHolderProvider = precipitationAlertInfoDataHolderProvider;
    assert lightningAlertInfoHolderProvider != null;
    this.lightningAlertInfoHolderProvider = lightningAlertInfoHolderProvider;
  }

  @Override
  public IAlertsTabPresenter get() {
    // Every provider is asked again on each call, so whether the presenter shares instances with
    // others depends on the providers, not on this factory.
    IAlertsTabPresenter provided = module.provideAlertsTabPresenter(contextProvider.get(), appConfigProvider.get(), weatherStationDetailsDataHolderProvider.get(), precipitationAlertInfoDataHolderProvider.get(), lightningAlertInfoHolderProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor, offered as a static factory method.
   */
  public static Factory<IAlertsTabPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider,
      Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider,
      Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider) {  
    return new PresentersModule_ProvideAlertsTabPresenterFactory(module, contextProvider, appConfigProvider, weatherStationDetailsDataHolderProvider, precipitationAlertInfoDataHolderProvider, lightningAlertInfoHolderProvider);
  }
}
