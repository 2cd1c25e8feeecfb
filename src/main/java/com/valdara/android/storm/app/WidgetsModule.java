/*
 * Dagger module that hands the widget code the objects the application already owns, each scoped
 * as a singleton within its component. The three location-info bindings all return the same object
 * from the app, seen through three different interfaces.
 */
package com.valdara.android.storm.app;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Application module that is responsible for widgets
 */
@dagger.Module
class WidgetsModule {

    /**
     * The application instance that every provider method below reads from.
     */
    private final StormApp app;

    /**
     * Creates new module with link to app
     *
     * @param app link to app
     */
    WidgetsModule(StormApp app) {
        this.app = app;
    }

    @Provides
    @Singleton
    IWidgetLocationInfoHolderProvider provideWidgetsLocationInfoHolderProvider() {
        // The same instance is also returned by the next two providers, so holder, loadable holder
        // and manager calls all reach one shared object.
        return app.getLocationInfosInstrumentationProvider();
    }

    @Provides
    @Singleton
    IWidgetLocationInfoLoadableHolderProvider provideWidgetsLocationInfoLoadableHolderProvider() {
        return app.getLocationInfosInstrumentationProvider();
    }

    @Provides
    @Singleton
    IWidgetLocationInfoManagerProvider provideWidgetsLocationInfoManagerProvider() {
        return app.getLocationInfosInstrumentationProvider();
    }

    @Provides
    @Singleton
    IExternalsSettingsProvider provideExternalsSettingsProvider() {
        return app.getExternalsSettingsProvider();
    }
}
