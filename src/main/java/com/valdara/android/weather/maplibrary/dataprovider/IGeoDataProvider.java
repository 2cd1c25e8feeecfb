/*
 * Defines a Parcelable source of GEO objects of one model type. It fills a request Bundle for the
 * current overlay settings and supplies a helper that reads its identifiers from configuration.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.os.Bundle;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.dataprovider.exception.XmlParseException;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;

/**
 * A provider of GEO overlay objects of type T.
 */
public interface IGeoDataProvider<T extends GeoObject> extends Parcelable {

    /**
     * Filling the Bundle can involve server data, so it can fail with XmlParseException or
     * ConnectionException.
     */
    void putGeoFeaturesRequestParams(Bundle requestParams, IMapOverlaysConfig settings)
            throws XmlParseException, ConnectionException;

    IOverlayDataProviderDataHelper getDataHelper();
}
