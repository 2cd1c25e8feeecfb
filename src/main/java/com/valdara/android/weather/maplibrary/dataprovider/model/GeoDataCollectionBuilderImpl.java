/*
 * Stores the type and list until build() and creates a GeoDataCollectionImpl from them. The fields
 * are protected so the declutterable builder can pass the same values on.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

import java.util.List;

class GeoDataCollectionBuilderImpl implements GeoDataCollectionBuilder {

    protected GeoDataType mGeoDataType;
    protected List<GeoObject> mData;

    @Override
    public GeoDataCollectionBuilder setGeoDataType(GeoDataType geoDataType) {
        mGeoDataType = geoDataType;
        return this;
    }

    @Override
    public GeoDataCollectionBuilder setData(List<GeoObject> data) {
        // The list is kept as given, not copied, and build() passes that same reference on, so
        // later changes to it show in built collections.
        mData = data;
        return this;
    }

    @Override
    public GeoDataCollection<GeoObject> build() {
        return new GeoDataCollectionImpl(mGeoDataType, mData);
    }
}
