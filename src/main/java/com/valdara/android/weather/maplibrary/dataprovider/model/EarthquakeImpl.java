/*
 * Earthquake record at a single point, carrying region, magnitude, separate date and time strings
 * and an integer date index. getDateTime joins the two strings with a space and parses them with
 * the shared geo-data format on first use, then caches the result. compareTo orders earthquakes by
 * ascending date index and defers to the single-point base ordering for other object kinds.
 * Parcelling covers the base fields and the five stored values; the parsed Date is not written and
 * is rebuilt lazily after unparcelling.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valdara.android.weather.commons.ParseUtils;
import com.valdara.android.weather.maplibrary.commons.Constants;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.Date;

class EarthquakeImpl extends AbstractSinglePointGeoObject implements Earthquake {
    private String mRegion;
    private float mMagnitude;
    private String mDate;
    private String mTime;
    private int mDateIndex;
    /**
     * Cache for getDateTime; null until a parse yields a value, and never parcelled.
     */
    private Date mDateTime;

    EarthquakeImpl(GEOPoint position,
                   GeoDataType geoDataType,
                   String region,
                   float magnitude,
                   String date,
                   String time,
                   int dateIndex) {
        super(position, geoDataType);
        mRegion = region;
        mMagnitude = magnitude;
        mDate = date;
        mTime = time;
        mDateIndex = dateIndex;
    }

    @Override
    public String getRegion() {
        return mRegion;
    }

    @Override
    public float getMagnitude() {
        return mMagnitude;
    }

    @Override
    public String getDate() {
        return mDate;
    }

    @Override
    public String getTime() {
        return mTime;
    }

    @Override
    public int getDateIndex() {
        return mDateIndex;
    }

    @Override
    public Date getDateTime() {
        // If either string is null or empty, the method returns null without parsing; if dateValue
        // returns null the cache stays null and parsing is tried again on the next call.
        if (mDateTime == null && !TextUtils.isEmpty(mDate) && !TextUtils.isEmpty(mTime)) {
            // The date comes first, then a single space, then the time, so
            // Constants.GEO_DATA_DATETIME_FORMAT must describe that combined layout.
            String dts = mDate + " " + mTime;
            mDateTime = ParseUtils.dateValue(dts, Constants.GEO_DATA_DATETIME_FORMAT);
        }
        return mDateTime;
    }

    @Override
    public boolean isEarthquake() {
        return true;
    }

    @Override
    public Earthquake asEarthquake() {
        return this;
    }

    @Override
    public int compareTo(GeoObject another) {
        // Starts at -1, so a null argument and an earthquake with a larger date index both make
        // this one sort earlier.
        int result = -1;
        if (another != null) {
            if (another.isEarthquake()) {
                Earthquake anotherEarthquake = another.asEarthquake();
                int anotherDateIndex = anotherEarthquake.getDateIndex();
                if (this.mDateIndex > anotherDateIndex) {
                    result = 1;
                } else if (this.mDateIndex >= anotherDateIndex) {
                    result = 0;
                }
            } else {
                result = super.compareTo(another);
            }
        }
        return result;
    }


    /////////////////////////////////////////////////////////////
    /////                                                   /////
    /////                EarthquakeImpl                     /////
    ///// Parcelable Implementation Only Below This Comment /////
    /////                                                   /////
    /////////////////////////////////////////////////////////////

    private EarthquakeImpl(Parcel in) {
        super(in);
        mRegion = in.readString();
        mMagnitude = in.readFloat();
        mDate = in.readString();
        mTime = in.readString();
        // Read order matches writeToParcel: base fields, region, magnitude, date, time, date
        // index.
        mDateIndex = in.readInt();
    }

    public static final Parcelable.Creator<Earthquake> CREATOR
            = new Parcelable.Creator<Earthquake>() {
        public Earthquake createFromParcel(Parcel in) {
            return new EarthquakeImpl(in);
        }

        public Earthquake[] newArray(int size) {
            return new Earthquake[size];
        }
    };


    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mRegion);
        out.writeFloat(mMagnitude);
        out.writeString(mDate);
        out.writeString(mTime);
        out.writeInt(mDateIndex);
    }
}
