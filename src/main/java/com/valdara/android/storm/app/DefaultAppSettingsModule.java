/*
 * Dagger module that exposes each settings interface as a singleton. Every provider except the
 * last reads its object from an AppSettingsHolder; the status bar notification view settings come
 * from the externals settings provider. Because each method is @Singleton, Dagger calls it at most
 * once per component and reuses the result. A different object returned later by the holder is not
 * picked up.
 */
package com.valdara.android.storm.app;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
class DefaultAppSettingsModule {

    /**
     * Source of every settings object except the status bar notification view settings.
     */
    private final AppSettingsHolder settingsHolder;
    /**
     * Used only for the status bar notification view settings.
     */
    private final IExternalsSettingsProvider externalsSettingsProvider;

    /**
     * Both references are stored without checks, so a null one fails only when a provider method
     * that uses it is first called.
     */
    DefaultAppSettingsModule(AppSettingsHolder settingsHolder, IExternalsSettingsProvider externalsSettingsProvider) {
        this.settingsHolder = settingsHolder;
        this.externalsSettingsProvider = externalsSettingsProvider;
    }

    @Provides
    @Singleton
    IAppSettings provideAppSettings() {
        // General app settings, resolved once and then shared by all injection points.
        return settingsHolder.getAppSettings();
    }

    @Provides
    @Singleton
    IForecastSourceSettings provideForecastSourceSettings() {
        // Each units and alerting provider below follows the same pattern: one holder getter,
        // called once under singleton scope.
        return settingsHolder.getAppForecastSourceSettings();
    }

    @Provides
    @Singleton
    IAppThemeSettings provideAppThemeSettings() {
        return settingsHolder.getAppThemeSettings();
    }

    @Provides
    @Singleton
    IWeatherAlertingSettings provideAppWeatherAlertingSettings() {
        // Precipitation and lightning alerting settings are separate types, so they are provided
        // separately from the general weather alerting settings.
        return settingsHolder.getAppWeatherAlertingSettings();
    }

    @Provides
    @Singleton
    IPrecipitationAlertingSettings providePrecipitationAlertingSettings() {
        return settingsHolder.getAppPrecipAlertingSettings();
    }

    @Provides
    @Singleton
    ILightningAlertingSettings provideLightningAlertingSettings() {
        return settingsHolder.getAppLightningAlertingSettings();
    }

    @Provides
    @Singleton
    IPressureUnitsSettings provideAppPressureUnitsSettings() {
        return settingsHolder.getAppPressureUnitsSettings();
    }

    @Provides
    @Singleton
    IPrecipitationAmountUnitsSettings provideAppPrecipitationAmountUnitsSettings() {
        return settingsHolder.getAppPrecipitationAmountUnitsSettings();
    }

    @Provides
    @Singleton
    IWindSpeedUnitsSettings provideAppWindSpeedUnitsSettings() {
        return settingsHolder.getAppWindSpeedUnitsSettings();
    }

    @Provides
    @Singleton
    IDistanceUnitsSettings provideAppDistanceUnitsSettings() {
        return settingsHolder.getAppDistanceUnitsSettings();
    }

    @Provides
    @Singleton
    ITemperatureUnitsSettings provideAppTemperatureUnitsSettings() {
        return settingsHolder.getAppTemperatureUnitsSettings();
    }

    @Provides
    @Singleton
    IElevationUnitsSettings provideAppElevationUnitsSettings() {
        return settingsHolder.getAppElevationUnitsSettings();
    }

    @Provides
    @Singleton
    IWindDirectionUnitsSettings provideAppWindDirectionUnitsSettings() {
        return settingsHolder.getAppWindDirectionUnitsSettings();
    }

    @Provides
    @Singleton
    IMapLayerSettings provideRasterLayerSettings() {
        // IMapLayerSettings is taken from getRasterLayerSettings.
        return settingsHolder.getRasterLayerSettings();
    }

    @Provides
    @Singleton
    IGeoOverlaySettings provideGeoOverlaySettings() {
        return settingsHolder.getGeoOverlaySettings();
    }

    @Provides
    @Singleton
    IMapSettings provideMapSettings() {
        // Map, geo overlay and layer settings are exposed as three independent bindings.
        return settingsHolder.getMapSettings();
    }

    @Provides
    @Singleton
    IRefineTutorialSettings provideRefineTutorialSettings() {
        return settingsHolder.getRefineTutorialSettings();
    }

    @Provides
    @Singleton
    INetworkStateSettings provideNetworkStateSettings() {
        // Network state settings also come from the holder and are scoped once per component.
        return settingsHolder.getNetworkStateSettings();
    }

    @Provides
    @Singleton
    IStatusBarNotificationViewSettings provideStatusBarNotifivationViewSettings() {
        // The one binding not read from the settings holder.
        return externalsSettingsProvider.getStatusBarNotificationViewSettings();
    }
}
