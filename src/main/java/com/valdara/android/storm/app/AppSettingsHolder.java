/*
 * Builds one settings object per concern and hands the same instances out for as long as the
 * holder lives. Each object is given the StormApp as its context plus its own preferences file
 * name, so each group of values is stored apart from the others. The map-related objects are
 * chained: the geo overlay settings go into the map layer settings, and both go into the map
 * settings along with the raster layer and geo overlay configs read from the app. Callers reach
 * everything through the package-private getters, which only return the stored fields.
 */
package com.valdara.android.storm.app;

/**
 * Application specific settings holder.
 */

class AppSettingsHolder {

    /**
     * Each name below is passed to exactly one settings object; keeping the names distinct keeps
     * two objects from sharing a store, and keeping them unchanged keeps previously saved values
     * under the same name.
     */
    private static final String DEFAULT_APP_SETTINGS = "prefs_app_settings";

    private static final String DEFAULT_APP_FORECAST_SOURCE_SETTINGS_PREF_FILE_NAME =
            "prefs_app_forecast_source";

    private static final String DEFAULT_APP_PRESSURE_UNITS_SETTINGS_PREF_FILE_NAME =
            "prefs_app_pressure_units";

    private static final String DEFAULT_APP_PRECIPITATION_AMOUNT_UNITS_SETTINGS_PREF_FILE_NAME =
            "prefs_app_precipitation_amount_units";

    private static final String DEFAULT_APP_WIND_SPEED_UNITS_SETTINGS_PREF_FILE_NAME =
            "prefs_app_wind_speed_units";

    private static final String DEFAULT_APP_DISTANCE_UNITS_SETTINGS_PREF_FILE_NAME =
            "prefs_app_distance_units";

    private static final String DEFAULT_APP_TEMPERATURE_UNITS_SETTINGS_PREF_FILE_NAME =
            "prefs_app_temperature_units";

    private static final String DEFAULT_APP_ELEVATION_UNITS_SETTINGS_PREF_FILE_NAME =
            "prefs_app_elevation_units";

    private static final String DEFAULT_APP_WIND_DIRECTION_UNITS_SETTINGS_PREF_FILE_NAME =
            "prefs_app_wind_direction_units";

    private static final String DEFAULT_APP_WEATHER_ALERTING_SETTINGS_PREF_FILE_NAME =
                    "prefs_app_weather_alerting_settings";

    private static final String DEFAULT_APP_PRECIP_ALERTING_SETTINGS_PREF_FILE_NAME =
            "prefs_app_precip_alerting_settings";

    private static final String DEFAULT_APP_LIGHTNING_ALERTING_SETTINGS_PREF_FILE_NAME =
            "prefs_app_lightning_alerting_settings";

    private static final String DEFAULT_MAP_LAYER_SETTINGS_PREF_FILE_NAME =
            "prefs_app_map_layer_settings";

    private static final String DEFAULT_GEO_OVERLAY_SETTINGS_PREF_FILE_NAME =
            "prefs_app_geo_overlay_settings";

    private static final String DEFAULT_MAP_SETTINGS_PREF_FILE_NAME = "prefs_app_map_settings";

    private static final String DEFAULT_REFINE_TUTORIAL_PREF_FILE_NAME =
            "prefs_app_refine_tutorial_settings";

    private static final String DEFAULT_NETWORK_STATE_SETTINGS_PREF_FILE_NAME =
            "prefs_network_state_settings";

    /**
     * All fields are final and set once in the constructor, so once construction has finished
     * every getter returns a non-null object and repeated calls return the same instance.
     */
    private final IAppSettings appSettings;

    private final IForecastSourceSettings appForecastSourceSettings;

    private final IAppThemeSettings appThemeSettings;

    private final IPressureUnitsSettings appPressureUnitsSettings;

    private final IPrecipitationAmountUnitsSettings appPrecipitationAmountUnitsSettings;

