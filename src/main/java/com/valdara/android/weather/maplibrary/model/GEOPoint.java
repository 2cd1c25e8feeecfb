/*
 * Pooled latitude/longitude pair, compared by value and writable to a Parcel as latitude then
 * longitude. Instances come from getInstance() or clone() and go back through restore(), which
 * resets them to 0, 0.
 */
package com.valdara.android.weather.maplibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * Geographic point (degrees); pooled through getInstance() / restore().
 */
public class GEOPoint extends AbstractRestorableObject implements Parcelable {

    /**
     * Growable pool shared by getInstance(), clone() and restore().
     */
    private static final InstancesPool<GEOPoint> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(GEOPoint.class);

    private double latitude;
    private double longitude;

    public GEOPoint() {
    }

    public static GEOPoint getInstance() {
        return INSTANCES_POOL.get();
    }

    /**
     * Latitude comes first here, the reverse of the longitude-first order of GEOBounds.init.
     */
    public GEOPoint init(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void restoreInstanceState() {
        // A restored point reads as 0, 0, a valid location, unlike GEOBounds, which uses NaN for
        // its empty state.
        latitude = 0;
        longitude = 0;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public GEOPoint clone() {
        // The copy comes from the pool, and the receiver is responsible for restoring it.
        return getInstance().init(latitude, longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GEOPoint)) return false;
        GEOPoint other = (GEOPoint) o;
        // Double.compare makes NaN equal to NaN and 0.0 different from -0.0.
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Built from the same Double hashes, so it agrees with equals.
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "GEOPoint{" + latitude + ", " + longitude + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in createFromParcel.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<GEOPoint> CREATOR = new Creator<GEOPoint>() {
        @Override
        public GEOPoint createFromParcel(Parcel source) {
            // Unparcelled points are plain new objects, outside the pool.
            return new GEOPoint().init(source.readDouble(), source.readDouble());
        }

        @Override
        public GEOPoint[] newArray(int size) {
            return new GEOPoint[size];
        }
    };
}
