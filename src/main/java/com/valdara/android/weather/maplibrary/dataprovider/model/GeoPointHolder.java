/*
 * Parcelable container for an ordered list of GEOPoints, used as the base of shape types such as
 * polygon areas. The list is created when the first point is added, so a holder that never
 * received one reports null from getGeoPoints. Equality and hashing depend only on the list
 * contents. Parcelling writes the list as a typed list that the protected Parcel constructor
 * restores, which lets subclasses append their own fields after it.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.ArrayList;
import java.util.List;

class GeoPointHolder implements Parcelable {
    private List<GEOPoint> mGeoPoints;

    public GeoPointHolder() {}

    /**
     * Parameters come longitude first, but GEOPoint.init takes latitude first, so they are swapped
     * here; the call then goes through addGeoPoint(GEOPoint), so subclass overrides of that method
     * also see these points.
     */
    void addGeoPoint(double longitude, double latitude){
        addGeoPoint(new GEOPoint().init(latitude, longitude));
    }

    void addGeoPoint(GEOPoint geoPoint) {
        if(mGeoPoints == null){
            mGeoPoints = new ArrayList<GEOPoint>();
        }

        mGeoPoints.add(geoPoint);
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers alter this holder and
     * its equals and hashCode.
     */
    List<GEOPoint> getGeoPoints() {
        return mGeoPoints;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mGeoPoints == null) ? 0 : mGeoPoints.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GeoPointHolder other = (GeoPointHolder) obj;
        if (mGeoPoints == null) {
            if (other.mGeoPoints != null) {
                return false;
            }
        } else if (!mGeoPoints.equals(other.mGeoPoints)) {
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null marker for a null list, and createTypedArrayList returns
        // null for it, so a holder with no points stays null after a round trip.
        dest.writeTypedList(mGeoPoints);
    }

    public static final Creator<GeoPointHolder> CREATOR = new Creator<GeoPointHolder>() {
        @Override
        public GeoPointHolder[] newArray(int size) {
            return new GeoPointHolder[size];
        }

        @Override
        public GeoPointHolder createFromParcel(Parcel source) {
            return new GeoPointHolder(source);
        }
    };

    /**
     * Protected so subclasses can read the list before reading their own fields.
     */
    protected GeoPointHolder(Parcel in) {
        mGeoPoints = in.createTypedArrayList(GEOPoint.CREATOR);
    }

}
