package com.valdara.android.weather.maplibrary.dataprovider;

import java.util.Map;

/**
 * Reads a provider's identifiers from the DataProvider parameters of maplayers_config.
 */
public interface IOverlayDataProviderDataHelper {

    /**
     * Both methods take the parameter map of one DataProvider element.
     */
    String getLayerIdentifier(Map<String, String> dataProviderParameters);

    String getGeoFeatureId(Map<String, String> dataProviderParameters);
}
