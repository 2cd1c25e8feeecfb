/*
 * Supplies IConditionsTilePresenter instances through
 * PresentersModule.provideConditionsTilePresenter. That method needs a Context, the AppConfig, a
 * loadable holder of WeatherStationDetails, and the temperature, wind direction and wind speed
 * unit settings. The factory stores one Provider per argument at construction and defers every
 * lookup to get(). Each get() resolves the six Providers in parameter order, hands the values to
 * the module, and throws if the module returns null. This class caches no presenter.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.ui.cconditions.IConditionsTilePresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideConditionsTilePresenterFactory
    implements Factory<IConditionsTilePresenter> {
   private final PresentersModule module;

   private final Provider<Context> contextProvider;

   private final Provider<AppConfig> appConfigProvider;

   /**
    * The Provider must yield an ILoadableDataHolder parameterised exactly with
    * WeatherStationDetails to match the third parameter of the module method.
    */
   private final Provider<ILoadableDataHolder<WeatherStationDetails>>
       weatherStationDetailsDataHolderProvider;

   private final Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider;

   private final Provider<IWindDirectionUnitsSettings> windDirectionUnitSettingsProvider;

   private final Provider<IWindSpeedUnitsSettings> windSpeedUnitSettingsProvider;

   public PresentersModule_ProvideConditionsTilePresenterFactory(
       PresentersModule module,
       Provider<Context> contextProvider,
       Provider<AppConfig> appConfigProvider,
       Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider,
       Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider,
       Provider<IWindDirectionUnitsSettings> windDirectionUnitSettingsProvider,
       Provider<IWindSpeedUnitsSettings> windSpeedUnitSettingsProvider) {
     // Enforced only when Java assertions are on. Otherwise a null Provider is stored and causes a
     // NullPointerException when get() dereferences it.
     assert module != null;
     this.module = module;
     assert contextProvider != null;
     this.contextProvider = contextProvider;
     assert appConfigProvider != null;
     this.appConfigProvider = appConfigProvider;
     assert weatherStationDetailsDataHolderProvider != null;
     this.weatherStationDetailsDataHolderProvider = weatherStationDetailsDataHolderProvider;
     assert temperatureUnitsSettingsProvider != null;
     this.temperatureUnitsSettingsProvider = temperatureUnitsSettingsProvider;
     assert windDirectionUnitSettingsProvider != null;
     this.windDirectionUnitSettingsProvider = windDirectionUnitSettingsProvider;
     assert windSpeedUnitSettingsProvider != null;
     this.windSpeedUnitSettingsProvider = windSpeedUnitSettingsProvider;
   }

   @Override
   public IConditionsTilePresenter get() {
     // Arguments are evaluated left to right: contextProvider, appConfigProvider, the data holder,
     // then the temperature, wind direction and wind speed settings. If any Provider throws, the
     // module method is never called.
     IConditionsTilePresenter provided =
         module.provideConditionsTilePresenter(
             contextProvider.get(),
             appConfigProvider.get(),
             weatherStationDetailsDataHolderProvider.get(),
             temperatureUnitsSettingsProvider.get(),
             windDirectionUnitSettingsProvider.get(),
             windSpeedUnitSettingsProvider.get());
     // Any null from the module method is reported here, so a caller of get() receives either a
     // presenter or this exception.
     if (provided == null) {
       throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
     }
     return provided;
   }

   /**
    * Builds the same factory as the constructor, with matching parameter order, and returns it as
    * the Factory interface.
    */
   public static Factory<IConditionsTilePresenter> create(
       PresentersModule module,
       Provider<Context> contextProvider,
       Provider<AppConfig> appConfigProvider,
       Provider<ILoadableDataHolder<WeatherStationDetails>> weatherStationDetailsDataHolderProvider,
       Provider<ITemperatureUnitsSettings> temperatureUnitsSettingsProvider,
       Provider<IWindDirectionUnitsSettings> windDirectionUnitSettingsProvider,
       Provider<IWindSpeedUnitsSettings> windSpeedUnitSettingsProvider) {
     return new PresentersModule_ProvideConditionsTilePresenterFactory(
         module,
         contextProvider,
         appConfigProvider,
         weatherStationDetailsDataHolderProvider,
         temperatureUnitsSettingsProvider,
         windDirectionUnitSettingsProvider,
         windSpeedUnitSettingsProvider);
   }
 }
