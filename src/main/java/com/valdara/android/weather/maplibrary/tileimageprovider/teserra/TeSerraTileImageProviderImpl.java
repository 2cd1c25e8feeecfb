/*
 * Supplies the TeSerra specifics of one raster layer to the cached provider base. loadFrameTimes
 * fetches the layer's frame times from the server, capped at maxFramesCount, and getTileUrl builds
 * the address of a tile at one of those times. The server configuration is fetched from
 * mapOverlaysConfig on every call rather than kept in a field.
 */
package com.valdara.android.weather.maplibrary.tileimageprovider.teserra;

import android.content.Context;

import com.valdara.android.weather.maplibrary.dataprovider.ITilesDataProvider;
import com.valdara.android.weather.maplibrary.dataprovider.TeSerraServer;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.tileimageprovider.AbstractCachedTileImageProvider;

/**
 * Tiles of a TeSerra raster layer; its frames are the last maxFramesCount of the layer's series.
 */
public class TeSerraTileImageProviderImpl extends AbstractCachedTileImageProvider {

    private final IMapOverlaysConfig mapOverlaysConfig;
    private final String layerIdentifier;
    private final int maxFramesCount;

    public TeSerraTileImageProviderImpl(Context context, int tileSize, int cacheSizeMb,
                                        IMapOverlaysConfig mapOverlaysConfig, String layerIdentifier,
                                        ITilesDataProvider tilesDataProvider, int maxFramesCount) {
        super(tileSize, cacheSizeMb);
        this.mapOverlaysConfig = mapOverlaysConfig;
        this.layerIdentifier = layerIdentifier;
        this.maxFramesCount = maxFramesCount;
    }

    /**
     * A ConnectionException is passed up to the caller rather than handled here.
     */
    @Override
    protected long[] loadFrameTimes() throws ConnectionException {
        return TeSerraServer.loadFrameTimes(mapOverlaysConfig.getTeSerraConfiguration(), layerIdentifier,
                maxFramesCount);
    }

    @Override
    protected String getTileUrl(Tile tile, long frameTime) {
        // The tile's x, y and zoom go to the server helper as given, and the frame time picks
        // which frame's image is addressed.
        return TeSerraServer.getTileUrl(mapOverlaysConfig.getTeSerraConfiguration(), layerIdentifier, frameTime,
                tile.getX(), tile.getY(), tile.getZoom());
    }

    @Override
    public String toString() {
        return tag + "{" + layerIdentifier + "}";
    }
}
