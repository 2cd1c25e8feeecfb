/*
 * Binds application-wide objects for injection, each as a singleton. The StormApp passed in serves
 * as the Context, and its getters supply the configs, navigation and order holders, location
 * manager and data and alert managers. The two event buses come from BusProvider instead and are
 * told apart by name, as are the two weather station detail holders, which share the model type
 * WeatherStationDetails.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacData;
import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
class AppModule
{

    private final StormApp app;

    /**
     * Keeps the app so every provider below can read from the same instance.
     */
    AppModule(StormApp app)
    {
        this.app = app;
    }

    @Provides
    @Singleton
    Context provideContext()
    {
        // The application object rather than an activity, so injected code receives a context that
        // is not tied to any screen.
        return app;
    }

    @Provides
    @Singleton
    AppConfig provideAppConfig()
    {
        return app.getAppConfig();
    }

    @Provides
    @Singleton
    RasterLayersConfig provideRasterLayersConfig()
    {
        return app.getRasterLayersConfig();
    }

    @Provides
    @Singleton
    GeoOverlaysConfig provideGeoOverlaysConfig()
    {
        return app.getGeoOverlaysConfig();
    }

    @Provides
    @Singleton
    WatchAndWarningPolygonStylesConfig provideWatchAndWarningPolygonStylesConfig()
    {
        return app.getWatchAndWarningPolygonStylesConfig();
    }

    @Provides
    @Singleton
    ITabsNavigationStateHolder provideTabsNavigationStateHolder()
    {
        return app.getTabsNavigationStateHolder();
    }

    @Provides
    @Singleton
    IQuickPicksOrderHolder provideQuickPicksOrderHolder()
    {
        return app.getQuickPicksOrderHolder();
    }

    @Provides
    @Singleton
    ICurrentConditionTilesOrderHolder provideCurrentConditionTilesNavigationStateHolder()
    {
        return app.getCurrentConditionTilesNavigationStateHolder();
    }

    @Provides
    @Named("UI_EVENT_BUS")
    @Singleton
    Bus provideUiEventsBus()
    {
        // The UI and backend buses are both of type Bus, so an injection point must carry the
        // matching name to get the right one.
        return BusProvider.getUiBus();
    }

    @Provides
    @Named("BACKEND_EVENT_BUS")
    @Singleton
    Bus provideBackendBus()
    {
        return BusProvider.getBackendBus();
    }

    @Provides
    @Named("WEATHER_STATION_DETAILS_DATA_HOLDER")
    @Singleton
    ILoadableDataHolder<WeatherStationDetails> provideAppWeatherStationDetailsDataHolder()
    {
        // Same model type as STATION_INFO_DATA_HOLDER but a loadable holder backed by a different
        // manager, hence the separate name.
        return app.getWeatherStationDetailsDataManager();
    }

    @Provides
    @Named("STATION_INFO_DATA_HOLDER")
    @Singleton
    IDataHolder<WeatherStationDetails> provideAppStationInfoDataHolder()
    {
        return app.getStationInfoManager();
    }

    @Provides
    @Singleton
    IDataHolder<WeatherHistory> provideAppWeatherHistoryDataHolder()
    {
        return app.getWeatherHistoryDataManager();
    }

    @Provides
    @Singleton
    ILocationManager provideAppLocationManager()
    {
        return app.getLocationManager();
    }

    @Provides
    @Singleton
    MapLayersAndOverlaysDefinitionsConfig provideMapLayersAndOverlaysDefinitionsConfig()
    {
        return app.getMapLayersAndOverlaysDefinitionsConfig();
    }

    @Provides
    @Singleton
    IDataHolder<DailyAlmanacData> provideAppDailyAlmanacDataHolder()
    {
        return app.getDailyAlmanacDataManager();
    }

    @Provides
    @Singleton
    IDataHolder<PrecipitationAlertInfo> provideAppPrecipitationAlertDataHolder()
    {
        return app.getPrecipitationAlertManager();
    }

    @Provides
    @Singleton
    IDataHolder<LightningAlertInfo> provideAppLightningAlertDataHolder()
    {
        return app.getLightningAlertManager();
    }
}
