/*
 * Builds the presenter for a weather station item in a map callout. Each get() resolves the
 * application Context, the UI event bus and seven unit settings sources, then passes them in order
 * to the module's provideWeatherStationItemPresenter. The Otto Bus arrives through a provider like
 * the other dependencies, so the presenter receives whatever Bus instance that provider yields on
 * each call.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.homescreen.ICalloutWeatherStationItemPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideWeatherStationItemPresenterFactory implements Factory<ICalloutWeatherStationItemPresenter> {
  private final PresentersModule module;
  /**
   * Named for the application Context. The type alone is plain Context, so which Context arrives
   * depends on the provider bound to it.
   */
  private final Provider<Context> appContextProvider;
  /**
   * Supplies the Otto Bus handed to the presenter as its second argument.
   */
  private final Provider<Bus> uiBusProvider;
  /**
   * The seven unit settings providers below follow the module method's parameter order:
   * temperature, wind speed, wind direction, elevation, distance, pressure, precipitation amount.
   * This order differs from the settings tab factory.
   */
  private final Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider;
  private final Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider;
  private final Provider<IWindDirectionUnitsSettings> windDirectionUnitsSettingsProvider;
  private final Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider;
  private final Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider;
  private final Provider<IPressureUnitsSettings> pressureUnitsSettingsProvider;
  private final Provider<IPrecipitationAmountUnitsSettings> precipitationAmountUnitsSettingsProvider;

  /**
   * All nine providers carry distinct type parameters, so a misordered argument fails to compile
   * instead of wiring the wrong unit.
   */
  public PresentersModule_ProvideWeatherStationItemPresenterFactory(PresentersModule module, Provider<Context> appContextProvider, Provider<Bus> uiBusProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider, Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider, Provider<IWindDirectionUnitsSettings> windDirectionUnitsSettingsProvider, Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<IPressureUnitsSettings> pressureUnitsSettingsProvider, Provider<IPrecipitationAmountUnitsSettings> precipitationAmountUnitsSettingsProvider) {
    // Checked only with assertions enabled. Otherwise a null provider is stored and fails when
    // get() calls it.
    assert module != null;
    this.module = module;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
    assert temperatureUnitsSettingsProvider != null;
    this.temperatureUnitsSettingsProvider = temperatureUnitsSettingsProvider;
    assert windSpeedUnitsSettingsProvider != null;
    this.windSpeedUnitsSettingsProvider = windSpeedUnitsSettingsProvider;
    assert windDirectionUnitsSettingsProvider != null;
    this.windDirectionUnitsSettingsProvider = windDirectionUnitsSettingsProvider;
    assert elevationUnitsSettingsProvider != null;
    this.elevationUnitsSettingsProvider = elevationUnitsSettingsProvider;
    assert distanceUnitsSettingsProvider != null;
    this.distanceUnitsSettingsProvider = distanceUnitsSettingsProvider;
    assert pressureUnitsSettingsProvider != null;
    this.pressureUnitsSettingsProvider = pressureUnitsSettingsProvider;
    assert precipitationAmountUnitsSettingsProvider != null;
    this.precipitationAmountUnitsSettingsProvider = precipitationAmountUnitsSettingsProvider;
  }

  @Override
  public ICalloutWeatherStationItemPresenter get() {
    // Each call resolves all nine providers in argument order before building. An exception from
    // any provider aborts the call with no presenter created.
    ICalloutWeatherStationItemPresenter provided = module.provideWeatherStationItemPresenter(appContextProvider.get(), uiBusProvider.get(), temperatureUnitsSettingsProvider.get(), windSpeedUnitsSettingsProvider.get(), windDirectionUnitsSettingsProvider.get(), elevationUnitsSettingsProvider.get(), distanceUnitsSettingsProvider.get(), pressureUnitsSettingsProvider.get(), precipitationAmountUnitsSettingsProvider.get());
    // A null presenter is rejected here, so callers of get() can rely on a non-null result.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Forwards its ten arguments unchanged to the constructor.
   */
  public static Factory<ICalloutWeatherStationItemPresenter> create(PresentersModule module, Provider<Context> appContextProvider, Provider<Bus> uiBusProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider, Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider, Provider<IWindDirectionUnitsSettings> windDirectionUnitsSettingsProvider, Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<IPressureUnitsSettings> pressureUnitsSettingsProvider, Provider<IPrecipitationAmountUnitsSettings> precipitationAmountUnitsSettingsProvider) {
    return new PresentersModule_ProvideWeatherStationItemPresenterFactory(module, appContextProvider, uiBusProvider, temperatureUnitsSettingsProvider, windSpeedUnitsSettingsProvider, windDirectionUnitsSettingsProvider, elevationUnitsSettingsProvider, distanceUnitsSettingsProvider, pressureUnitsSettingsProvider, precipitationAmountUnitsSettingsProvider);
  }
}

