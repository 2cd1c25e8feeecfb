/*
 * Supplies IStationInfoScreenPresenter to Dagger by forwarding to
 * PresentersModule.provideStationInfoScreenPresenter. The module and five providers are stored at
 * construction. Each get() resolves the context, UI bus, station details holder, elevation units
 * settings and theme settings in that order, calls the module and rejects null.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.cconditions.IStationInfoScreenPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideStationInfoScreenPresenterFactory implements Factory<IStationInfoScreenPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Bus> uiBusProvider;
  /**
   * Provider typed as IDataHolder of WeatherStationDetails. It must match the third parameter of
   * provideStationInfoScreenPresenter, and Dagger treats it as a different key from an
   * ILoadableDataHolder of the same type.
   */
  private final Provider<IDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider;
  private final Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;

  public PresentersModule_ProvideStationInfoScreenPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<Bus> uiBusProvider, Provider<IDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider, Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider, Provider<IAppThemeSettings> appThemeSettingsProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is caught only
    // when get() dereferences it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
    assert appWeatherStationDetailsDataHolderProvider != null;
    this.appWeatherStationDetailsDataHolderProvider = appWeatherStationDetailsDataHolderProvider;
    assert elevationUnitsSettingsProvider != null;
    this.elevationUnitsSettingsProvider = elevationUnitsSettingsProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
  }

  @Override
  public IStationInfoScreenPresenter get() {
    // Every call resolves all five providers afresh, bus second, and runs the module method again.
    IStationInfoScreenPresenter provided = module.provideStationInfoScreenPresenter(contextProvider.get(), uiBusProvider.get(), appWeatherStationDetailsDataHolderProvider.get(), elevationUnitsSettingsProvider.get(), appThemeSettingsProvider.get());
    // Converts a null module result into a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor, returning a new factory per call.
   */
  public static Factory<IStationInfoScreenPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<Bus> uiBusProvider, Provider<IDataHolder<WeatherStationDetails>> appWeatherStationDetailsDataHolderProvider, Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider, Provider<IAppThemeSettings> appThemeSettingsProvider) {
    return new PresentersModule_ProvideStationInfoScreenPresenterFactory(module, contextProvider, uiBusProvider, appWeatherStationDetailsDataHolderProvider, elevationUnitsSettingsProvider, appThemeSettingsProvider);
  }
}

