/*
 * Wraps a list of GeoObjects for one GeoDataType and, when decluttering is switched on, lets a
 * GeoDecluttering instance choose which objects appear at each zoom level. Callers construct it
 * with the flag, call prepareDecluttering once with a Context, and then ask getDataForZoom for
 * each zoom. The data is sorted in place before decluttering sees it, so each object's compareTo
 * decides their order. The flag and the prepared GeoDecluttering survive parcelling and are
 * appended after the base collection's fields.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

import java.util.Collections;
import java.util.List;

class DeclutterableGeoDataCollectionImpl extends GeoDataCollectionImpl implements DeclutterableGeoDataCollection {
    private boolean mDeclutteringEnabled;

    /**
     * Assigned only in prepareDecluttering, and only when decluttering is enabled; it stays null
     * otherwise.
     */
    private GeoDecluttering mDeclutter;


    DeclutterableGeoDataCollectionImpl(GeoDataType geoDataType, List<GeoObject> data, boolean declutteringEnabled) {
        super(geoDataType, data);
        mDeclutteringEnabled = declutteringEnabled;
    }

    @Override
    public void prepareDecluttering(Context ctx) {
        // Sorting happens even with decluttering off, so once this has run getDataForZoom returns
        // the sorted order in either case.
        Collections.sort(getData());
        if (mDeclutteringEnabled) {
            mDeclutter = new GeoDecluttering();
            mDeclutter.prepareDeclutter(ctx, getData());
        }
    }

    @Override
    public boolean isDeclutteringEnabled() {
        return mDeclutteringEnabled;
    }

    @Override
    public List<GeoObject> getDataForZoom(int zoomLevel) {
        // With decluttering on, prepareDecluttering must have run first because mDeclutter is only
        // assigned there; with it off the zoom level is ignored and the whole list comes back.
        return mDeclutteringEnabled ? mDeclutter.getObjectsForZoomLevel(zoomLevel)
                                   : getData();
    }

    /**
     * Lets callers holding the base collection type detect and reach the declutterable interface
     * without an instanceof check or cast.
     */
    @Override
    public boolean isDeclutterableGeoDataCollection() {
        return true;
    }

    @Override
    public DeclutterableGeoDataCollection asDeclutterableGeoDataCollection() {
        return this;
    }

    /////////////////////////////////////////////////////////////
    /////                                                   /////
    /////       DeclutterableGeoDataCollectionImpl          /////
    ///// Parcelable Implementation Only Below This Comment /////
    /////                                                   /////
    /////////////////////////////////////////////////////////////

    private DeclutterableGeoDataCollectionImpl(Parcel in) {
        super(in);
        // Reads in exactly the order writeToParcel writes: base collection, then the flag as 1 or
        // 0, then the decluttering state.
        mDeclutteringEnabled = in.readInt() == 1;
        mDeclutter = in.readParcelable(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<GeoDataCollection> CREATOR
            = new Parcelable.Creator<GeoDataCollection>() {
        @Override
        public GeoDataCollection[] newArray(int size) {
            return new GeoDataCollection[size];
        }

        @Override
        public GeoDataCollection createFromParcel(Parcel in) {
            return new DeclutterableGeoDataCollectionImpl(in);
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeInt(mDeclutteringEnabled ? 1 : 0);
        // writeParcelable accepts null, so a collection that was never prepared round-trips with
        // mDeclutter still null.
        dest.writeParcelable(mDeclutter, flags);
    }
}
