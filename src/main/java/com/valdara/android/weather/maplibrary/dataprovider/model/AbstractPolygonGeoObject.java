/*
 * Base for GEO objects outlined by a polygon. It wraps a GeoPolygonArea and writes it to a Parcel
 * after the superclass state. It also folds the polygon into equals and hashCode, and it tests
 * regions by comparing bounding boxes only.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.List;

abstract class AbstractPolygonGeoObject extends AbstractGeoObject implements PolygonGeoObject {

    private GeoPolygonArea mPolygon;

    AbstractPolygonGeoObject(GeoPolygonArea polygon, GeoDataType dataType) {
        super(dataType);
        mPolygon = polygon;
    }

    protected AbstractPolygonGeoObject(Parcel in) {
        super(in);
        // This must read in the same order writeToParcel writes: superclass state first, then the
        // polygon.
        mPolygon = in.readParcelable(GeoPolygonArea.class.getClassLoader());
    }

    @Override
    public List<GEOPoint> getOutlinePoints() {
        return mPolygon.getGeoPoints();
    }

    /** True when the bounds of the outline and the region overlap. */
    @Override
    public boolean isInRegion(GEOBounds region) {
        GEOBounds bounds = mPolygon.getBounds();
        // Two boxes overlap when their ranges meet on both axes. For example, outline bounds with
        // left 10 and right 20 against a region with left 15 and right 30 give 10 <= 30 and 20 >=
        // 15, so the horizontal test holds. A null region or null outline bounds gives false.
        return region != null && bounds != null
                && bounds.getLeft() <= region.getRight() && bounds.getRight() >= region.getLeft()
                && bounds.getBottom() <= region.getTop() && bounds.getTop() >= region.getBottom();
    }

    @Override
    public boolean isPolygonGeoObject() {
        return true;
    }

    @Override
    public PolygonGeoObject asPolygonGeoObject() {
        return this;
    }

    @Override
    public int hashCode() {
        // The polygon is mixed into the superclass hash by multiplying by 31, so two objects that
        // differ only in outline get different hashes in most cases.
        return super.hashCode() * 31 + mPolygon.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && mPolygon.equals(((AbstractPolygonGeoObject) obj).mPolygon);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(mPolygon, flags);
    }
}
