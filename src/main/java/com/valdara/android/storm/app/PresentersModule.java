/*
 * Supplies Dagger with the presenters behind the app's screens, tabs, current-condition tiles,
 * map, legends, membership pages and map callouts. Each @Provides method builds one implementation
 * and returns it through its interface. Shared collaborators come in as parameters. The UI event
 * bus and the weather-station-details holder are chosen by @Named qualifiers, and ILocationManager
 * is asked, per call, for the holder or info manager of one location slot (app, push notification,
 * GPS or recent locations). Tab and tile providers first look up their entry in AppConfig to
 * decide whether the user may reorder them. The module has no fields, so every piece of state a
 * presenter sees lives in the injected objects.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.CurrentConditionTileConfig;
import com.valdara.android.storm.app.config.FeatureConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.app.config.TabConfig;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.about.AboutUsPresenterImpl;
import com.valdara.android.storm.ui.about.IAboutUsPresenter;
import com.valdara.android.storm.ui.ads.AdPresenterImpl;
import com.valdara.android.storm.ui.ads.IAdsPresenter;
import com.valdara.android.storm.ui.ads.targeting.AdTargetingLocationPresenter;
import com.valdara.android.storm.ui.ads.targeting.IAdTargetLocationPresenter;
import com.valdara.android.storm.ui.alerts.AlertMapPresenterImpl;
import com.valdara.android.storm.ui.alerts.AlertsScreenPresenterImpl;
import com.valdara.android.storm.ui.alerts.AlertsTabPresenterImpl;
import com.valdara.android.storm.ui.alerts.IAlertMapPresenter;
import com.valdara.android.storm.ui.alerts.IAlertsScreenPresenter;
import com.valdara.android.storm.ui.alerts.IAlertsTabPresenter;
import com.valdara.android.storm.ui.cconditions.ConditionsTilePresenterImpl;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsScreenPresenterImpl;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsTabPresenterImpl;
import com.valdara.android.storm.ui.cconditions.DetailsTilePresenterImpl;
import com.valdara.android.storm.ui.cconditions.HistoryTilePresenterImpl;
import com.valdara.android.storm.ui.cconditions.IConditionsTilePresenter;
import com.valdara.android.storm.ui.cconditions.ICurrentConditionsScreenPresenter;
import com.valdara.android.storm.ui.cconditions.ICurrentConditionsTabPresenter;
import com.valdara.android.storm.ui.cconditions.IDetailsTilePresenter;
import com.valdara.android.storm.ui.cconditions.IHistoryTilePresenter;
import com.valdara.android.storm.ui.cconditions.IStationInfoScreenPresenter;
import com.valdara.android.storm.ui.cconditions.StationInfoScreenPresenterImpl;
import com.valdara.android.storm.ui.daily.DailyPresenterImpl;
import com.valdara.android.storm.ui.daily.DailyTabPresenterImpl;
import com.valdara.android.storm.ui.daily.IDailyPresenter;
import com.valdara.android.storm.ui.daily.IDailyTabPresenter;
import com.valdara.android.storm.ui.datascreen.DataScreenPresenterImpl;
import com.valdara.android.storm.ui.datascreen.IDataScreenPresenter;
import com.valdara.android.storm.ui.homescreen.BottomToolbarPresenterImpl;
import com.valdara.android.storm.ui.homescreen.CalloutEarthquakeItemPresenterImpl;
import com.valdara.android.storm.ui.homescreen.CalloutHurricaneItemPresenterImpl;
import com.valdara.android.storm.ui.homescreen.CalloutItemsPresenterImpl;
import com.valdara.android.storm.ui.homescreen.CalloutStormTrackItemPresenterImpl;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherAlertItemDetailsPresenterImpl;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherAlertItemPresenterImpl;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherStationItemPresenterImpl;
import com.valdara.android.storm.ui.homescreen.HomeScreenPresenterImpl;
import com.valdara.android.storm.ui.homescreen.IBottomToolbarPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutEarthquakeItemPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutHurricaneItemPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutItemsPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutStormTrackItemPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutWeatherAlertItemDetailsPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutWeatherAlertItemPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutWeatherStationItemPresenter;
import com.valdara.android.storm.ui.homescreen.IHomeScreenPresenter;
import com.valdara.android.storm.ui.homescreen.IMapPresenter;
import com.valdara.android.storm.ui.homescreen.MapPresenterImpl;
import com.valdara.android.storm.ui.hourly.HourlyScreenPresenterImpl;
import com.valdara.android.storm.ui.hourly.HourlyTabPresenterImpl;
import com.valdara.android.storm.ui.hourly.IHourlyScreenPresenter;
import com.valdara.android.storm.ui.hourly.IHourlyTabPresenter;
import com.valdara.android.storm.ui.launcher.ILauncherPresenter;
import com.valdara.android.storm.ui.launcher.IWelcomeScreenPresenter;
import com.valdara.android.storm.ui.launcher.LauncherPresenterImpl;
import com.valdara.android.storm.ui.launcher.WelcomeScreenPresenterImpl;
import com.valdara.android.storm.ui.locationscreen.DefaultSavedLocationsScreenPresenterImpl;
import com.valdara.android.storm.ui.locationscreen.EditableSavedLocationsPresenterImpl;
import com.valdara.android.storm.ui.locationscreen.IEditableSavedLocationsPresenter;
import com.valdara.android.storm.ui.locationscreen.ILocationScreenPresenter;
import com.valdara.android.storm.ui.locationscreen.IRefineLocationPresenter;
import com.valdara.android.storm.ui.locationscreen.ISavedLocationsScreenPresenter;
import com.valdara.android.storm.ui.locationscreen.LocationScreenPresenterImpl;
import com.valdara.android.storm.ui.locationscreen.NotificationLocationScreenPresenterImpl;
import com.valdara.android.storm.ui.locationscreen.RefineLocationPresenterImpl;
import com.valdara.android.storm.ui.locationscreen.WidgetLocationScreenPresenterImpl;
import com.valdara.android.storm.ui.maplegends.ILegendsPresenter;
import com.valdara.android.storm.ui.maplegends.ISnowCoverLegendPresenter;
import com.valdara.android.storm.ui.maplegends.ITemperatureLegendPresenter;
import com.valdara.android.storm.ui.maplegends.IWaterTemperatureLegendPresenter;
import com.valdara.android.storm.ui.maplegends.IWindSpeedLegendPresenter;
import com.valdara.android.storm.ui.maplegends.LegendsPresenterImpl;
import com.valdara.android.storm.ui.maplegends.SnowCoverLegendPresenterImpl;
import com.valdara.android.storm.ui.maplegends.TemperatureLegendPresenterImpl;
import com.valdara.android.storm.ui.maplegends.WaterTemperatureLegendPresenterImpl;
import com.valdara.android.storm.ui.maplegends.WindSpeedLegendPresenterImpl;
import com.valdara.android.storm.ui.mapoverlaysscreen.IMapOverlaysScreenPresenter;
import com.valdara.android.storm.ui.mapoverlaysscreen.MapOverlaysScreenPresenterImpl;
import com.valdara.android.storm.ui.mapsettingscreen.IMapOptionsTabPresenter;
import com.valdara.android.storm.ui.mapsettingscreen.IMapSettingsPresenter;
import com.valdara.android.storm.ui.mapsettingscreen.MapOptionsTabPresenter;
import com.valdara.android.storm.ui.mapsettingscreen.MapSettingsPresenterImpl;
import com.valdara.android.storm.ui.membership.DeleteAccountPresenterImpl;
import com.valdara.android.storm.ui.membership.IDeleteAccountPresenter;
import com.valdara.android.storm.ui.membership.IMembershipGetStartedPresenter;
import com.valdara.android.storm.ui.membership.IMembershipInfoPresenter;
import com.valdara.android.storm.ui.membership.IMembershipScreenPresenter;
import com.valdara.android.storm.ui.membership.IMembershipSignInPresenter;
import com.valdara.android.storm.ui.membership.IRemoveAdsPresenter;
import com.valdara.android.storm.ui.membership.MembershipGetStartedPresenterImpl;
import com.valdara.android.storm.ui.membership.MembershipInfoPresenterImpl;
import com.valdara.android.storm.ui.membership.MembershipSignInPresenterImpl;
import com.valdara.android.storm.ui.membership.MembsershipPresenterImpl;
import com.valdara.android.storm.ui.membership.RemoveAdsPresenterImpl;
import com.valdara.android.storm.ui.notifications.IPushNotificationSettingsLauncherPresenter;
import com.valdara.android.storm.ui.notifications.PushNotificationSettingsLauncherPresenterImpl;
import com.valdara.android.storm.ui.quickpicks.IQuickPicksPresenter;
import com.valdara.android.storm.ui.quickpicks.QuickPicksPresenterImpl;
import com.valdara.android.storm.ui.settingsscreen.AppSettingsPresenterImpl;
import com.valdara.android.storm.ui.settingsscreen.IAppSettingsPresenter;
import com.valdara.android.storm.ui.settingsscreen.IPushNotificationTypesScreenPresenter;
import com.valdara.android.storm.ui.settingsscreen.IPushNotificationsSettingsTabPresenter;
import com.valdara.android.storm.ui.settingsscreen.IVisualStyleAndUnitsSettingsTabPresenter;
import com.valdara.android.storm.ui.settingsscreen.PushNotificationTypesPresenterImpl;
import com.valdara.android.storm.ui.settingsscreen.PushNotificationsSettingsTabPresenterImpl;
import com.valdara.android.storm.ui.settingsscreen.VisualStyleAndUnitSettingsTabPresenterImpl;
import com.valdara.android.storm.ui.settingstab.ISettingsTabPresenter;
import com.valdara.android.storm.ui.settingstab.SettingsTabPresenterImpl;
import com.valdara.android.storm.ui.supporttab.ISupportTabPresenter;
import com.valdara.android.storm.ui.supporttab.SupportTabPresenterImpl;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.IStatusBarConfigurationPresenter;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.IWidgetConfigurationPresenter;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.StatusBarConfigurationPresenterImpl;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.WidgetConfigurationPresenterImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacData;
import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
@Singleton
class PresentersModule {

    /**
     * Builds the launcher presenter. It does not pass ILocationManager on; it asks the manager for
     * the APP_LOCATION slot's current-location holder and hands over only that holder. The
     * looked-up holder is the fifth constructor argument, between the app location settings and
     * the widget provider. The presenter also receives the UI bus, theme, app, status-bar and
     * widget settings it needs at start-up.
     */
    @Provides
    ILauncherPresenter provideLauncherPresenter(Context context,
                                                @Named("UI_EVENT_BUS") Bus eventBus,
                                                IAppThemeSettings appThemeSettings,
                                                IAppSettings appSettings,
                                                @Named("APP_LOCATION_NAME") ILocationInfoSettings appLocationInfoSettings,
                                                IWidgetLocationInfoManagerProvider widgetLocationInfoManagerProvider,
                                                IStatusBarNotificationViewSettings statusBarNotificationViewSettings,
                                                ILocationManager locationManager) {

        return new LauncherPresenterImpl(context, eventBus, appThemeSettings,
                appSettings, appLocationInfoSettings,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                widgetLocationInfoManagerProvider, statusBarNotificationViewSettings);
    }

    /**
     * Resolves two objects for the same APP_LOCATION slot, the info manager and the
     * current-location holder, with separate calls on the location manager. Both are passed, in
     * that order, so the welcome screen can read the app location and also change it through the
     * manager.
     */
    @Provides
    IWelcomeScreenPresenter provideWelcomeSCreenPresenter(Context context,
                                                          ILocationManager locationManager) {
        return new WelcomeScreenPresenterImpl(context,
                locationManager.getCurrentLocationInfoManager(ILocationManager.APP_LOCATION),
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION));
    }

    /**
     * Builds the daily forecast tab. It is typed by Constants.TAB_TYPE_DAILY, titled by
     * R.string.tab_header_daily and fed by the shared weather-station-details holder, with
     * temperature units for display.
     */
    @Provides
    IDailyTabPresenter provideDailyTabPresenter(
            Context context,
            AppConfig appConfig,
            @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder,
            ITemperatureUnitsSettings temperatureUnitsSettings
    ) {
        // Looks up this tab's entry in AppConfig by its type constant. The lookup can yield null
        // when the configuration has no entry for the tab, so the next step must handle that case.
        final TabConfig config =
                appConfig.getTabConfigByTabType(Constants.TAB_TYPE_DAILY);
        // A missing entry means the tab cannot be reordered. Worked cases: no entry gives null and
        // then false; an entry whose supportsReordering() is false gives false; only an entry that
        // returns true gives true.
        final boolean tabCanBeReordered =
                config != null ? config.supportsReordering() : false;

        // The tab type constant, the reorder flag and the header string resource id are passed in
        // that order, ahead of the data dependencies. The presenter carries its own identity and
        // title, and the tab strip does not need to know them.
        return new DailyTabPresenterImpl(
                context,
                Constants.TAB_TYPE_DAILY,
                tabCanBeReordered,
                R.string.tab_header_daily,
                weatherStationDetailsDataHolder,
                temperatureUnitsSettings);
    }

    /**
     * Builds the hourly tab the same way as the daily one, keyed by Constants.TAB_TYPE_HOURLY and
     * titled by R.string.tab_header_hourly. It reads the same named station-details holder and the
     * same temperature unit settings.
     */
    @Provides
    IHourlyTabPresenter provideHourlyTabPresenter(
            Context context,
            AppConfig appConfig,
            @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder,
            ITemperatureUnitsSettings temperatureUnitsSettings
    ) {
        // Reads the hourly tab's configuration entry, which may be null if AppConfig does not list
        // the hourly tab.
        final TabConfig config =
                appConfig.getTabConfigByTabType(Constants.TAB_TYPE_HOURLY);
        // Null falls back to false, so an unlisted hourly tab stays fixed in place. For example,
        // an entry with supportsReordering() true lets the user drag the tab.
        final boolean tabCanBeReordered =
                config != null ? config.supportsReordering() : false;

        return new HourlyTabPresenterImpl(
                context,
                Constants.TAB_TYPE_HOURLY,
                tabCanBeReordered,
                R.string.tab_header_hourly,
                weatherStationDetailsDataHolder,
                temperatureUnitsSettings);
    }


    /**
     * Builds the support tab. It needs no weather data, only context and its configured reorder
     * flag, and it is titled by R.string.tab_header_support.
     */
    @Provides
    ISupportTabPresenter provideSupportTabPresenter(
            Context context,
            AppConfig appConfig
    ) {
        // Finds the support tab entry by Constants.TAB_TYPE_SUPPORT. Null is possible when the
        // configuration omits the tab.
        final TabConfig config =
                appConfig.getTabConfigByTabType(Constants.TAB_TYPE_SUPPORT);
        // Without an entry the support tab is treated as not reorderable.
        final boolean tabCanBeReordered =
                config != null ? config.supportsReordering() : false;

        // Only four values reach this presenter: context, the tab type, the reorder flag and the
        // header string id.
        return new SupportTabPresenterImpl(
                context,
                Constants.TAB_TYPE_SUPPORT,
                tabCanBeReordered,
                R.string.tab_header_support);
    }

    /**
     * Builds the home screen presenter, which takes the widest set of collaborators in this
     * module. These include app and theme settings, the tab navigation state, quick-pick ordering,
     * the raster layer and geo overlay configurations with their user settings, map and alerting
     * settings, the station-details holder, and the precipitation and lightning alert holders.
     * Location arrives as three separate objects resolved from ILocationManager.
     */
    @Provides
    IHomeScreenPresenter provideHomeScreenPresenter(
            Context context,
            AppConfig appConfig,
            IAppSettings appSettings,
            IAppThemeSettings appThemeSettings,
            ITabsNavigationStateHolder tabsNavigationStateHolder,
            IQuickPicksOrderHolder quickPicksOrderHolder,
            ILocationManager locationManager,
            @Named("UI_EVENT_BUS") Bus bus,
            RasterLayersConfig rasterLayersConfig,
            GeoOverlaysConfig geoOverlaysConfig,
            IMapLayerSettings mapLayerSettings,
            IGeoOverlaySettings geoOverlaySettings,
            IMapSettings mapSettings,
            IWeatherAlertingSettings weatherAlertingSettings,
            @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
            MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
            IStatusBarNotificationViewSettings notificationViewSettings,
            IDataHolder<PrecipitationAlertInfo> precipitationAlertInfoDataHolder,
            IDataHolder<LightningAlertInfo> lightningAlertInfoHolder) {

        // The three location arguments are resolved in order: the APP_LOCATION current-location
        // holder, the APP_LOCATION info manager, then the GPS holder. Keep them in that order when
        // changing the constructor, because the positions are what bind them. The context and bus
        // come before appConfig, which is not the order the parameters are declared in above.
        return new HomeScreenPresenterImpl(context,
                bus,
                appConfig,
                appSettings,
                appThemeSettings,
                tabsNavigationStateHolder,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                locationManager.getCurrentLocationInfoManager(ILocationManager.APP_LOCATION),
                locationManager.getGpsLocationHolder(),
                quickPicksOrderHolder,
                rasterLayersConfig,
                geoOverlaysConfig,
                mapLayerSettings,
                geoOverlaySettings,
                mapSettings,
                weatherAlertingSettings,
                appWeatherStationDetailsDataHolder,
                mapLayersAndOverlaysDefinitionsConfig,
                notificationViewSettings,
                precipitationAlertInfoDataHolder,
                lightningAlertInfoHolder);
    }

    /**
     * Builds the visual style and units settings tab. It receives one settings object per unit
     * kind (temperature, distance, wind speed, pressure, precipitation amount, elevation, wind
     * direction) along with the theme settings. The widget location holder provider, the widget
     * location settings provider and the status-bar notification settings come too, so unit or
     * theme changes can reach widgets and the status bar.
     */
    @Provides
    IVisualStyleAndUnitsSettingsTabPresenter provideVisualStyleAndUnitsSettingsTabPresenter(
            Context context,
            IAppThemeSettings appThemeSettings,
            ITemperatureUnitsSettings temperatureUnitsSettings,
            IDistanceUnitsSettings distanceUnitsSettings,
            IWindSpeedUnitsSettings windSpeedUnitsSettings,
            IPressureUnitsSettings pressureUnitSettings,
            IPrecipitationAmountUnitsSettings precipitationUnitsSettings,
            IElevationUnitsSettings elevationUnitsSettings,
            IWindDirectionUnitsSettings windDirectionUnitsSettings,
            IWidgetLocationInfoHolderProvider widgetLocationInfoHolderProvider,
            IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider,
            IStatusBarNotificationViewSettings statusBarNotificationViewSettings) {
        // The arguments are passed in exactly the order the parameters are declared, so adding a
        // unit setting means changing the parameter list and this call together.
        return new VisualStyleAndUnitSettingsTabPresenterImpl(
                context,
                appThemeSettings,
                temperatureUnitsSettings,
                distanceUnitsSettings,
                windSpeedUnitsSettings,
                pressureUnitSettings,
                precipitationUnitsSettings,
                elevationUnitsSettings,
                windDirectionUnitsSettings,
                widgetLocationInfoHolderProvider,
                widgetsLocationInfoSettingsProvider,
                statusBarNotificationViewSettings);
    }

    /**
     * Builds the push notification settings tab. It combines the weather, precipitation and
     * lightning alerting settings with distance units. Its location comes from the
     * PUSH_NOTIFICATION_LOCATION slot rather than the app slot, so the tab works with the location
     * chosen for notifications.
     */
    @Provides
    IPushNotificationsSettingsTabPresenter providePushNotificationsSettingsTabPresenter(
            Context appContext,
            IWeatherAlertingSettings weatherAlertingSettings,
            IPrecipitationAlertingSettings precipitationAlertingSettings,
            ILightningAlertingSettings lightningAlertingSettings,
            IDistanceUnitsSettings distanceUnitsSettings,
            ILocationManager locationManager,
            @Named("UI_EVENT_BUS") Bus uiBus) {

        // Only the push slot's current-location holder is resolved here; the tab does not receive
        // an info manager, so it is handed no manager through which to change that location.
        return new PushNotificationsSettingsTabPresenterImpl(
                appContext,
                weatherAlertingSettings,
                precipitationAlertingSettings,
                lightningAlertingSettings,
                distanceUnitsSettings,
                locationManager.getCurrentLocationHolder(ILocationManager.PUSH_NOTIFICATION_LOCATION),
                uiBus);
    }

    /**
     * Builds the screen that lists push notification types for weather alerts. The parameters
     * declare weather alerting settings before theme settings, but the constructor call swaps
     * them.
     */
    @Provides
    IPushNotificationTypesScreenPresenter providePushNotificationTypesScreenPresenter(
            Context context,
            IWeatherAlertingSettings weatherAlertingSettings,
            IAppThemeSettings appThemeSettings,
            ILocationManager locationManager,
            @Named("UI_EVENT_BUS") Bus uiBus) {

        // Theme settings go second and weather alerting settings third. After them come the
        // PUSH_NOTIFICATION_LOCATION info manager and then that slot's current-location holder,
        // both resolved from the same slot constant.
        return new PushNotificationTypesPresenterImpl(context,
                appThemeSettings,
                weatherAlertingSettings,
                locationManager.getCurrentLocationInfoManager(ILocationManager.PUSH_NOTIFICATION_LOCATION),
                locationManager.getCurrentLocationHolder(ILocationManager.PUSH_NOTIFICATION_LOCATION),
                uiBus);
    }

    /**
     * Builds the presenter that opens push notification settings. It receives the weather alerting
     * settings and the push slot's current-location holder.
     */
    @Provides
    IPushNotificationSettingsLauncherPresenter providePushNotificationSettingsLauncher(
            Context appContext,
            IWeatherAlertingSettings weatherAlertingSettings,
            ILocationManager locationManager) {
        return new PushNotificationSettingsLauncherPresenterImpl(appContext,
                weatherAlertingSettings,
                locationManager.getCurrentLocationHolder(ILocationManager.PUSH_NOTIFICATION_LOCATION));
    }

    /**
     * Builds the data screen presenter. Like the home screen, it gets both APP_LOCATION objects
     * and the GPS holder, plus the station-details and alert holders and the UI bus, but it gets
     * no map configuration.
     */
    @Provides
    IDataScreenPresenter provideDataScreenPresenter(Context context,
                                                    IAppThemeSettings appThemeSettings,
                                                    ILocationManager locationManager,
                                                    ITabsNavigationStateHolder tabsNavigationStateHolder,
                                                    @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
                                                    IDataHolder<PrecipitationAlertInfo> precipitationAlertInfoDataHolder,
                                                    IDataHolder<LightningAlertInfo> lightningAlertInfoHolder,
                                                    @Named("UI_EVENT_BUS") Bus uiBus) {
        // The APP_LOCATION holder comes before the APP_LOCATION info manager. The GPS holder
        // follows the station-details holder rather than sitting next to the other location
        // objects, which matches the constructor's positional order.
        return new DataScreenPresenterImpl(context,
                appThemeSettings,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                locationManager.getCurrentLocationInfoManager(ILocationManager.APP_LOCATION),
                tabsNavigationStateHolder,
                appWeatherStationDetailsDataHolder,
                locationManager.getGpsLocationHolder(),
                precipitationAlertInfoDataHolder,
                lightningAlertInfoHolder,
                uiBus);
    }

    /**
     * Builds the daily forecast detail presenter. It reads the named station-details holder and
     * formats values with temperature and precipitation-amount unit settings.
     */
    @Provides
    IDailyPresenter provideDailyPresenter(Context context,
                                          @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder,
                                          ITemperatureUnitsSettings temperatureUnitsSetting,
                                          IPrecipitationAmountUnitsSettings precipUnitSettings
    ) {
        return new DailyPresenterImpl(context,
                weatherStationDetailsDataHolder,
                temperatureUnitsSetting,
                precipUnitSettings);
    }

    /**
     * Builds the current conditions tab. It is keyed by Constants.TAB_TYPE_CURRENT, titled by
     * R.string.tab_header_current, and given temperature, wind direction and wind speed unit
     * settings for its summary.
     */
    @Provides
    ICurrentConditionsTabPresenter provideCurrentConditionsTabPresenter(
            Context context,
            AppConfig appConfig,
            @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder,
            ITemperatureUnitsSettings temperatureUnitsSettings,
            IWindDirectionUnitsSettings windDirectionUnitSettings,
            IWindSpeedUnitsSettings windSpeedUnitSettings

    ) {

        // Fetches the current-conditions tab entry, which is null when the configuration does not
        // list it.
        final TabConfig config =
                appConfig.getTabConfigByTabType(Constants.TAB_TYPE_CURRENT);
        // The same fallback applies here: no entry, or an entry saying otherwise, leaves the tab
        // fixed.
        final boolean tabCanBeReordered =
                config != null ? config.supportsReordering() : false;

        // The identity arguments (type, reorder flag, title) come first, followed by the data
        // holder and the three unit settings in declaration order.
        return new CurrentConditionsTabPresenterImpl(
                context,
                Constants.TAB_TYPE_CURRENT,
                tabCanBeReordered,
                R.string.tab_header_current,
                weatherStationDetailsDataHolder,
                temperatureUnitsSettings,
                windDirectionUnitSettings,
                windSpeedUnitSettings);
    }

    /**
     * Builds the settings tab. Like the support tab it needs only context and its configured
     * reorder flag.
     */
    @Provides
    ISettingsTabPresenter provideSettingsTabPresenter(Context context,
                                                      AppConfig appConfig) {

        // Looks up Constants.TAB_TYPE_SETTINGS in AppConfig; the result may be null.
        final TabConfig config =
                appConfig.getTabConfigByTabType(Constants.TAB_TYPE_SETTINGS);
        // A null entry makes the settings tab non-reorderable.
        final boolean tabCanBeReordered =
                config != null ? config.supportsReordering() : false;

        return new SettingsTabPresenterImpl(
                context,
                Constants.TAB_TYPE_SETTINGS,
                tabCanBeReordered,
                R.string.tab_header_settings);
    }

    /**
     * Builds the alerts tab. It is keyed by Constants.TAB_TYPE_ALERT and reads the
     * station-details, precipitation-alert and lightning-alert holders, so it can summarize all
     * three alert sources.
     */
    @Provides
    IAlertsTabPresenter provideAlertsTabPresenter(
            Context context,
            AppConfig appConfig,
            @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder,
            IDataHolder<PrecipitationAlertInfo> precipitationAlertInfoDataHolder,
            IDataHolder<LightningAlertInfo> lightningAlertInfoHolder) {

        // Finds the alerts tab entry, which may be null if the tab is not configured.
        final TabConfig config =
                appConfig.getTabConfigByTabType(Constants.TAB_TYPE_ALERT);
        // When the entry is missing, reordering is disabled for the alerts tab.
        final boolean tabCanBeReordered =
                config != null ? config.supportsReordering() : false;

        return new AlertsTabPresenterImpl(
                context,
                Constants.TAB_TYPE_ALERT,
                tabCanBeReordered,
                R.string.tab_header_alert,
                weatherStationDetailsDataHolder,
                precipitationAlertInfoDataHolder,
                lightningAlertInfoHolder);
    }

    /**
     * Builds the full current-conditions screen from the whole AppConfig and the tile order
     * holder. The screen can then arrange the tiles that the three tile providers below create.
     */
    @Provides
    ICurrentConditionsScreenPresenter provideCurrentConditionsFullScreenPresenter(
            Context context, AppConfig appConfig,
            ICurrentConditionTilesOrderHolder tilesNavigationStateHolder) {
        return new CurrentConditionsScreenPresenterImpl(context, appConfig,
                tilesNavigationStateHolder);
    }

    /**
     * Builds the alerts screen. It gets the app-slot location holder, the three alert-related
     * holders, alerting settings, app settings, the UI bus and distance units for showing how far
     * away alerts are.
     */
    @Provides
    IAlertsScreenPresenter provideAlertScreenPresenter(Context context,
                                                       IAppSettings appSettings,
                                                       IWeatherAlertingSettings weatherAlertingSettings,
                                                       IDistanceUnitsSettings distanceUnitsSettings,
                                                       @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
                                                       IDataHolder<PrecipitationAlertInfo> precipitationAlertInfoDataHolder,
                                                       IDataHolder<LightningAlertInfo> lightningAlertInfoHolder,
                                                       @Named("UI_EVENT_BUS") Bus uiBus,
                                                       ILocationManager locationManager) {
        // The constructor order differs from the parameter order. The bus and the APP_LOCATION
        // holder come right after the station-details holder, and the distance unit settings come
        // last.
        return new AlertsScreenPresenterImpl(context,
                appSettings,
                weatherAlertingSettings,
                appWeatherStationDetailsDataHolder,
                uiBus, locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                precipitationAlertInfoDataHolder,
                lightningAlertInfoHolder,
                distanceUnitsSettings);
    }

    /**
     * Builds the conditions tile for the current-conditions screen. It is keyed by
     * Constants.CURRENT_CONDITIONS_TILE_TYPE_CONDITIONS and titled by R.string.cc_tile_conditions.
     */
    @Provides
    IConditionsTilePresenter provideConditionsTilePresenter(
            Context context,
            AppConfig appConfig,
            @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder,
            ITemperatureUnitsSettings temperatureUnitsSettings,
            IWindDirectionUnitsSettings windDirectionUnitSettings,
            IWindSpeedUnitsSettings windSpeedUnitSettings
    ) {
        // Tiles use a separate lookup, getCurrentConditionsTileConfigByType, instead of the tab
        // lookup. It can also return null.
        final CurrentConditionTileConfig config =
                appConfig.getCurrentConditionsTileConfigByType(Constants.CURRENT_CONDITIONS_TILE_TYPE_CONDITIONS);
        // A missing tile entry makes the tile non-reorderable. For example, a tile entry with
        // supportsReordering() true gives true, and no entry gives false.
        final boolean tileCanBeRordered = config != null ?
                config.supportsReordering() : false;

        // For this tile, the identity values (type, reorder flag, title) come right after the
        // context.
        return new ConditionsTilePresenterImpl(context,
                Constants.CURRENT_CONDITIONS_TILE_TYPE_CONDITIONS,
                tileCanBeRordered,
                R.string.cc_tile_conditions,
                weatherStationDetailsDataHolder,
                temperatureUnitsSettings,
                windDirectionUnitSettings,
                windSpeedUnitSettings);
    }

    /**
     * Builds the details tile. It reads both the station-details holder and an unnamed
     * weather-history holder, and formats values with temperature, wind speed, distance, pressure
     * and precipitation unit settings.
     */
    @Provides
    IDetailsTilePresenter provideDetailsTilePresenter(
            Context context,
            AppConfig appConfig,
            @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder,
            IDataHolder<WeatherHistory> weatherHistoryDataHolder,
            ITemperatureUnitsSettings temperatureUnitsSettings,
            IWindSpeedUnitsSettings windSpeedUnitsSettings,
            IDistanceUnitsSettings distanceUnitsSettings,
            IPressureUnitsSettings pressureUnitSettings,
            IPrecipitationAmountUnitsSettings precipitationUnitsSettings
    ) {
        // Looks up the details tile entry; as with the other tiles, null is handled by the next
        // step.
        final CurrentConditionTileConfig config =
                appConfig.getCurrentConditionsTileConfigByType(Constants.CURRENT_CONDITIONS_TILE_TYPE_DETAILS);
        final boolean tileCanBeRordered = config != null ?
                config.supportsReordering() : false;
        // Unlike the other tile and tab providers, this constructor takes the history holder first
        // and the identity values last: tile type, reorder flag, then R.string.cc_tile_details.
        // The history holder also precedes the station-details holder.
        return new DetailsTilePresenterImpl(context,
                weatherHistoryDataHolder,
                weatherStationDetailsDataHolder,
                temperatureUnitsSettings,
                windSpeedUnitsSettings,
                distanceUnitsSettings,
                pressureUnitSettings,
                precipitationUnitsSettings,
                Constants.CURRENT_CONDITIONS_TILE_TYPE_DETAILS,
                tileCanBeRordered,
                R.string.cc_tile_details);
    }

    /**
     * Builds the history tile. It combines the app station-details holder with the daily almanac
     * holder and formats temperatures with the temperature unit settings.
     */
    @Provides
    IHistoryTilePresenter provideHistoryTilePresenter(
            Context context,
            AppConfig appConfig,
            @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
            IDataHolder<DailyAlmanacData> appDailyAlmanacDataHolder,
            ITemperatureUnitsSettings temperatureUnitsSettings
    ) {
        // Fetches the history tile's configuration entry by
        // Constants.CURRENT_CONDITIONS_TILE_TYPE_HISTORY.
        final CurrentConditionTileConfig config =
                appConfig.getCurrentConditionsTileConfigByType(Constants.CURRENT_CONDITIONS_TILE_TYPE_HISTORY);

        // No entry gives false, so an unlisted history tile keeps its position.
        final boolean tileCanBeRordered = config != null ?
                config.supportsReordering() : false;

        // The identity values come first here as well, followed by the station-details holder and
        // then the almanac holder.
        return new HistoryTilePresenterImpl(context,
                Constants.CURRENT_CONDITIONS_TILE_TYPE_HISTORY,
                tileCanBeRordered,
                R.string.cc_tile_history,
                appWeatherStationDetailsDataHolder,
                appDailyAlmanacDataHolder,
                temperatureUnitsSettings);
    }

    @Provides
    @Named("APP_LOCATION_NAME")
    ILocationScreenPresenter provideAppLocationScreenPresenter(Context context,
                                                               IAppThemeSettings appThemeSettings,
                                                               ILocationManager locationManager,
                                                               @Named("UI_EVENT_BUS") Bus bus) {
        return new LocationScreenPresenterImpl(context, appThemeSettings,
                locationManager.getCurrentLocationInfoManager(ILocationManager.APP_LOCATION),
                bus);
    }

    /**
     * The push-notification variant of the location screen. It is bound under
     * PUSH_NOTIFICATION_LOCATION_NAME and given the PUSH_NOTIFICATION_LOCATION info manager. No
     * bus is passed to it.
     */
    @Provides
    @Named("PUSH_NOTIFICATION_LOCATION_NAME")
    ILocationScreenPresenter provideNotificationLocationScreenPresenter(Context context,
                                                                        IAppThemeSettings appThemeSettings,
                                                                        ILocationManager locationManager) {
        return new NotificationLocationScreenPresenterImpl(context, appThemeSettings,
                locationManager.getCurrentLocationInfoManager(ILocationManager.PUSH_NOTIFICATION_LOCATION));
    }

    /**
     * The widget variant of the location screen. Instead of a manager resolved here, it receives
     * the whole widget location info manager provider, so the presenter picks the manager itself.
     */
    @Provides
    @Named("WIDGET_LOCATION_NAME")
    ILocationScreenPresenter provideWidgetLocationScreenPresenter(Context context,
                                                                  IAppThemeSettings appThemeSettings,
                                                                  IWidgetLocationInfoManagerProvider locationManagerProvider) {
        return new WidgetLocationScreenPresenterImpl(context,
                appThemeSettings,
                locationManagerProvider);
    }

    /**
     * Builds the editable saved-locations list. It takes the recent-locations holder, the location
     * infos editor used to change that list, temperature units and the station-details holder. The
     * app-slot current-location holder is passed last.
     */
    @Provides
    IEditableSavedLocationsPresenter provideSavedLocationsPresenter(Context context,
                                                                    ITemperatureUnitsSettings temperatureUnitsSettings,
                                                                    ILocationManager locationManager,
                                                                    @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder) {
        return new EditableSavedLocationsPresenterImpl(context,
                locationManager.getRecentLocationsHolder(),
                temperatureUnitsSettings,
                locationManager.getLocationInfosEditor(),
                weatherStationDetailsDataHolder,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION));
    }

    /**
     * Binds a read-only saved-locations presenter under the push-notification name. It needs only
     * the recent-locations holder, so push users pick from the same recent list without an editor.
     */
    @Provides
    @Named("PUSH_NOTIFICATION_LOCATION_NAME")
    ISavedLocationsScreenPresenter provideNofificationSavedLocationsPresenter(
            Context context,
            ILocationManager locationManager) {
        return new DefaultSavedLocationsScreenPresenterImpl(context,
                locationManager.getRecentLocationsHolder());
    }

    /**
     * Builds the ad presenter. It receives the recent-locations holder, the APP_LOCATION
     * current-location holder and the station-details holder, in that order.
     */
    @Provides
    IAdsPresenter providesAdsPresenter(Context context,
                                       ILocationManager locationManager,
                                       @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder
    ) {
        return new AdPresenterImpl(context,
                locationManager.getRecentLocationsHolder(),
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                weatherStationDetailsDataHolder);
    }

    /**
     * Builds the refine-location presenter. It gets the recent-locations holder together with the
     * refine tutorial settings, the whole AppConfig and the UI bus.
     */
    @Provides
    IRefineLocationPresenter provideRefineLocationPresenter(Context context,
                                                            IAppThemeSettings appThemeSettings,
                                                            IRefineTutorialSettings refineTutorialSettings,
                                                            ILocationManager locationManager,
                                                            AppConfig appConfig,
                                                            @Named("UI_EVENT_BUS") Bus bus) {
        return new RefineLocationPresenterImpl(context, appThemeSettings,
                refineTutorialSettings,
                locationManager.getRecentLocationsHolder(),
                appConfig,
                bus);
    }

    /**
     * Builds the map options tab from map settings and the UI bus.
     */
    @Provides
    IMapOptionsTabPresenter provideMapOptionsTabPresenter(
            Context appContext,
            IMapSettings mapSettings,
            @Named("UI_EVENT_BUS") Bus uiBus) {
        return new MapOptionsTabPresenter(appContext, mapSettings, uiBus);
    }

    /**
     * Builds the map settings screen, which needs only theme settings and the UI bus besides
     * context.
     */
    @Provides
    IMapSettingsPresenter provideMapSettingsScreenPresenter(Context context,
                                                            IAppThemeSettings appThemeSettings,
                                                            @Named("UI_EVENT_BUS") Bus uiBus) {
        return new MapSettingsPresenterImpl(context, appThemeSettings, uiBus);
    }

    /**
     * Builds the app settings screen presenter, also from theme settings and the UI bus.
     */
    @Provides
    IAppSettingsPresenter provideAppSettingsPresenterImpl(Context context,
                                                          IAppThemeSettings appThemeSettings,
                                                          @Named("UI_EVENT_BUS") Bus uiBus) {
        return new AppSettingsPresenterImpl(context, appThemeSettings, uiBus);
    }

    /**
     * Builds the quick-picks presenter. It combines the quick-pick order with the raster layer and
     * geo overlay configurations, their user settings, the app-slot location holder and the bus.
     */
    @Provides
    IQuickPicksPresenter provideQuickPicksPresenter(
            Context context,
            IQuickPicksOrderHolder quickPicksOrderHolder,
            RasterLayersConfig rasterLayersConfig,
            GeoOverlaysConfig geoOverlaysConfig,
            IMapLayerSettings mapLayerSettings,
            IGeoOverlaySettings geoOverlaySettings,
            ILocationManager locationManager,
            @Named("UI_EVENT_BUS") Bus bus) {
        // This constructor takes the order holder first and the context second, unlike most
        // providers here, which start with the context.
        return new QuickPicksPresenterImpl(quickPicksOrderHolder,
                context,
                rasterLayersConfig,
                geoOverlaysConfig,
                mapLayerSettings,
                geoOverlaySettings,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                bus);
    }

    /**
     * Builds the map legends presenter. It receives the raster layer and geo overlay settings
     * together with their configurations, so it can match what is turned on against what is
     * defined.
     */
    @Provides
    ILegendsPresenter provideLegendsPresenter(Context context,
                                              IMapLayerSettings mapLayersSettings,
                                              IGeoOverlaySettings geoOverlaySettings,
                                              RasterLayersConfig rasterLayersConfig,
                                              GeoOverlaysConfig geoOverlaysConfig) {
        return new LegendsPresenterImpl(
                context,
                mapLayersSettings,
                geoOverlaySettings,
                rasterLayersConfig,
                geoOverlaysConfig);
    }

    /**
     * Builds the bottom toolbar on the home map. It receives map layer settings, the raster layer
     * configuration, the layer and overlay definitions and the UI bus.
     */
    @Provides
    IBottomToolbarPresenter provideBottomToolbarPresenter(
            Context context,
            AppConfig appConfig,
            IMapLayerSettings mapLayerSettings,
            RasterLayersConfig rasterLayersConfig,
            MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
            @Named("UI_EVENT_BUS") Bus bus) {
        // Only the radar definition ids are taken from AppConfig and passed on; the toolbar never
        // receives the whole configuration.
        return new BottomToolbarPresenterImpl(
                context,
                mapLayerSettings,
                rasterLayersConfig,
                appConfig.getRadarDefinitionIds(),
                mapLayersAndOverlaysDefinitionsConfig,
                bus
        );
    }

    /**
     * Builds the map overlays screen from the quick-pick order, the layer and overlay
     * configurations and settings, the radar ids, the app-slot location holder and the bus.
     */
    @Provides
    IMapOverlaysScreenPresenter provideMapLayersPresenter(
            Context context,
            IQuickPicksOrderHolder quickPicksOrderHolder,
            RasterLayersConfig rasterLayersConfig,
            GeoOverlaysConfig geoOverlaysConfig,
            AppConfig appConfig,
            IMapLayerSettings mapLayerSettings,
            IGeoOverlaySettings geoOverlaySettings,
            ILocationManager locationManager,
            @Named("UI_EVENT_BUS") Bus bus
    ) {

        // A new list is created on every call. Each presenter therefore gets its own feature list,
        // and features added by getFeatures for one presenter never pile up in another's. If the
        // configuration adds nothing, the presenter receives an empty list rather than null.
        List<FeatureConfig> outFeatures = new ArrayList<FeatureConfig>();
        // AppConfig fills the passed list as an out-parameter instead of returning one, so this
        // call must come before the list is handed to the constructor.
        appConfig.getFeatures(outFeatures);

        // The filled feature list sits between the geo overlay configuration and the radar
        // definition ids in the constructor's order.
        return new MapOverlaysScreenPresenterImpl(context,
                quickPicksOrderHolder,
                rasterLayersConfig,
                geoOverlaysConfig,
                outFeatures,
                appConfig.getRadarDefinitionIds(),
                mapLayerSettings,
                geoOverlaySettings,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                bus);
    }

    /**
     * Builds the main map presenter. It gets distance and temperature units, map, layer and
     * overlay settings, the whole AppConfig, the layer and overlay configurations and definitions,
     * the UI bus, and finally the APP_LOCATION current-location holder.
     */
    @Provides
    IMapPresenter provideMapPresenter(Context context,
                                      @Named("UI_EVENT_BUS") Bus uiBus,
                                      IDistanceUnitsSettings distanceUnitsSettings,
                                      ITemperatureUnitsSettings temperatureUnitsSettings,
                                      IMapSettings mapSettings,
                                      IMapLayerSettings mapLayerSettings,
                                      IGeoOverlaySettings geoOverlaySettings,
                                      AppConfig appConfig,
                                      RasterLayersConfig rasterLayersConfig,
                                      GeoOverlaysConfig geoOverlaysConfig,
                                      MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
                                      ILocationManager locationManager) {
        return new MapPresenterImpl(context,
                uiBus,
                distanceUnitsSettings,
                temperatureUnitsSettings,
                mapSettings,
                mapLayerSettings,
                geoOverlaySettings,
                appConfig,
                rasterLayersConfig,
                geoOverlaysConfig,
                mapLayersAndOverlaysDefinitionsConfig,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION));
    }

    /**
     * Builds the temperature legend, which needs only the temperature unit settings to label its
     * scale.
     */
    @Provides
    ITemperatureLegendPresenter provideTemperatureLegendPresenter(
            Context context, ITemperatureUnitsSettings tempUnitsSettingsImpl) {
        return new TemperatureLegendPresenterImpl(context, tempUnitsSettingsImpl);
    }

    /**
     * Builds the water temperature legend. It reads the same temperature unit settings as the air
     * temperature legend.
     */
    @Provides
    IWaterTemperatureLegendPresenter provideWaterTemperatureLegendPresenter(
            Context context, ITemperatureUnitsSettings tempUnitsSettingsImpl) {
        return new WaterTemperatureLegendPresenterImpl(context, tempUnitsSettingsImpl);
    }

    /**
     * Builds the wind speed legend, labelled with the wind speed unit settings.
     */
    @Provides
    IWindSpeedLegendPresenter provideWindSpeedLegendPresenter(
            Context context, IWindSpeedUnitsSettings windSpeedUnitsSettings) {
        return new WindSpeedLegendPresenterImpl(context, windSpeedUnitsSettings);
    }

    /**
     * Builds the snow cover legend. It uses the precipitation-amount unit settings for its depths.
     */
    @Provides
    ISnowCoverLegendPresenter provideSnowCoverLegendPresenter(
            Context context,
            IPrecipitationAmountUnitsSettings precipitationAmountUnitsSettings) {
        return new SnowCoverLegendPresenterImpl(context, precipitationAmountUnitsSettings);
    }

    /**
     * Builds the ad targeting location presenter. It receives three location sources: the
     * recent-locations holder, the APP_LOCATION current-location holder and the GPS holder, in
     * that order. The station-details holder is passed last.
     */
    @Provides
    IAdTargetLocationPresenter provideAdTargetLocationServicePresenter(
            Context context,
            ILocationManager locationManager,
            @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder) {
        return new AdTargetingLocationPresenter(
                context,
                locationManager.getRecentLocationsHolder(),
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                locationManager.getGpsLocationHolder(),
                weatherStationDetailsDataHolder);
    }

    /**
     * Builds the hourly forecast screen from temperature and wind speed unit settings and the
     * named station-details holder.
     */
    @Provides
    IHourlyScreenPresenter provideHourlyScreenPresenter(
            Context appContext,
            ITemperatureUnitsSettings tempUnitsSettingsImpl,
            IWindSpeedUnitsSettings windSpeedUnitSettings,
            @Named("WEATHER_STATION_DETAILS_DATA_HOLDER") ILoadableDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder) {
        return new HourlyScreenPresenterImpl(appContext, tempUnitsSettingsImpl,
                windSpeedUnitSettings,
                weatherStationDetailsDataHolder);
    }

    /**
     * Builds the remove-ads screen from theme settings and the UI bus.
     */
    @Provides
    IRemoveAdsPresenter provideRemoveAdsScreenPresenter(
            Context appContext,
            IAppThemeSettings appThemeSettings,
            @Named("UI_EVENT_BUS") Bus uiBus) {
        return new RemoveAdsPresenterImpl(appContext, appThemeSettings, uiBus);
    }

    /**
     * Builds the membership screen presenter, passing theme settings and the UI bus to
     * MembsershipPresenterImpl.
     */
    @Provides
    IMembershipScreenPresenter provideMembershipScreenPresenter(
            Context appContext,
            IAppThemeSettings appThemeSettings,
            @Named("UI_EVENT_BUS") Bus uiBus) {
        return new MembsershipPresenterImpl(appContext, appThemeSettings, uiBus);
    }

    /**
     * Builds the membership sign-in presenter, which needs only context and the UI bus.
     */
    @Provides
    IMembershipSignInPresenter provideMembershipSignInPresenter(
            Context appContext,
            @Named("UI_EVENT_BUS") Bus uiBus) {
        return new MembershipSignInPresenterImpl(appContext, uiBus);
    }

    /**
     * Builds the membership get-started presenter from context and the UI bus.
     */
    @Provides
    IMembershipGetStartedPresenter provideMembershipGetStartedPresenter(
            Context appContext,
            @Named("UI_EVENT_BUS") Bus uiBus) {
        return new MembershipGetStartedPresenterImpl(appContext, uiBus);
    }

    /**
     * Builds the delete-account presenter from context and the UI bus.
     */
    @Provides
    IDeleteAccountPresenter provideDeleteAccountPresenter(
            Context appContext,
            @Named("UI_EVENT_BUS") Bus uiBus) {
        return new DeleteAccountPresenterImpl(appContext, uiBus);
    }

    /**
     * Builds the membership info presenter with theme settings and the UI bus.
     */
    @Provides
    IMembershipInfoPresenter provideMembershipInfoPresenter(
             Context appContext, IAppThemeSettings appThemeSettings,
             @Named("UI_EVENT_BUS") Bus uiBus) {
        return new MembershipInfoPresenterImpl(appContext, appThemeSettings, uiBus);
    }

    /**
     * Builds the station info screen. Its data comes from the holder named
     * STATION_INFO_DATA_HOLDER, which is a different binding, and a plain IDataHolder, unlike the
     * WEATHER_STATION_DETAILS_DATA_HOLDER loadable holder used by the tabs. Its values are
     * formatted with elevation units.
     */
    @Provides
    IStationInfoScreenPresenter provideStationInfoScreenPresenter(
            Context context,
            @Named("UI_EVENT_BUS") Bus uiBus,
            @Named("STATION_INFO_DATA_HOLDER") IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
            IElevationUnitsSettings elevationUnitsSettings,
            IAppThemeSettings appThemeSettings
    ) {
        // The constructor receives context, that station holder, the elevation unit settings and
        // the theme settings.
        return new StationInfoScreenPresenterImpl(
                context,
                appWeatherStationDetailsDataHolder,
                elevationUnitsSettings,
                appThemeSettings);
    }

    /**
     * Builds the earthquake callout presenter shown for map items, from context and the UI bus.
     */
    @Provides
    ICalloutEarthquakeItemPresenter provideEarthquakeItemPresenter(
            Context appContext,
            @Named("UI_EVENT_BUS") Bus uiBus) {
        return new CalloutEarthquakeItemPresenterImpl(appContext, uiBus);
    }

    /**
     * Builds the weather station callout. It receives seven unit settings (temperature, wind
     * speed, wind direction, elevation, distance, pressure and precipitation amount) so every
     * value in the callout can be shown in the user's chosen units.
     */
    @Provides
    ICalloutWeatherStationItemPresenter provideWeatherStationItemPresenter(
            Context appContext,
            @Named("UI_EVENT_BUS") Bus uiBus,
            ITemperatureUnitsSettings temperatureUnitsSettings,
            IWindSpeedUnitsSettings windSpeedUnitsSettings,
            IWindDirectionUnitsSettings windDirectionUnitsSettings,
            IElevationUnitsSettings elevationUnitsSettings,
            IDistanceUnitsSettings distanceUnitsSettings,
            IPressureUnitsSettings pressureUnitsSettings,
            IPrecipitationAmountUnitsSettings precipitationAmountUnitsSettings) {
        return new CalloutWeatherStationItemPresenterImpl(appContext,
                uiBus,
                temperatureUnitsSettings,
                windSpeedUnitsSettings,
                windDirectionUnitsSettings,
                elevationUnitsSettings,
                distanceUnitsSettings,
                pressureUnitsSettings,
                precipitationAmountUnitsSettings);
    }

    /**
     * Builds the widget configuration presenter. It gets the recent-locations holder and the three
     * widget providers (location info manager, location info holder and location info settings),
     * plus the externals settings provider.
     */
    @Provides
    IWidgetConfigurationPresenter provideWidgetsconfigurationPresenter(
            Context appContext,
            IAppThemeSettings appThemeSettings,
            ILocationManager locationManager,
            IWidgetLocationInfoHolderProvider widgetLocationInfoHolderProvider,
            IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider,
            IWidgetLocationInfoManagerProvider widgetLocationInfoManagerProvider,
            IExternalsSettingsProvider externalsSettingsProvider) {
        return new WidgetConfigurationPresenterImpl(appContext,
                appThemeSettings,
                locationManager.getRecentLocationsHolder(),
                widgetLocationInfoManagerProvider,
                widgetLocationInfoHolderProvider,
                widgetsLocationInfoSettingsProvider,
                externalsSettingsProvider);
    }

    /**
     * Builds the status bar configuration presenter. It takes the same collaborators in the same
     * order as the widget configuration presenter above, so both screens read and change location
     * through the same providers.
     */
    @Provides
    IStatusBarConfigurationPresenter provideStatusBarConfigurationPresenter(
            Context appContext,
            IAppThemeSettings appThemeSettings,
            ILocationManager locationManager,
            IWidgetLocationInfoHolderProvider widgetLocationInfoHolderProvider,
            IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider,
            IWidgetLocationInfoManagerProvider widgetLocationInfoManagerProvider,
            IExternalsSettingsProvider externalsSettingsProvider) {
        return new StatusBarConfigurationPresenterImpl(
                appContext,
                appThemeSettings,
                locationManager.getRecentLocationsHolder(),
                widgetLocationInfoManagerProvider,
                widgetLocationInfoHolderProvider,
                widgetsLocationInfoSettingsProvider,
                externalsSettingsProvider);
    }

    /**
     * Builds the callout items presenter. Context is its only dependency.
     */
    @Provides
    ICalloutItemsPresenter provideCalloutItemsPresenter(Context context) {
        return new CalloutItemsPresenterImpl(context);
    }

    /**
     * Builds the weather alert callout. It gets the watch and warning polygon styles
     * configuration, so the callout can match the styling of the alert on the map.
     */
    @Provides
    ICalloutWeatherAlertItemPresenter provideCalloutWatchWarningItemPresenter(
            Context appContext,
            @Named("UI_EVENT_BUS") Bus uiBus,
            WatchAndWarningPolygonStylesConfig watchAndWarningPolygonStylesConfig) {
        return new CalloutWeatherAlertItemPresenterImpl(
                appContext,
                uiBus,
                watchAndWarningPolygonStylesConfig);
    }

    /**
     * Builds the detail view for a weather alert callout, which needs only theme settings.
     */
    @Provides
    ICalloutWeatherAlertItemDetailsPresenter provideCalloutWatchWarningItemDetailsPresenter(
            Context appContext,
            IAppThemeSettings appThemeSettings) {
        return new CalloutWeatherAlertItemDetailsPresenterImpl(appContext, appThemeSettings);
    }

    /**
     * Builds the storm track callout. It formats values with wind speed, elevation and
     * precipitation-amount unit settings.
     */
    @Provides
    ICalloutStormTrackItemPresenter provideCalloutStormTrackItemPresenter(
            Context context,
            @Named("UI_EVENT_BUS") Bus uiBus,
            IWindSpeedUnitsSettings windSpeedUnitsSettings,
            IElevationUnitsSettings elevationUnitsSettings,
            IPrecipitationAmountUnitsSettings precipitationAmountUnitsSettings) {
        return new CalloutStormTrackItemPresenterImpl(context,
                uiBus,
                windSpeedUnitsSettings,
                elevationUnitsSettings,
                precipitationAmountUnitsSettings);
    }

    /**
     * Builds the hurricane callout. It gets wind speed, wind direction and distance units, plus
     * the APP_LOCATION current-location holder as its last argument.
     */
    @Provides
    ICalloutHurricaneItemPresenter provideCalloutHurricaneItemPresenter(
            Context context,
            @Named("UI_EVENT_BUS") Bus uiBus,
            IWindSpeedUnitsSettings windSpeedUnitsSettings,
            IWindDirectionUnitsSettings windDirectionUnitsSettings,
            IDistanceUnitsSettings distanceUnitsSettings,
            ILocationManager locationManager) {
        return new CalloutHurricaneItemPresenterImpl(context,
                uiBus,
                windSpeedUnitsSettings,
                windDirectionUnitsSettings,
                distanceUnitsSettings,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION));
    }

    /**
     * Builds the about-us presenter from theme settings and the UI bus.
     */
    @Provides
    IAboutUsPresenter provideAboutUsPresenter(Context appContext,
                                              IAppThemeSettings appThemeSettings,
                                              @Named("UI_EVENT_BUS") Bus uiBus) {
        return new AboutUsPresenterImpl(appContext, appThemeSettings, uiBus);
    }

    /**
     * Builds the alert map presenter. It combines the precipitation and lightning alerting
     * settings with the whole AppConfig, the layer and overlay configurations and definitions, map
     * layer and map settings, and distance units. The APP_LOCATION current-location holder is
     * resolved and passed last.
     */
    @Provides
    IAlertMapPresenter providePrecipitationAlertMapPresenter(
            Context context,
            AppConfig appConfig,
            RasterLayersConfig rasterLayersConfig,
            GeoOverlaysConfig geoOverlaysConfig,
            MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
            IPrecipitationAlertingSettings precipAlertingSettings,
            ILightningAlertingSettings lightningAlertingSettings,
            IMapLayerSettings mapLayerSettings,
            IDistanceUnitsSettings distanceUnitsSettings,
            IMapSettings mapSettings,
            ILocationManager locationManager) {
        // The arguments follow the parameter order exactly. The only difference is that the
        // location manager is replaced by the holder it returns for the app slot.
        return new AlertMapPresenterImpl(context,
                appConfig,
                rasterLayersConfig,
                geoOverlaysConfig,
                mapLayersAndOverlaysDefinitionsConfig,
                precipAlertingSettings,
                lightningAlertingSettings,
                mapLayerSettings,
                distanceUnitsSettings,
                mapSettings,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION));
    }
}