    private final IWindSpeedUnitsSettings appWindSpeedUnitsSettings;

    private final IWeatherAlertingSettings appWeatherAlertingSettings;

    private final IPrecipitationAlertingSettings appPrecipAlertingSettings;

    private final ILightningAlertingSettings appLightningAlertingSettings;

    private final IDistanceUnitsSettings appDistanceUnitsSettings;

    private final ITemperatureUnitsSettings appTemperatureUnitsSettings;

    private final IElevationUnitsSettings appElevationUnitsSettings;

    private final IWindDirectionUnitsSettings appWindDirectionUnitsSettings;

    private final IMapLayerSettings mapLayerSettings;

    private final IGeoOverlaySettings geoOverlaySettings;

    private final IMapSettings mapSettings;

    private final IRefineTutorialSettings refineTutorialSettings;

    private final INetworkStateSettings networkStateSettings;

    /**
     * Order matters only for the map group: geoOverlaySettings must be assigned before
     * mapLayerSettings, and both before mapSettings, because those constructors take the earlier
     * objects as arguments. Since the fields are final, reading one before its assignment would
     * not compile. The other objects do not depend on each other and may be built in any order.
     */
    AppSettingsHolder(StormApp app) {
        appSettings = new AppSettingsImpl(app, DEFAULT_APP_SETTINGS);

        appForecastSourceSettings =
                new ForecastSourceSettingsImpl(app, DEFAULT_APP_FORECAST_SOURCE_SETTINGS_PREF_FILE_NAME);

        // The theme store is the one whose file name is written inline rather than taken from a
        // constant above; changing this literal points the theme settings at a different file.
        appThemeSettings = new ThemeSettingsImpl(app, "pref_theme_settings_pref");

        appWeatherAlertingSettings =
                new WeatherAlertingSettingsImpl(app, DEFAULT_APP_WEATHER_ALERTING_SETTINGS_PREF_FILE_NAME);

        appPrecipAlertingSettings =
                new PrecipitationAlertingSettingsImpl(app, DEFAULT_APP_PRECIP_ALERTING_SETTINGS_PREF_FILE_NAME);

        appLightningAlertingSettings = new LightningAlertingSettingsImpl(app, DEFAULT_APP_LIGHTNING_ALERTING_SETTINGS_PREF_FILE_NAME);

        appPressureUnitsSettings = new PressureUnitsSettingsImpl(app, DEFAULT_APP_PRESSURE_UNITS_SETTINGS_PREF_FILE_NAME);

        appPrecipitationAmountUnitsSettings =
                new PrecipitationAmountUnitsSettingsImpl(app, DEFAULT_APP_PRECIPITATION_AMOUNT_UNITS_SETTINGS_PREF_FILE_NAME);

        appWindSpeedUnitsSettings = new WindSpeedUnitsSettingsImpl(app, DEFAULT_APP_WIND_SPEED_UNITS_SETTINGS_PREF_FILE_NAME);

        appDistanceUnitsSettings = new DistanceUnitsSettingsImpl(app, DEFAULT_APP_DISTANCE_UNITS_SETTINGS_PREF_FILE_NAME);

        appTemperatureUnitsSettings = new TemperatureUnitsSettingsImpl(app, DEFAULT_APP_TEMPERATURE_UNITS_SETTINGS_PREF_FILE_NAME);

        appElevationUnitsSettings = new ElevationUnitsSettingsImpl(app, DEFAULT_APP_ELEVATION_UNITS_SETTINGS_PREF_FILE_NAME);

        appWindDirectionUnitsSettings = new WindDirectionUnitsSettingsImpl(app, DEFAULT_APP_WIND_DIRECTION_UNITS_SETTINGS_PREF_FILE_NAME);

        // The geo overlay config is read from the app here and again for mapSettings below;
        // whether both calls give the same object depends on StormApp.
        geoOverlaySettings = new GeoOverlaySettingsImpl(app, DEFAULT_GEO_OVERLAY_SETTINGS_PREF_FILE_NAME,
                app.getGeoOverlaysConfig());

        // The map layer settings receive the geo overlay settings object itself, so both refer to
        // the same instance and to whatever state it keeps.
        mapLayerSettings = new MapLayerSettingsImpl(app, DEFAULT_MAP_LAYER_SETTINGS_PREF_FILE_NAME,
                app.getRasterLayersConfig(), geoOverlaySettings);

        // Gets both configs from the app plus the two objects built just above, so it needs
        // mapLayerSettings and geoOverlaySettings already assigned.
        mapSettings = new MapSettingsImpl(app, DEFAULT_MAP_SETTINGS_PREF_FILE_NAME,
                app.getRasterLayersConfig(), app.getGeoOverlaysConfig(),
                mapLayerSettings, geoOverlaySettings);

        refineTutorialSettings = new RefineTutorialSettingsImpl(app, DEFAULT_REFINE_TUTORIAL_PREF_FILE_NAME);

        networkStateSettings = new NetworkStateSettingsImpl(app, DEFAULT_NETWORK_STATE_SETTINGS_PREF_FILE_NAME);
    }

