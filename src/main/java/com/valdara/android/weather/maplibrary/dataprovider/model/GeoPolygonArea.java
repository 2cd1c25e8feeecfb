/*
 * Point holder that also keeps a GEOBounds box, grown to cover each point added, so polygon shapes
 * have a ready extent. The bounds are created with the first point, so getBounds is null for an
 * area with no points. Equality and hashing extend the base list comparison with the bounds.
 * Parcelling appends the bounds after the inherited point list, and the Parcel constructor reads
 * them back in the same order.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class GeoPolygonArea extends GeoPointHolder {
    protected GEOBounds mBounds;

    GeoPolygonArea(){
        super();
    }

    GEOBounds getBounds(){
        return mBounds;
    }

    /**
     * Both addGeoPoint overloads end here, because the longitude/latitude overload in
     * GeoPointHolder delegates to this method, so the bounds never miss a point.
     */
    @Override
    void addGeoPoint(GEOPoint geoPoint) {
        if(mBounds == null){
            mBounds = new GEOBounds();
        }

        mBounds.include(geoPoint);
        super.addGeoPoint(geoPoint);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((mBounds == null) ? 0 : mBounds.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // super.equals already rejects null and objects of other classes, so the cast below cannot
        // fail.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        GeoPolygonArea other = (GeoPolygonArea) obj;
        if (mBounds == null) {
            if (other.mBounds != null) {
                return false;
            }
        } else if (!mBounds.equals(other.mBounds)) {
            return false;
        }
        return true;
    }


    /////////////////////////////////////////////////////////////
    /////                                                   /////
    ///// Parcelable Helper Implementation Only             /////
    /////                                                   /////
    /////////////////////////////////////////////////////////////

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Bounds follow the point list, and the Parcel constructor must read them in that order;
        // null bounds round-trip as null through writeParcelable and readParcelable.
        dest.writeParcelable(getBounds(), flags);
    }

    public static final Parcelable.Creator<GeoPolygonArea> CREATOR = new Creator<GeoPolygonArea>() {
        @Override
        public GeoPolygonArea createFromParcel(Parcel source) {
            return new GeoPolygonArea(source);
        }

        @Override
        public GeoPolygonArea[] newArray(int size) {
            return new GeoPolygonArea[size];
        }
    };

    protected GeoPolygonArea(Parcel in) {
        super(in);
        mBounds = in.readParcelable(getClass().getClassLoader());
    }
}
