/*
 * Assembles an IDataScreenPresenter as a Dagger Factory from eight inputs: Context, theme
 * settings, location manager, tab navigation state, the weather station details holder, holders
 * for precipitation and lightning alert info, and an Otto Bus. The constructor stores the module
 * and the eight providers without resolving any of them. Each get() resolves all eight afresh,
 * passes them to provideDataScreenPresenter in that order, and throws NullPointerException if the
 * module returns null. This class caches nothing, so whether two get() calls share a presenter or
 * inputs depends on the module method and the providers.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.datascreen.IDataScreenPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideDataScreenPresenterFactory implements Factory<IDataScreenPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;
  private final Provider<ILocationManager> locationManagerProvider;
  private final Provider<ITabsNavigationStateHolder> tabsNavigationStateHolderProvider;
  private final Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider;
  private final Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider;
  private final Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider;
  /**
   * The Bus is the last argument to the module, after both alert holders.
   */
  private final Provider<Bus> uiBusProvider;

  /**
   * The parameter order here, the field order and the module call's argument order all match. The
   * eight providers have distinct type arguments, so a swapped argument in a constructor call is
   * rejected by type checking rather than silently misrouted.
   */
  public PresentersModule_ProvideDataScreenPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<ITabsNavigationStateHolder> tabsNavigationStateHolderProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider, Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider, Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider, Provider<Bus> uiBusProvider) {
    // Asserts are evaluated only with assertions enabled. Otherwise a null provider is stored, and
    // the failure moves to the matching .get() call in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert tabsNavigationStateHolderProvider != null;
    this.tabsNavigationStateHolderProvider = tabsNavigationStateHolderProvider;
    assert appWeatherStationDetailsDataHolderProvider != null;
    this.appWeatherStationDetailsDataHolderProvider = appWeatherStationDetailsDataHolderProvider;
    assert precipitationAlertInfoDataHolderProvider != null;
    this.precipitationAlertInfoDataHolderProvider = precipitationAlertInfoDataHolderProvider;
    assert lightningAlertInfoHolderProvider != null;
    this.lightningAlertInfoHolderProvider = lightningAlertInfoHolderProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
  }

  @Override
  public IDataScreenPresenter get() {
    // One call performs eight provider lookups, left to right, before the module runs. An
    // exception from any provider stops the sequence, so neither the module nor any later provider
    // is reached.
    IDataScreenPresenter provided = module.provideDataScreenPresenter(contextProvider.get(), appThemeSettingsProvider.get(), locationManagerProvider.get(), tabsNavigationStateHolderProvider.get(), appWeatherStationDetailsDataHolderProvider.get(), precipitationAlertInfoDataHolderProvider.get(), lightningAlertInfoHolderProvider.get(), uiBusProvider.get());
    // Rejecting null here means get() never hands out a null presenter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * A static entry point equal to the constructor. The constructor's assert checks still apply.
   */
  public static Factory<IDataScreenPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<ITabsNavigationStateHolder> tabsNavigationStateHolderProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider, Provider<IDataHolder<PrecipitationAlertInfo>> precipitationAlertInfoDataHolderProvider, Provider<IDataHolder<LightningAlertInfo>> lightningAlertInfoHolderProvider, Provider<Bus> uiBusProvider) {
    return new PresentersModule_ProvideDataScreenPresenterFactory(module, contextProvider, appThemeSettingsProvider, locationManagerProvider, tabsNavigationStateHolderProvider, appWeatherStationDetailsDataHolderProvider, precipitationAlertInfoDataHolderProvider, lightningAlertInfoHolderProvider, uiBusProvider);
  }
}

