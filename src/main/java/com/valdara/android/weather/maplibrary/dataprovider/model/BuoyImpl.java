/*
 * Holds one buoy observation at a map point as nineteen String readings. Each reading is set only
 * by a constructor and read back through its getter. It reports itself as a buoy through the is/as
 * pair. It parcels the readings after the parent's fields and restores them through CREATOR in the
 * same order.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Normally created by BuoyBuilderImpl.build, or by CREATOR when unparceled.
 */
class BuoyImpl extends AbstractSinglePointGeoObject implements Buoy {

    /**
     * No setters exist; these are assigned only in the two constructors.
     */
    private String mStatus;
    private String mType;
    private String mName;
    private String mElevation;
    private String mDate;
    private String mTime;
    private String mTemp;
    private String mFeelsLike;
    private String mDewpt;
    private String mHumidity;
    private String mWindSpeed;
    private String mWindDirection;
    private String mWindVar;
    private String mGustSpeed;
    private String mPressure;
    private String mVisibility;
    private String mWaterTemp;
    private String mWaveHt;
    private String mWavePd;

    /**
     * Parameter order must match the argument order in BuoyBuilderImpl.build; the parameter
     * gustsSpeed fills mGustSpeed.
     */
    BuoyImpl(
            GEOPoint position, GeoDataType dataType, String status, String type, String name,
            String elevation, String date, String time, String temp, String feelsLike, String dewpt,
            String humidity, String windSpeed, String windDirection, String windVar,
            String gustsSpeed, String pressure, String visibility, String waterTemp, String waveHt,
            String wavePd) {
        super(position, dataType);
        mStatus = status;
        mType = type;
        mName = name;
        mElevation = elevation;
        mDate = date;
        mTime = time;
        mTemp = temp;
        mFeelsLike = feelsLike;
        mDewpt = dewpt;
        mHumidity = humidity;
        mWindSpeed = windSpeed;
        mWindDirection = windDirection;
        mWindVar = windVar;
        mGustSpeed = gustsSpeed;
        mPressure = pressure;
        mVisibility = visibility;
        mWaterTemp = waterTemp;
        mWaveHt = waveHt;
        mWavePd = wavePd;
    }

    @Override
    public String getStatus() {
        return mStatus;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getElevation() {
        return mElevation;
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
    public String getTemp() {
        return mTemp;
    }

    @Override
    public String getFeelsLike() {
        return mFeelsLike;
    }

    @Override
    public String getDewpt() {
        return mDewpt;
    }

    @Override
    public String getHumidity() {
        return mHumidity;
    }

    @Override
    public String getWindSpeed() {
        return mWindSpeed;
    }

    @Override
    public String getWindDirection() {
        return mWindDirection;
    }

    @Override
    public String getWindVar() {
        return mWindVar;
    }

    @Override
    public String getGustSpeed() {
        return mGustSpeed;
    }

    @Override
    public String getPressure() {
        return mPressure;
    }

    @Override
    public String getVisibility() {
        return mVisibility;
    }

    @Override
    public String getWaterTemp() {
        return mWaterTemp;
    }

    @Override
    public String getWaveHt() {
        return mWaveHt;
    }

    @Override
    public String getWavePd() {
        return mWavePd;
    }

    /**
     * Overrides the base pair so callers can detect a buoy and then get it as a Buoy without a
     * cast.
     */
    @Override
    public boolean isBuoy() {
        return true;
    }

    @Override
    public Buoy asBuoy() {
        return this;
    }

    /**
     * Writes the parent's fields first, then the nineteen readings; writeString accepts null, so
     * unset readings are carried across as null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mStatus);
        out.writeString(mType);
        out.writeString(mName);
        out.writeString(mElevation);
        out.writeString(mDate);
        out.writeString(mTime);
        out.writeString(mTemp);
        out.writeString(mFeelsLike);
        out.writeString(mDewpt);
        out.writeString(mHumidity);
        out.writeString(mWindSpeed);
        out.writeString(mWindDirection);
        out.writeString(mWindVar);
        out.writeString(mGustSpeed);
        out.writeString(mPressure);
        out.writeString(mVisibility);
        out.writeString(mWaterTemp);
        out.writeString(mWaveHt);
        out.writeString(mWavePd);
    }

    /**
     * Private, used only by CREATOR; reads the nineteen strings in exactly the order writeToParcel
     * writes them.
     */
    private BuoyImpl(Parcel in) {
        super(in);
        mStatus = in.readString();
        mType = in.readString();
        mName = in.readString();
        mElevation = in.readString();
        mDate = in.readString();
        mTime = in.readString();
        mTemp = in.readString();
        mFeelsLike = in.readString();
        mDewpt = in.readString();
        mHumidity = in.readString();
        mWindSpeed = in.readString();
        mWindDirection = in.readString();
        mWindVar = in.readString();
        mGustSpeed = in.readString();
        mPressure = in.readString();
        mVisibility = in.readString();
        mWaterTemp = in.readString();
        mWaveHt = in.readString();
        mWavePd = in.readString();
    }

    /**
     * Typed as a Parcelable.Creator of Buoy, so createFromParcel hands back the interface and
     * newArray makes a Buoy array whose slots start null.
     */
    public static final Parcelable.Creator<Buoy> CREATOR = new Parcelable.Creator<Buoy>() {
        @Override
        public Buoy createFromParcel(Parcel source) {
            return new BuoyImpl(source);
        }

        @Override
        public Buoy[] newArray(int size) {
            return new Buoy[size];
        }
    };
}
