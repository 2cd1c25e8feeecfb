/*
 * Accumulates buoy readings as raw strings and hands them to BuoyImpl in one constructor call. The
 * position and data type are kept in the parent builder's mPosition and mDataType fields, which
 * build reads directly. Any field not set stays null and is passed on as null.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class BuoyBuilderImpl extends AbstractGeoObjectBuilder implements BuoyBuilder {

    /**
     * Each reading is stored exactly as given, with no parsing or validation; null until set or
     * after reset.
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
     * Overridden only so the chained call keeps returning a BuoyBuilder.
     */
    @Override
    public BuoyBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public BuoyBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public BuoyBuilder setStatus(String status) {
        mStatus = status;
        return this;
    }

    @Override
    public BuoyBuilder setType(String type) {
        mType = type;
        return this;
    }

    @Override
    public BuoyBuilder setName(String name) {
        mName = name;
        return this;
    }

    @Override
    public BuoyBuilder setElevation(String elevation) {
        mElevation = elevation;
        return this;
    }

    @Override
    public BuoyBuilder setDate(String date) {
        mDate = date;
        return this;
    }

    @Override
    public BuoyBuilder setTime(String time) {
        mTime = time;
        return this;
    }

    @Override
    public BuoyBuilder setTemp(String temp) {
        mTemp = temp;
        return this;
    }

    @Override
    public BuoyBuilder setFeelsLike(String feelsLike) {
        mFeelsLike = feelsLike;
        return this;
    }

    @Override
    public BuoyBuilder setDewpt(String dewpt) {
        mDewpt = dewpt;
        return this;
    }

    @Override
    public BuoyBuilder setHumidity(String humidity) {
        mHumidity = humidity;
        return this;
    }

    @Override
    public BuoyBuilder setWindSpeed(String windSpeed) {
        mWindSpeed = windSpeed;
        return this;
    }

    @Override
    public BuoyBuilder setWindDirection(String windDirection) {
        mWindDirection = windDirection;
        return this;
    }

    @Override
    public BuoyBuilder setWindVar(String windVar) {
        mWindVar = windVar;
        return this;
    }

    /**
     * The parameter is named gustsSpeed, but it is stored in mGustSpeed.
     */
    @Override
    public BuoyBuilder setGustSpeed(String gustsSpeed) {
        mGustSpeed = gustsSpeed;
        return this;
    }

    @Override
    public BuoyBuilder setPressure(String pressure) {
        mPressure = pressure;
        return this;
    }

    @Override
    public BuoyBuilder setVisibility(String visibility) {
        mVisibility = visibility;
        return this;
    }

    @Override
    public BuoyBuilder setWaterTemp(String waterTemp) {
        mWaterTemp = waterTemp;
        return this;
    }

    @Override
    public BuoyBuilder setWaveHt(String waveHt) {
        mWaveHt = waveHt;
        return this;
    }

    @Override
    public BuoyBuilder setWavePd(String wavePd) {
        mWavePd = wavePd;
        return this;
    }

    /**
     * Resets the parent's position and data type first, then nulls all nineteen readings so a
     * later build starts empty.
     */
    @Override
    public BuoyBuilder reset() {
        super.reset();
        mStatus = null;
        mType = null;
        mName = null;
        mElevation = null;
        mDate = null;
        mTime = null;
        mTemp = null;
        mFeelsLike = null;
        mDewpt = null;
        mHumidity = null;
        mWindSpeed = null;
        mWindDirection = null;
        mWindVar = null;
        mGustSpeed = null;
        mPressure = null;
        mVisibility = null;
        mWaterTemp = null;
        mWaveHt = null;
        mWavePd = null;
        return this;
    }

    /**
     * Passes the values by position. All readings are Strings, so a swapped argument still
     * compiles, and the order must match the BuoyImpl constructor parameter by parameter. The
     * builder is not cleared, so calling build again gives another object with the same values.
     */
    @Override
    public Buoy build() {
        return new BuoyImpl(
                mPosition, mDataType, mStatus, mType, mName, mElevation, mDate, mTime, mTemp,
                mFeelsLike, mDewpt, mHumidity, mWindSpeed, mWindDirection, mWindVar, mGustSpeed,
                mPressure, mVisibility, mWaterTemp, mWaveHt, mWavePd);
    }
}
