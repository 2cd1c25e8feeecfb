/*
 * Supplies ICalloutHurricaneItemPresenter instances by handing six dependencies to
 * PresentersModule.provideCalloutHurricaneItemPresenter. The constructor and the equivalent static
 * create only store the module and one Provider per argument, and nothing is resolved until get()
 * is called. Each get() asks every Provider for a value in parameter order, calls the module
 * method and rejects a null result. This class keeps no reference to a presenter it has returned.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.homescreen.ICalloutHurricaneItemPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideCalloutHurricaneItemPresenterFactory
    implements Factory<ICalloutHurricaneItemPresenter> {
  private final PresentersModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<Bus> uiBusProvider;
  
  private final Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider;
  
  private final Provider<IWindDirectionUnitsSettings> windDirectionUnitsSettingsProvider;
  
  private final Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider;
  
  private final Provider<ILocationManager> locationManagerProvider;
  
  public PresentersModule_ProvideCalloutHurricaneItemPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<Bus> uiBusProvider,
      Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider,
      Provider<IWindDirectionUnitsSettings> windDirectionUnitsSettingsProvider,
      Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider,
      Provider<ILocationManager> locationManagerProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // as is and fails later, as a NullPointerException inside get() when that Provider's get() is
    // called.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
    assert windSpeedUnitsSettingsProvider != null;
    this.windSpeedUnitsSettingsProvider = windSpeedUnitsSettingsProvider;
    assert windDirectionUnitsSettingsProvider != null;
    this.windDirectionUnitsSettingsProvider = windDirectionUnitsSettingsProvider;
    assert distanceUnitsSettingsProvider != null;
    this.distanceUnitsSettingsProvider = distanceUnitsSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public ICalloutHurricaneItemPresenter get() {   
    // Java evaluates arguments left to right, so contextProvider is queried first and
    // locationManagerProvider last. An exception from any Provider stops the call before the
    // module method runs.
    ICalloutHurricaneItemPresenter provided =
        module.provideCalloutHurricaneItemPresenter(contextProvider.get(), uiBusProvider.get(), windSpeedUnitsSettingsProvider.get(), windDirectionUnitsSettingsProvider.get(), distanceUnitsSettingsProvider.get(), locationManagerProvider.get());
    // A null from the module method becomes an immediate NullPointerException here, so callers of
    // get() never receive null.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Takes the same parameters in the same order as the constructor. It returns the Factory
   * interface type, so callers depend only on get().
   */
  public static Factory<ICalloutHurricaneItemPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<Bus> uiBusProvider,
      Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider,
      Provider<IWindDirectionUnitsSettings> windDirectionUnitsSettingsProvider,
      Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider,
      Provider<ILocationManager> locationManagerProvider) {  
    return new PresentersModule_ProvideCalloutHurricaneItemPresenterFactory(
        module, contextProvider, uiBusProvider, windSpeedUnitsSettingsProvider, windDirectionUnitsSettingsProvider, distanceUnitsSettingsProvider, locationManagerProvider);
  }
}
