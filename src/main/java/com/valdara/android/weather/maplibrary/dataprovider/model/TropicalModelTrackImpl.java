/*
 * Holds a tropical model track: polyline data from AbstractPolylineGeoObject plus storm number,
 * storm name, report type and first and last valid dates. The dates arrive as strings and are
 * parsed into Date objects the first time each getter is called, then cached in separate fields.
 * Only the strings go into the Parcel, written after the base fields with the report type as a
 * Serializable. An unparcelled track therefore parses its dates again on first use.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valdara.android.weather.commons.ParseUtils;
import com.valdara.android.weather.maplibrary.commons.Constants;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

import java.text.SimpleDateFormat;
import java.util.Date;

class TropicalModelTrackImpl extends AbstractPolylineGeoObject implements TropicalModelTrack {

    public static final Parcelable.Creator<TropicalModelTrack> CREATOR = new Parcelable.Creator<TropicalModelTrack>() {
        @Override
        public TropicalModelTrack createFromParcel(Parcel in) {
            return new TropicalModelTrackImpl(in);
        }

        @Override
        public TropicalModelTrack[] newArray(int size) {
            return new TropicalModelTrack[size];
        }
    };

    /**
     * One formatter is shared by all instances, and it parses with the fixed SERVICE_LOCALE rather
     * than the device's default locale.
     */
    private final static SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
            Constants.SERVICE_LOCALE);

    private String mStormNumber;
    private String mStormName;
    private TropicalModelTrackReportType mReportType;
    private String mFirstValidDate;
    private String mLastValidDate;
    /**
     * These hold the parsed forms of the two date strings and stay null until the matching getter
     * first runs.
     */
    private Date mFirstValidDateTime;
    private Date mLastValidDateTime;

    TropicalModelTrackImpl(GeoPointHolder pointsHolder,
                           GeoDataType dataType,
                           String stormNumber,
                           String stormName,
                           TropicalModelTrackReportType reportType,
                           String firstValidDate,
                           String lastValidDate) {
        super(pointsHolder, dataType);
        mStormNumber = stormNumber;
        mStormName = stormName;
        mReportType = reportType;
        mFirstValidDate = firstValidDate;
        mLastValidDate = lastValidDate;
    }

    @Override
    public boolean isTropicalModelTrack() {
        return true;
    }

    @Override
    public TropicalModelTrack asTropicalModelTrack() {
        return this;
    }

    @Override
    public String getStormNumber() {
        return mStormNumber;
    }

    @Override
    public String getStormName() {
        return mStormName;
    }

    @Override
    public TropicalModelTrackReportType getReportType() {
        return mReportType;
    }

    @Override
    public Date getFirstValidDate() {
        // A null result is not cached, so an empty or null date string is checked again on each
        // call.
        if (null == mFirstValidDateTime) {
            mFirstValidDateTime = getDateFromString(this.mFirstValidDate);
        }
        return mFirstValidDateTime;
    }

    @Override
    public Date getLastValidDate() {
        if (null == mLastValidDateTime) {
            mLastValidDateTime = getDateFromString(mLastValidDate);
        }
        return mLastValidDateTime;
    }

    private TropicalModelTrackImpl(Parcel in) {
        super(in);
        mStormNumber = in.readString();
        mStormName = in.readString();
        // readSerializable returns Object, hence the cast; the value must be the one
        // writeSerializable stored at this same position.
        mReportType = (TropicalModelTrackReportType) in.readSerializable();
        mFirstValidDate = in.readString();
        mLastValidDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mStormNumber);
        dest.writeString(mStormName);
        dest.writeSerializable(mReportType);
        dest.writeString(mFirstValidDate);
        dest.writeString(mLastValidDate);
    }

    /**
     * Returns null for a null or empty string without calling the parser; otherwise it returns
     * whatever ParseUtils.dateValue gives for the pattern above.
     */
    private static Date getDateFromString(String dateStr) {
        Date result = null;
        if (!TextUtils.isEmpty(dateStr)) {
            result = ParseUtils.dateValue(dateStr, DATETIME_FORMAT);
        }
        return result;
    }
}
