/*
 * Supplies ICalloutStormTrackItemPresenter instances through
 * PresentersModule.provideCalloutStormTrackItemPresenter. That method takes a Context, the Otto UI
 * Bus, and unit settings for wind speed, elevation and precipitation amount. Construction only
 * records the module and the five Providers. Every get() resolves them in parameter order,
 * forwards the values to the module and refuses a null result.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.homescreen.ICalloutStormTrackItemPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideCalloutStormTrackItemPresenterFactory
    implements Factory<ICalloutStormTrackItemPresenter> {
  private final PresentersModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<Bus> uiBusProvider;
  
  private final Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider;
  
  private final Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider;
  
  private final Provider<IPrecipitationAmountUnitsSettings> precipitationAmountUnitsSettingsProvider;

  public PresentersModule_ProvideCalloutStormTrackItemPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<Bus> uiBusProvider,
      Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider,
      Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider,
      Provider<IPrecipitationAmountUnitsSettings> precipitationAmountUnitsSettingsProvider) {
    // When Java assertions are disabled these checks do nothing. A null Provider is then kept and
    // fails only once get() calls through it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
    assert windSpeedUnitsSettingsProvider != null;
    this.windSpeedUnitsSettingsProvider = windSpeedUnitsSettingsProvider;
    assert elevationUnitsSettingsProvider != null;
    this.elevationUnitsSettingsProvider = elevationUnitsSettingsProvider;
    assert precipitationAmountUnitsSettingsProvider != null;
    this.precipitationAmountUnitsSettingsProvider = precipitationAmountUnitsSettingsProvider;
  }

  @Override
  public ICalloutStormTrackItemPresenter get() {   
    // Each call queries all five Providers again and invokes the module method again. No earlier
    // presenter is reused by this class.
    ICalloutStormTrackItemPresenter provided =
        module.provideCalloutStormTrackItemPresenter(contextProvider.get(), uiBusProvider.get(), windSpeedUnitsSettingsProvider.get(), elevationUnitsSettingsProvider.get(), precipitationAmountUnitsSettingsProvider.get());
    // Makes sure the module method never hands back null. A null result surfaces here as a
    // NullPointerException instead of at the code that injected the presenter.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * A static alternative to the constructor with identical parameter order, exposed as a Factory
   * so callers need only get().
   */
  public static Factory<ICalloutStormTrackItemPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<Bus> uiBusProvider,
      Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider,
      Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider,
      Provider<IPrecipitationAmountUnitsSettings> precipitationAmountUnitsSettingsProvider) {
    return new PresentersModule_ProvideCalloutStormTrackItemPresenterFactory(module, contextProvider, uiBusProvider, windSpeedUnitsSettingsProvider, elevationUnitsSettingsProvider, precipitationAmountUnitsSettingsProvider);
  }
}
