/*
 * Exposes location settings to injection from the one AppLocationInfosSettingsManager passed in:
 * app and push-notification settings under distinct names, since both have the type
 * ILocationInfoSettings, and the manager itself as the widget settings provider, each bound as a
 * singleton.
 */
package com.valdara.android.storm.app;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
class AppLocationInfoSettingsModule
{

    private final AppLocationInfosSettingsManager locationInfosSettingsManager;

    AppLocationInfoSettingsModule(AppLocationInfosSettingsManager locationInfosSettingsManager)
    {
        this.locationInfosSettingsManager = locationInfosSettingsManager;
    }

    @Provides
    @Named("APP_LOCATION_NAME")
    @Singleton
    ILocationInfoSettings provideAppLocationInfoSettings()
    {
        return locationInfosSettingsManager.getAppLocationInfoSettings();
    }

    @Provides
    @Named("PUSH_NOTIFICATION_LOCATION_NAME")
    @Singleton
    ILocationInfoSettings provideNotificationLocationInfoSettings()
    {
        return locationInfosSettingsManager.getPushNotificationsLocationInfoSettings();
    }

    @Provides
    @Singleton
    IWidgetsLocationInfoSettingsProvider provideWidgetsLocationInfoSettingsProvider()
    {
        return locationInfosSettingsManager;
    }
}
