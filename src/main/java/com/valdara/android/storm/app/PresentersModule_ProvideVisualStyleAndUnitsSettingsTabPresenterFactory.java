/*
 * Assembles the visual style and units settings tab presenter from a Context and eleven settings
 * sources: theme, seven kinds of unit settings, two widget location sources and the status bar
 * notification view settings. The factory keeps one provider per argument. On every get() it
 * resolves all of them afresh and passes them positionally to the module method. It holds no
 * presenter between calls, so any sharing of instances is decided by the module and the providers.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.settingsscreen.IVisualStyleAndUnitsSettingsTabPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideVisualStyleAndUnitsSettingsTabPresenterFactory implements Factory<IVisualStyleAndUnitsSettingsTabPresenter> {
  /**
   * The same module instance serves every get() call for the life of this factory.
   */
  private final PresentersModule module;
  /**
   * The twelve provider fields below are declared in the same order as the parameters of
   * provideVisualStyleAndUnitsSettingsTabPresenter.
   */
  private final Provider<Context> contextProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;
  private final Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider;
  private final Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider;
  private final Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider;
  private final Provider<IPressureUnitsSettings> pressureUnitSettingsProvider;
  private final Provider<IPrecipitationAmountUnitsSettings> precipitationUnitsSettingsProvider;
  private final Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider;
  private final Provider<IWindDirectionUnitsSettings> windDirectionUnitsSettingsProvider;
  private final Provider<IWidgetLocationInfoHolderProvider> widgetLocationInfoHolderProvider;
  private final Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider;
  private final Provider<IStatusBarNotificationViewSettings> statusBarNotificationViewSettingsProvider;

  /**
   * Each provider has a distinct type parameter, so passing two of them in swapped positions fails
   * to compile rather than silently wiring the wrong setting.
   */
  public PresentersModule_ProvideVisualStyleAndUnitsSettingsTabPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider, Provider<IPressureUnitsSettings> pressureUnitSettingsProvider, Provider<IPrecipitationAmountUnitsSettings> precipitationUnitsSettingsProvider, Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider, Provider<IWindDirectionUnitsSettings> windDirectionUnitsSettingsProvider, Provider<IWidgetLocationInfoHolderProvider> widgetLocationInfoHolderProvider, Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider, Provider<IStatusBarNotificationViewSettings> statusBarNotificationViewSettingsProvider) {
    // Effective only when assertions are enabled. With them off, a null provider is kept and fails
    // with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert temperatureUnitsSettingsProvider != null;
    this.temperatureUnitsSettingsProvider = temperatureUnitsSettingsProvider;
    assert distanceUnitsSettingsProvider != null;
    this.distanceUnitsSettingsProvider = distanceUnitsSettingsProvider;
    assert windSpeedUnitsSettingsProvider != null;
    this.windSpeedUnitsSettingsProvider = windSpeedUnitsSettingsProvider;
    assert pressureUnitSettingsProvider != null;
    this.pressureUnitSettingsProvider = pressureUnitSettingsProvider;
    assert precipitationUnitsSettingsProvider != null;
    this.precipitationUnitsSettingsProvider = precipitationUnitsSettingsProvider;
    assert elevationUnitsSettingsProvider != null;
    this.elevationUnitsSettingsProvider = elevationUnitsSettingsProvider;
    assert windDirectionUnitsSettingsProvider != null;
    this.windDirectionUnitsSettingsProvider = windDirectionUnitsSettingsProvider;
    assert widgetLocationInfoHolderProvider != null;
    this.widgetLocationInfoHolderProvider = widgetLocationInfoHolderProvider;
    assert widgetsLocationInfoSettingsProvider != null;
    this.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider;
    assert statusBarNotificationViewSettingsProvider != null;
    this.statusBarNotificationViewSettingsProvider = statusBarNotificationViewSettingsProvider;
  }

  @Override
  public IVisualStyleAndUnitsSettingsTabPresenter get() {
    // Every call resolves all twelve providers, left to right in parameter order, before the
    // module method runs. If one provider throws, the ones after it are not asked and no presenter
    // is built.
    IVisualStyleAndUnitsSettingsTabPresenter provided = module.provideVisualStyleAndUnitsSettingsTabPresenter(contextProvider.get(), appThemeSettingsProvider.get(), temperatureUnitsSettingsProvider.get(), distanceUnitsSettingsProvider.get(), windSpeedUnitsSettingsProvider.get(), pressureUnitSettingsProvider.get(), precipitationUnitsSettingsProvider.get(), elevationUnitsSettingsProvider.get(), windDirectionUnitsSettingsProvider.get(), widgetLocationInfoHolderProvider.get(), widgetsLocationInfoSettingsProvider.get(), statusBarNotificationViewSettingsProvider.get());
    // The module method must not return null; a null result is rejected here so callers never see
    // it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Forwards its thirteen arguments unchanged to the constructor and returns the new factory typed
   * as the Factory interface.
   */
  public static Factory<IVisualStyleAndUnitsSettingsTabPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider, Provider<IDistanceUnitsSettings> distanceUnitsSettingsProvider, Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider, Provider<IPressureUnitsSettings> pressureUnitSettingsProvider, Provider<IPrecipitationAmountUnitsSettings> precipitationUnitsSettingsProvider, Provider<IElevationUnitsSettings> elevationUnitsSettingsProvider, Provider<IWindDirectionUnitsSettings> windDirectionUnitsSettingsProvider, Provider<IWidgetLocationInfoHolderProvider> widgetLocationInfoHolderProvider, Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider, Provider<IStatusBarNotificationViewSettings> statusBarNotificationViewSettingsProvider) {
    return new PresentersModule_ProvideVisualStyleAndUnitsSettingsTabPresenterFactory(module, contextProvider, appThemeSettingsProvider, temperatureUnitsSettingsProvider, distanceUnitsSettingsProvider, windSpeedUnitsSettingsProvider, pressureUnitSettingsProvider, precipitationUnitsSettingsProvider, elevationUnitsSettingsProvider, windDirectionUnitsSettingsProvider, widgetLocationInfoHolderProvider, widgetsLocationInfoSettingsProvider, statusBarNotificationViewSettingsProvider);
  }
}

