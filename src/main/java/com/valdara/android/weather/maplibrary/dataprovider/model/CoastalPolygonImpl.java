/*
 * Models a coastal area as a polygon geo object with a code and a name. It reports itself as a
 * coastal polygon through the is/as pair. Its parcel form writes the two strings after the
 * parent's polygon data, and CREATOR reads them back in that order.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

class CoastalPolygonImpl extends AbstractPolygonGeoObject implements CoastalPolygon {

    private String mUgCode;
    private String mName;

    CoastalPolygonImpl(GeoPolygonArea polygon, GeoDataType dataType,
                       String ugCode, String name) {
        super(polygon, dataType);
        this.mUgCode = ugCode;
        this.mName = name;
    }

    @Override
    public String getUgCode() {
        return mUgCode;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isCoastalPolygon() {
        return true;
    }

    @Override
    public CoastalPolygon asCoastalPolygon() {
        return this;
    }

    /**
     * The parent's data must come first, because the private parcel constructor calls super(in)
     * before it reads the two strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUgCode);
        dest.writeString(mName);
    }

    /**
     * Reads the code and then the name, matching the write order; swapping them would exchange the
     * two values with no error.
     */
    private CoastalPolygonImpl(Parcel in) {
        super(in);
        mUgCode = in.readString();
        mName = in.readString();
    }

    /**
     * Builds instances through the private parcel constructor and returns them typed as
     * CoastalPolygon.
     */
    public static final Parcelable.Creator<CoastalPolygon> CREATOR = new Parcelable.Creator<CoastalPolygon>() {
        @Override
        public CoastalPolygon[] newArray(int size) {
            return new CoastalPolygon[size];
        }

        @Override
        public CoastalPolygon createFromParcel(Parcel source) {
            return new CoastalPolygonImpl(source);
        }
    };
}
