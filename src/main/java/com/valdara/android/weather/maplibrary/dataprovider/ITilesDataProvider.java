/*
 * Tile counterpart of the GEO provider contract: it fills a request Bundle for raster tile maps,
 * exposes the identifier helper and reports future frame support.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.os.Bundle;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.dataprovider.exception.XmlParseException;

/**
 * A provider of raster layer tiles.
 */
public interface ITilesDataProvider extends Parcelable {

    /**
     * Throws the same parse and connection failures as the GEO request when the Bundle cannot be
     * filled.
     */
    void putTileMapsRequestParams(Bundle requestParams, IMapOverlaysConfig settings)
            throws XmlParseException, ConnectionException;

    IOverlayDataProviderDataHelper getDataHelper();

    boolean isFutureDisplayModeSupported();
}
