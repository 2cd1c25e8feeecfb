/*
 * Connects PresentersModule.provideSavedLocationsPresenter to Dagger as a Factory for
 * IEditableSavedLocationsPresenter. The constructor stores the module and four providers. get()
 * resolves the context, temperature units settings, location manager and a loadable holder of
 * WeatherStationDetails in that order, hands them to the module and refuses a null result.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.locationscreen.IEditableSavedLocationsPresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideSavedLocationsPresenterFactory implements Factory<IEditableSavedLocationsPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider;
  private final Provider<ILocationManager> locationManagerProvider;
  /**
   * Provider of an ILoadableDataHolder typed to WeatherStationDetails. The type argument must
   * match the module method's parameter exactly for the call in get() to compile.
   */
  private final Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider;

  public PresentersModule_ProvideSavedLocationsPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider) {
    // Assertion-only checks: with assertions disabled, nothing here stops a null from being
    // stored.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert temperatureUnitsSettingsProvider != null;
    this.temperatureUnitsSettingsProvider = temperatureUnitsSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert weatherStationDetailsDataHolderProvider != null;
    this.weatherStationDetailsDataHolderProvider = weatherStationDetailsDataHolderProvider;
  }

  @Override
  public IEditableSavedLocationsPresenter get() {
    // Runs the module method on every call with freshly resolved dependencies; whether presenters
    // are reused is up to the module method.
    IEditableSavedLocationsPresenter provided = module.provideSavedLocationsPresenter(contextProvider.get(), temperatureUnitsSettingsProvider.get(), locationManagerProvider.get(), weatherStationDetailsDataHolderProvider.get());
    // Any null result is reported as a NullPointerException at this point.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as the constructor, but returned as the Factory interface type.
   */
  public static Factory<IEditableSavedLocationsPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider) {
    return new PresentersModule_ProvideSavedLocationsPresenterFactory(module, contextProvider, temperatureUnitsSettingsProvider, locationManagerProvider, weatherStationDetailsDataHolderProvider);
  }
}

