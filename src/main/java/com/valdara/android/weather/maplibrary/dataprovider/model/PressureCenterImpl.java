/*
 * Holds one pressure center at a single point: its valid time, source, type and pressure in
 * millibars. The valid time is kept as text and parsed into a Date on first request, and only the
 * text goes into a parcel, so an unparcelled copy parses again when asked.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valdara.android.weather.commons.ParseUtils;
import com.valdara.android.weather.maplibrary.commons.Constants;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pressure center implementation.
 */
class PressureCenterImpl extends AbstractSinglePointGeoObject implements PressureCenter {

    /**
     * The pattern reads a two-digit day, a month abbreviation and a two-digit year with no
     * separators, then 24-hour hours and minutes.
     */
    private static final SimpleDateFormat VALID_TIME_STR_FORMAT = new SimpleDateFormat("ddMMMyy HH:mm");

    static {
        // Parsing uses the zone in Constants.GMT instead of the device default, so the same text
        // gives the same instant on every device.
        VALID_TIME_STR_FORMAT.setTimeZone(Constants.GMT);
    }

    private String mValidTimeStr;
    private Date mValidTime;
    private String mSource;
    private PressureCenterType mType;
    private int mPressureMillibars;

    PressureCenterImpl(GEOPoint position, GeoDataType dataType,
        String validTimeStr, String source,
        PressureCenterType type, int pressureMillibars) {
        super(position, dataType);
        this.mValidTimeStr = validTimeStr;
        this.mSource = source;
        this.mType = type;
        this.mPressureMillibars = pressureMillibars;
    }

    @Override
    public Date getValidTime() {
        // Parses only when nothing is cached and the text is non-empty, so null or empty text
        // yields null; a non-null result is cached, while a null result lets the next call try
        // again.
        if (mValidTime == null && !TextUtils.isEmpty(mValidTimeStr)) {
            mValidTime = ParseUtils.dateValue(mValidTimeStr, VALID_TIME_STR_FORMAT);
        }
        return mValidTime;
    }

    @Override
    public String getSource() {
        return mSource;
    }

    @Override
    public PressureCenterType getType() {
        return mType;
    }

    @Override
    public int getPressureMillibars() {
        return mPressureMillibars;
    }

    /**
     * Indicates whether type of the object is pressure center.
     *
     * @return true
     */
    @Override
    public boolean isPressureCenter() {
        return true;
    }

    /**
     * Convert object to {@link PressureCenter}
     *
     * @return this instance
     */
    @Override
    public PressureCenter asPressureCenter() {
        return this;
    }

    public static final Parcelable.Creator<PressureCenter> CREATOR
        = new Parcelable.Creator<PressureCenter>() {
        @Override
        public PressureCenter[] newArray(int size) {
            return new PressureCenter[size];
        }

        @Override
        public PressureCenter createFromParcel(Parcel source) {
            return new PressureCenterImpl(source);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The write order must mirror the read order in the private Parcel constructor; mValidTime
        // is not written and is rebuilt from the text on demand.
        dest.writeString(this.mValidTimeStr);
        dest.writeString(this.mSource);
        dest.writeSerializable(this.mType);
        dest.writeInt(this.mPressureMillibars);
    }

    private PressureCenterImpl(Parcel source) {
        super(source);

        this.mValidTimeStr = source.readString();
        this.mSource = source.readString();
        this.mType = (PressureCenterType) source.readSerializable();
        this.mPressureMillibars = source.readInt();

    }

}
