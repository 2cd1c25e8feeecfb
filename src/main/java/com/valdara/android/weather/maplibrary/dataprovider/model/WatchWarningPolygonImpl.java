/*
 * Holds a watch or warning area as a polygon with an active time, type code, subtype, description
 * and row id. resolveIntType turns the type code into an integer rank, once in each constructor,
 * and compareTo orders polygons by that rank alone. The rank is not parcelled: the Parcel
 * constructor reads the type string and derives the rank again. The order of the written strings
 * must therefore match the order of the reads.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

class WatchWarningPolygonImpl extends AbstractPolygonGeoObject implements
        WatchWarningPolygon {

    private String mActiveTime;
    private String mType;
    private String mSubType;
    private String mDesc;
    private String mRowId;
    /**
     * This value is derived from mType by resolveIntType and starts at 0.
     */
    private int mIntType;

    public static final Parcelable.Creator<WatchWarningPolygon> CREATOR = new Parcelable.Creator<WatchWarningPolygon>() {
        @Override
        public WatchWarningPolygon[] newArray(int size) {
            return new WatchWarningPolygon[size];
        }

        @Override
        public WatchWarningPolygon createFromParcel(Parcel source) {
            return new WatchWarningPolygonImpl(source);
        }
    };

    WatchWarningPolygonImpl(GeoPolygonArea polygon, GeoDataType dataType,
                            String activeTime, String type, String subType, String desc,
                            String rowId) {
        super(polygon, dataType);
        mActiveTime = activeTime;
        mType = type;
        // Must run after mType is assigned, since it reads that field.
        resolveIntType();
        mSubType = subType;
        mDesc = desc;
        mRowId = rowId;
    }

    @Override
    public String getActiveTime() {
        return mActiveTime;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getSubType() {
        return mSubType;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public int getTypeAsInt() {
        return mIntType;
    }

    @Override
    public String getRowId() {
        return mRowId;
    }

    @Override
    public boolean isWatchWarningPolygon() {
        return true;
    }

    @Override
    public WatchWarningPolygon asWatchWarningPolygon() {
        return this;
    }

    @Override
    public int compareTo(GeoObject another) {
        int result;
        if (another.isWatchWarningPolygon()) {
            WatchWarningPolygon anotherPolygon = another
                    .asWatchWarningPolygon();
            int anotherPolygonType = anotherPolygon.getTypeAsInt();
            // higher type value sorts first
            if (mIntType == anotherPolygonType) {
                result = 0;
            } else {
                if (mIntType > anotherPolygonType)
                    result = -1;
                else
                    result = 1;
            }
        } else {
            result = super.compareTo(another);
        }
        return result;
    }

    private WatchWarningPolygonImpl(Parcel in) {
        super(in);
        mActiveTime = in.readString();
        mType = in.readString();
        // Rebuilds the rank from the type string just read, so it has to come after mType is set.
        resolveIntType();
        mSubType = in.readString();
        mDesc = in.readString();
        mRowId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mActiveTime);
        dest.writeString(mType);
        dest.writeString(mSubType);
        dest.writeString(mDesc);
        dest.writeString(mRowId);
    }

    // maps the type code to its sort rank; unknown codes keep the current value
    private void resolveIntType() {
        // In either constructor an unmatched code leaves the field at its initial 0, which ranks
        // that polygon with V.
        if (mType.equals("V"))
            mIntType = 0;
        else if (mType.equals("L"))
            mIntType = 1;
        else if (mType.equals("M"))
            mIntType = 2;
        else if (mType.equals("H"))
            mIntType = 3;
        else if (mType.equals("S"))
            mIntType = 4;
        else if (mType.equals("Y"))
            mIntType = 5;
        else if (mType.equals("A"))
            mIntType = 6;
        else if (mType.equals("W"))
            mIntType = 7;
    }

}
