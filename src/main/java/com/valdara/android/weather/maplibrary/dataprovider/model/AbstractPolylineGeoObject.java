/*
 * Base for GEO objects drawn as a line through the points in a GeoPointHolder. The holder follows
 * the superclass state in the Parcel, and it is folded into equals and hashCode the same way.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.List;

abstract class AbstractPolylineGeoObject extends AbstractGeoObject implements PolylineGeoObject {

    private GeoPointHolder mPoints;

    AbstractPolylineGeoObject(GeoPointHolder points, GeoDataType dataType) {
        super(dataType);
        mPoints = points;
    }

    protected AbstractPolylineGeoObject(Parcel in) {
        super(in);
        // This reads in the same order writeToParcel writes: superclass state first, then the
        // point holder.
        mPoints = in.readParcelable(GeoPointHolder.class.getClassLoader());
    }

    @Override
    public List<GEOPoint> getPoints() {
        return mPoints.getGeoPoints();
    }

    /** True when a point of the line lies in the region. */
    @Override
    public boolean isInRegion(GEOBounds region) {
        // A region counts as hit as soon as any single point lies in it. A line that crosses the
        // region between two points outside it gives false. A null region, a null point list or an
        // empty list also gives false.
        if (region != null && getPoints() != null) {
            for (GEOPoint point : getPoints()) {
                if (region.contains(point)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isPolylineGeoObject() {
        return true;
    }

    @Override
    public PolylineGeoObject asPolylineGeoObject() {
        return this;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + mPoints.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && mPoints.equals(((AbstractPolylineGeoObject) obj).mPoints);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(mPoints, flags);
    }
}
