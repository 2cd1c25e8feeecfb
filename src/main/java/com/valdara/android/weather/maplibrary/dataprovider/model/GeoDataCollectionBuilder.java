/*
 * Builds a plain collection of GEO objects from a data type and a list.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

import java.util.List;

public interface GeoDataCollectionBuilder {

    GeoDataCollectionBuilder setGeoDataType(GeoDataType geoDataType);

    GeoDataCollectionBuilder setData(List<GeoObject> data);

    GeoDataCollection<GeoObject> build();
}
