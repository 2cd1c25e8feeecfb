/*
 * Base for GEO objects at one position. The position may be null. The null check is kept in the
 * region test, in hashCode and in equals, and the position is written to the Parcel after the
 * superclass state.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

abstract class AbstractSinglePointGeoObject extends AbstractGeoObject implements SinglePointGeoObject {

    private GEOPoint mPosition;

    AbstractSinglePointGeoObject(GEOPoint position, GeoDataType dataType) {
        super(dataType);
        mPosition = position;
    }

    protected AbstractSinglePointGeoObject(Parcel in) {
        super(in);
        mPosition = in.readParcelable(GEOPoint.class.getClassLoader());
    }

    @Override
    public GEOPoint getPosition() {
        return mPosition;
    }

    @Override
    public boolean isInRegion(GEOBounds region) {
        // A null position or a null region gives false instead of a failed call.
        return mPosition != null && region != null && region.contains(mPosition);
    }

    @Override
    public boolean isSinglePointGeoObject() {
        return true;
    }

    @Override
    public SinglePointGeoObject asSinglePointGeoObject() {
        return this;
    }

    @Override
    public int hashCode() {
        // A null position adds 0, so objects without a position hash on the superclass part alone.
        return super.hashCode() * 31 + (mPosition == null ? 0 : mPosition.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        // Two null positions count as equal. Otherwise the positions are compared with equals.
        return super.equals(obj) && (mPosition == null ? ((AbstractSinglePointGeoObject) obj).mPosition == null
                : mPosition.equals(((AbstractSinglePointGeoObject) obj).mPosition));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(mPosition, flags);
    }
}
