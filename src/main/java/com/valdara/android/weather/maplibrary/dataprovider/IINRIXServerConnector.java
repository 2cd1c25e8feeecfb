package com.valdara.android.weather.maplibrary.dataprovider;

import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.dataprovider.exception.XmlParseException;

/**
 * A server connector that adds getAuthToken to IOverlayDataProviderServerConnector.
 */
interface IINRIXServerConnector extends IOverlayDataProviderServerConnector {

    /** A valid authentication token; registers the device and authenticates it when needed. */
    String getAuthToken(IMapOverlaysConfig mapOverlaysConfig) throws XmlParseException, ConnectionException;
}
