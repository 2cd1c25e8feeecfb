/*
 * Keeps a list of decluttered objects and a max zoom level. Selection by zoom uses each object's
 * own zoom level, and equality and hash depend on both the max zoom and the list in order.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects kept by decluttering, each with the zoom level from which it is shown.
 */
class GeoZArray {

    private final int mMaxZoom;
    private final List<GeoObject> mGeoObjects = new ArrayList<>();

    GeoZArray(int maxZoom) {
        mMaxZoom = maxZoom;
    }

    int getMaxZoom() {
        return mMaxZoom;
    }

    void addGeoObject(GeoObject geo) {
        mGeoObjects.add(geo);
    }

    /**
     * Returns the live list, not a copy; GeoDecluttering writes it to a Parcel.
     */
    List<GeoObject> getGeoObjects() {
        return mGeoObjects;
    }

    /**
     * Keeps the objects whose zoom level is at most the given level, in insertion order. For
     * example, objects at levels 3, 7 and 5 give the first and third for level 5. Each call
     * returns a new list.
     */
    List<GeoObject> getObjectsForZoomLevel(int zoomLevel) {
        List<GeoObject> result = new ArrayList<>();
        for (GeoObject geo : mGeoObjects) {
            if (geo.getZoomLevel() <= zoomLevel) {
                result.add(geo);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return mMaxZoom * 31 + mGeoObjects.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GeoZArray && mMaxZoom == ((GeoZArray) obj).mMaxZoom
                && mGeoObjects.equals(((GeoZArray) obj).mGeoObjects);
    }
}
