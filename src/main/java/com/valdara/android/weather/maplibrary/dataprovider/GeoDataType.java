package com.valdara.android.weather.maplibrary.dataprovider;

/**
 * Kinds of GEO overlay data, by the "overlayID" of overlays_config. A range dependent kind is
 * requested around the range center location (and only where the overlay is allowed there); a map
 * visible area dependent kind is requested for the visible part of the map.
 */
public enum GeoDataType {
    /**
     * Arguments: the overlayID, whether the type is range dependent, and whether it is map visible
     * area dependent. Ids must stay unique, because lookup takes the first match.
     */
    LIGHTNING(1, true, true),
    EWSD_STORM_CELL(2, true, false),
    HURRICANE(3, false, false),
    EARTHQUAKE(4, false, false),
    WEATHER_FRONT(5, false, false),
    PWS(6, false, true),
    WEATHER_ALERT(7, true, false),
    STORM_CELL(8, true, false),
    BUOY(9, false, true),
    TIDE(10, false, true),
    COASTAL(11, false, true),
    TRAFFIC_INCIDENT(12, false, true);

    private final int mId;
    private final boolean mRangeDependent;
    private final boolean mMapVisibleAreaDependent;

    GeoDataType(int id, boolean rangeDependent, boolean mapVisibleAreaDependent) {
        mId = id;
        mRangeDependent = rangeDependent;
        mMapVisibleAreaDependent = mapVisibleAreaDependent;
    }

    /** The type with this id, or null. */
    public static GeoDataType getGeoDataTypeForId(int id) {
        // Linear search. An id that is not listed gives null, which callers must handle.
        for (GeoDataType type : values()) {
            if (type.mId == id) {
                return type;
            }
        }
        return null;
    }

    public boolean isRangeDependent() {
        return mRangeDependent;
    }

    public boolean isMapVisibleAreaDependent() {
        return mMapVisibleAreaDependent;
    }
}
