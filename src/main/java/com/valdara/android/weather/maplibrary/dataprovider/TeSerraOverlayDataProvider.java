/*
 * Single TeSerra implementation returned as both the tile provider and the GEO provider: the base
 * class gets the enum constant it stands for and a helper that reads identifiers from the provider
 * parameter map.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import java.util.Map;

/**
 * The TeSerra provider: its layer and GEO feature identifiers are the "layer" and "feature"
 * parameters of maplayers_config.
 */
class TeSerraOverlayDataProvider extends AbstractOverlayDataProvider {

    private static final String PARAM_LAYER = "layer";
    private static final String PARAM_FEATURE = "feature";

    TeSerraOverlayDataProvider(OverlayDataProvider providerAlias) {
        super(providerAlias, new IOverlayDataProviderDataHelper() {
            @Override
            public String getLayerIdentifier(Map<String, String> parameters) {
                // A null map yields null instead of throwing, and a map without the key also
                // yields null.
                return parameters == null ? null : parameters.get(PARAM_LAYER);
            }

            @Override
            public String getGeoFeatureId(Map<String, String> parameters) {
                return parameters == null ? null : parameters.get(PARAM_FEATURE);
            }
        });
    }

    @Override
    public String toString() {
        // Reports the enum constant name, for example TESERRA, rather than the "TeSerra" type
        // string the enum was created with.
        return mProviderAlias.name();
    }
}
