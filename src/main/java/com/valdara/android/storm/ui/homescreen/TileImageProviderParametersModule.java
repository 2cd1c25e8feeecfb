/*
 * Dagger module that forwards every binding to an IDelegate given at construction, so the tile
 * image provider's parameters come from the caller at runtime. Context and the map overlays config
 * are singletons within the component. The int values and the tiles data provider are told apart
 * by @Named qualifiers and are fetched from the delegate again on each injection.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;

import com.valdara.android.weather.maplibrary.dataprovider.ITilesDataProvider;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
class TileImageProviderParametersModule {

    /**
     * The caller implements this interface to supply each value the module exposes.
     */
    interface IDelegate {

        Context provideContext();

        IMapOverlaysConfig provideMapOverlaysConfig();

        int provideLayerId();

        int provideTileSize();

        int provideCacheSizeMB();

        int provideTimeDisplayMode();

        ITilesDataProvider provideTilesDataProvider();

        int provideFramesCount();
    }

    private final IDelegate delegate;

    TileImageProviderParametersModule(IDelegate delegate) {
        this.delegate = delegate;
    }

    @Singleton
    @Provides
    Context provideContext() {
        return delegate.provideContext();
    }

    @Singleton
    @Provides
    IMapOverlaysConfig provideMapOverlaysConfig() {
        return delegate.provideMapOverlaysConfig();
    }

    /**
     * Several bindings here share the type int, so each needs its own name; without the qualifiers
     * Dagger would report duplicate bindings. Consumers must ask for the same name.
     */
    @Provides
    @Named("layerID")
    int provideLayerId() {
        return delegate.provideLayerId();
    }

    @Provides
    @Named("tileSize")
    int provideTileSize() {
        return delegate.provideTileSize();
    }

    @Provides
    @Named("cacheSizeMB")
    int provideCacheSizeMB() {
        return delegate.provideCacheSizeMB();
    }

    @Provides
    @Named("timeDisplayMode")
    int provideTimeDisplayMode() {
        return delegate.provideTimeDisplayMode();
    }

    @Provides
    @Named("tilesDataProvider")
    ITilesDataProvider provideTilesDataProvider() {
        return delegate.provideTilesDataProvider();
    }

    @Provides
    @Named("framesCount")
    int provideFramesCount() {
        return delegate.provideFramesCount();
    }
}
