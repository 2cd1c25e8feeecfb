/*
 * Pooled latitude/longitude rectangle used for visible regions and frame bounds. It starts and
 * ends empty, with NaN in every edge. It grows by include(), tests points with a wraparound-aware
 * contains(), and compares by value. It can travel through a Parcel in the order left, top, right,
 * bottom.
 */
package com.valdara.android.weather.maplibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * Geographic rectangle: left/right longitudes, top/bottom latitudes (degrees). A new or restored
 * instance is empty until init() or the first include(). Pooled through getInstance() / restore().
 */
public class GEOBounds extends AbstractRestorableObject implements Parcelable {

    /**
     * Growable pool shared by getInstance(), clone() and restore().
     */
    private static final InstancesPool<GEOBounds> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(GEOBounds.class);

    /**
     * NaN in left marks the bounds as empty; include() and restoreInstanceState() rely on that
     * marker.
     */
    private double left = Double.NaN;
    private double top = Double.NaN;
    private double right = Double.NaN;
    private double bottom = Double.NaN;

    public GEOBounds() {
    }

    public static GEOBounds getInstance() {
        return INSTANCES_POOL.get();
    }

    /**
     * The argument order is longitude, latitude, longitude, latitude, unlike GEOPoint.init, which
     * takes latitude first.
     */
    public GEOBounds init(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    /** Widens the bounds so that they hold the point. */
    public GEOBounds include(GEOPoint point) {
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        if (Double.isNaN(left)) {
            // The first point gives a zero-size rectangle; for latitude 10, longitude 20, left =
            // right = 20 and top = bottom = 10.
            return init(lng, lat, lng, lat);
        }
        // From that rectangle, including latitude 5, longitude 30 gives left 20, top 10, right 30,
        // bottom 5; longitudes are compared as plain numbers.
        return init(Math.min(left, lng), Math.max(top, lat), Math.max(right, lng), Math.min(bottom, lat));
    }

    /** Also true across the antimeridian, when left is greater than right. */
    public boolean contains(GEOPoint point) {
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        // With left 170 and right -170, longitudes 175 and -175 are inside and 0 is not; on empty
        // bounds every comparison with NaN is false, so nothing is contained.
        boolean inLng = left <= right ? lng >= left && lng <= right : lng >= left || lng <= right;
        return inLng && lat <= top && lat >= bottom;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }

    @Override
    public void restoreInstanceState() {
        // Back to the empty state, so a pooled instance handed out again starts empty.
        init(Double.NaN, Double.NaN, Double.NaN, Double.NaN);
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public GEOBounds clone() {
        // The copy comes from the pool and must be restored by whoever takes it.
        return getInstance().init(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GEOBounds)) return false;
        GEOBounds b = (GEOBounds) o;
        // Double.compare treats NaN as equal to NaN, so two empty bounds are equal, while 0.0 and
        // -0.0 differ.
        return Double.compare(left, b.left) == 0 && Double.compare(top, b.top) == 0
                && Double.compare(right, b.right) == 0 && Double.compare(bottom, b.bottom) == 0;
    }

    @Override
    public int hashCode() {
        // The hash is built from each edge's Double hash, which agrees with Double.compare, so
        // equal bounds hash alike.
        int h = Double.valueOf(left).hashCode();
        h = 31 * h + Double.valueOf(top).hashCode();
        h = 31 * h + Double.valueOf(right).hashCode();
        return 31 * h + Double.valueOf(bottom).hashCode();
    }

    @Override
    public String toString() {
        return "GEOBounds{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in createFromParcel.
        dest.writeDouble(left);
        dest.writeDouble(top);
        dest.writeDouble(right);
        dest.writeDouble(bottom);
    }

    public static final Creator<GEOBounds> CREATOR = new Creator<GEOBounds>() {
        @Override
        public GEOBounds createFromParcel(Parcel in) {
            // Parcel reads build a plain new instance, not one from the pool.
            return new GEOBounds().init(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
        }

        @Override
        public GEOBounds[] newArray(int size) {
            return new GEOBounds[size];
        }
    };
}
