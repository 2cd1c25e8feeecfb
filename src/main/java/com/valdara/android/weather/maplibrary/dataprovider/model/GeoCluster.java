/*
 * Groups map objects around a seed object. For each newcomer it finds the lowest zoom level at
 * which that object sits at least 64 pixels from every member, and it registers accepted objects
 * with a shared GeoZArray. The constructor places the seed at zoom level 1, while addGeoObject
 * starts newcomers at 2 and keeps raising the level while any member is closer than 64 pixels.
 * Objects that reach the array's maximum zoom are dropped. Only the member list is parcelled, so
 * setZArray must be called on an unparcelled cluster before addGeoObject.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.commons.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

class GeoCluster implements Parcelable {
    /**
     * Package-visible list whose first element is the seed that getTop returns.
     */
    List<GeoObject> mGeoObjects = new ArrayList<>();
    private GeoZArray mZArray;

    public GeoCluster(GeoObject geo, GeoZArray zArray) {
        mZArray = zArray;
        geo.setZoomLevel(1);
        mGeoObjects.add(geo);
        zArray.addGeoObject(geo);
    }

    void addGeoObject(Context context, GeoObject geo) {
        geo.setZoomLevel(2);
        // distance starts at 0, so with an empty member list the object counts as too close at
        // every level and is never added.
        int distance = 0;
        // raise the zoom level until the object is at least 64 px away from the cluster's objects
        while (geo.getZoomLevel() < mZArray.getMaxZoom()) {
            // The scan stops at the first member within 64 px; if none is that close, distance
            // keeps the last member's value and the outer loop ends. The distance is recomputed
            // after each zoom increase.
            for (GeoObject go : mGeoObjects) {
                distance = ServiceUtils.calculatePixelDistance(context, go, geo);
                if (distance < 64) {
                    break;
                }
            }
            if (distance < 64) {
                geo.increaseZoomLevel();
            } else {
                break;
            }
        }
        // An object whose level reached getMaxZoom() is neither stored nor given to the z-array,
        // though its zoom level stays changed.
        if (geo.getZoomLevel() < mZArray.getMaxZoom()) {
            mGeoObjects.add(geo);
            mZArray.addGeoObject(geo);
        }
    }

    /**
     * Returns the seed; an empty list makes get(0) throw.
     */
    GeoObject getTop() {
        return mGeoObjects.get(0);
    }

    private GeoCluster(Parcel in) {
        // Each element is cast to GeoObject, so only GeoObjects may be written into this array.
        Parcelable[] objectArray = in.readParcelableArray(getClass().getClassLoader());
        mGeoObjects = new ArrayList<>(objectArray.length);
        for (Parcelable object : objectArray) {
            mGeoObjects.add((GeoObject)object);
        }
    }

    public static final Parcelable.Creator<GeoCluster> CREATOR
            = new Parcelable.Creator<GeoCluster>() {
        @Override
        public GeoCluster[] newArray(int size) {
            return new GeoCluster[size];
        }

        @Override
        public GeoCluster createFromParcel(Parcel in) {
            return new GeoCluster(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(mGeoObjects.toArray(new Parcelable[mGeoObjects.size()]), flags);
    }

    void setZArray (GeoZArray zArray) {
        mZArray = zArray;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mGeoObjects == null) ? 0 : mGeoObjects.hashCode());
        // mZArray is part of hashCode and equals, so an unparcelled cluster matches the original
        // only after an equal z-array has been set back.
        result = prime * result + ((mZArray == null) ? 0 : mZArray.hashCode());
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
        GeoCluster other = (GeoCluster) obj;
        if (mGeoObjects == null) {
            if (other.mGeoObjects != null) {
                return false;
            }
        } else if (!mGeoObjects.equals(other.mGeoObjects)) {
            return false;
        }
        if (mZArray == null) {
            if (other.mZArray != null) {
                return false;
            }
        } else if (!mZArray.equals(other.mZArray)) {
            return false;
        }
        return true;
    }
}
