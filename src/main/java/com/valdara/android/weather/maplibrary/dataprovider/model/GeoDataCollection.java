package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

import java.util.List;

/**
 * The GEO objects of one overlay, as one request loaded them.
 */
public interface GeoDataCollection<T extends GeoObject> extends Parcelable {

    GeoDataType getGeoDataType();

    List<T> getData();

    /**
     * Check this before asDeclutterableGeoDataCollection(); the plain collection answers false
     * here and throws there.
     */
    boolean isDeclutterableGeoDataCollection();

    DeclutterableGeoDataCollection asDeclutterableGeoDataCollection();
}