    /** @return application specific settings */
    IAppSettings getAppSettings() {
        return appSettings;
    }

    /** @return forecast source settings */
    IForecastSourceSettings getAppForecastSourceSettings() {
        return appForecastSourceSettings;
    }

    /** @return Theme settings */
    IAppThemeSettings getAppThemeSettings() { return appThemeSettings; }

    /** @return pressure units settings */
    IPressureUnitsSettings getAppPressureUnitsSettings() {
        return appPressureUnitsSettings;
    }

    /** @return precipitation amount units settings */
    IPrecipitationAmountUnitsSettings getAppPrecipitationAmountUnitsSettings() {
        return appPrecipitationAmountUnitsSettings;
    }

    /** @return wind speed units settings */
    IWindSpeedUnitsSettings getAppWindSpeedUnitsSettings() {
        return appWindSpeedUnitsSettings;
    }

    /** @return weather alerting settings */
    IWeatherAlertingSettings getAppWeatherAlertingSettings() {
        return appWeatherAlertingSettings;
    }

    /** @return precipitation alerting settings */
    IPrecipitationAlertingSettings getAppPrecipAlertingSettings() {
        return appPrecipAlertingSettings;
    }

    /** @return lightning alerting settings */
    ILightningAlertingSettings getAppLightningAlertingSettings() {
        return appLightningAlertingSettings;
    }

    /** @return distance units settings */
    IDistanceUnitsSettings getAppDistanceUnitsSettings() {
        return appDistanceUnitsSettings;
    }

    /** @return temperature units settings */
    ITemperatureUnitsSettings getAppTemperatureUnitsSettings() {
        return appTemperatureUnitsSettings;
    }

    /** @return elevation units settings */
    IElevationUnitsSettings getAppElevationUnitsSettings() {
        return appElevationUnitsSettings;
    }

    /** @return wind direction settings */
    IWindDirectionUnitsSettings getAppWindDirectionUnitsSettings() {
        return appWindDirectionUnitsSettings;
    }

    /** @return raster layer settings */
    IMapLayerSettings getRasterLayerSettings() {
        return mapLayerSettings;
    }

    /** @return geo overlay settings */
    IGeoOverlaySettings getGeoOverlaySettings() {
        return geoOverlaySettings;
    }

    /** @return map settings */
    IMapSettings getMapSettings() {
        return mapSettings;
    }

    /** @return refine tutorial settings */
    IRefineTutorialSettings getRefineTutorialSettings() {
        return refineTutorialSettings;
    }

    /** @return network state settings */
    INetworkStateSettings getNetworkStateSettings() {
        return networkStateSettings;
    }
}
