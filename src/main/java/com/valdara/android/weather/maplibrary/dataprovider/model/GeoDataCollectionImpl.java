/*
 * A collection that is not declutterable and holds a data type and a list of GEO objects. The main
 * constructor keeps the list it is given. A Parcel carries the type as a Serializable followed by
 * the objects as one Parcelable array. The Parcel constructor rebuilds both in that order into a
 * new ArrayList.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

import java.util.ArrayList;
import java.util.List;

class GeoDataCollectionImpl implements GeoDataCollection<GeoObject> {

    /**
     * Android uses this creator to rebuild collections from a Parcel. It always creates this plain
     * implementation.
     */
    public static final Parcelable.Creator<GeoDataCollection> CREATOR = new Parcelable.Creator<GeoDataCollection>() {
        @Override
        public GeoDataCollection createFromParcel(Parcel in) {
            return new GeoDataCollectionImpl(in);
        }

        @Override
        public GeoDataCollection[] newArray(int size) {
            return new GeoDataCollection[size];
        }
    };

    private final GeoDataType mGeoDataType;
    private final List<GeoObject> mData;

    GeoDataCollectionImpl(GeoDataType geoDataType, List<GeoObject> data) {
        mGeoDataType = geoDataType;
        mData = data;
    }

    protected GeoDataCollectionImpl(Parcel in) {
        mGeoDataType = (GeoDataType) in.readSerializable();
        // Unlike the main constructor, this builds a new ArrayList that the object owns.
        mData = new ArrayList<>();
        // Elements are read with this class's class loader. Each must be a GeoObject, or the cast
        // throws ClassCastException.
        for (Parcelable object : in.readParcelableArray(getClass().getClassLoader())) {
            mData.add((GeoObject) object);
        }
    }

    @Override
    public GeoDataType getGeoDataType() {
        return mGeoDataType;
    }

    @Override
    public List<GeoObject> getData() {
        return mData;
    }

    @Override
    public boolean isDeclutterableGeoDataCollection() {
        return false;
    }

    @Override
    public DeclutterableGeoDataCollection asDeclutterableGeoDataCollection() {
        // This plain collection answers false to isDeclutterableGeoDataCollection, so callers
        // should check that first.
        throw new UnsupportedOperationException();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mGeoDataType);
        // The order here, type and then array, must match the Parcel constructor.
        dest.writeParcelableArray(mData.toArray(new Parcelable[mData.size()]), flags);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mGeoDataType + ", " + mData.size() + " objects}";
    }
}
