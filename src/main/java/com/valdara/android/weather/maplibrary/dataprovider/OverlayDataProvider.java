package com.valdara.android.weather.maplibrary.dataprovider;

/**
 * The overlay data providers that maplayers_config names in DataProvider@type; each one is a
 * single provider of both tiles and GEO objects.
 */
public enum OverlayDataProvider {
    TESERRA("TeSerra"),
    UNKNOWN(null);

    private final String mType;
    private final AbstractOverlayDataProvider mProvider;

    OverlayDataProvider(String type) {
        mType = type;
        // Every named type gets a TeSerraOverlayDataProvider. UNKNOWN has none, so both getters
        // return null for it.
        mProvider = type == null ? null : new TeSerraOverlayDataProvider(this);
    }

    public static OverlayDataProvider getOverlayDataProviderFromString(String type) {
        for (OverlayDataProvider provider : values()) {
            // Matched ignoring case, so "teserra" gives TESERRA. A null or unknown type gives
            // UNKNOWN, never null.
            if (provider.mType != null && provider.mType.equalsIgnoreCase(type)) {
                return provider;
            }
        }
        return UNKNOWN;
    }

    public ITilesDataProvider getTilesDataProvider() {
        // One object serves both as the tiles provider and as the GEO provider.
        return mProvider;
    }

    public IGeoDataProvider getGeoDataProvider() {
        return mProvider;
    }
}
