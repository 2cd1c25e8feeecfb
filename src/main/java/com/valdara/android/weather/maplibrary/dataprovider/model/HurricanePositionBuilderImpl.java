/*
 * Collects the fields of one hurricane position through chained setters and turns them into a
 * HurricanePositionImpl when build is called. Position and data type go to the base builder, whose
 * mPosition and mDataType build reads back; the other fields live here. Because build leaves every
 * field as it is, a reused builder carries values into the next object unless reset is called
 * between them.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * {@link HurricanePositionBuilder} implementation.
 */
class HurricanePositionBuilderImpl extends AbstractGeoObjectBuilder
    implements HurricanePositionBuilder {

    private String mHurricaneName;
    private String mDirection;
    private int mSpeed;
    private int mMaxWinds;
    private int mGusts;
    private int mPressure;
    private String mValidTime;
    private String mStormType;
    private String mStrength;
    private String mForecastTime;
    private boolean mCurrent;
    /**
     * Starts as UNKNOWN and reset restores it; HurricanePositionImpl writes this value to a parcel
     * by name and reads it back with Type.valueOf.
     */
    private HurricanePosition.Type mType = HurricanePosition.Type.UNKNOWN;

    HurricanePositionBuilderImpl() {
        super();
    }

    @Override
    public HurricanePositionBuilder setHurricaneName(String hurricaneName) {
        this.mHurricaneName = hurricaneName;
        return this;
    }

    @Override
    public HurricanePositionBuilder setDirection(String direction) {
        this.mDirection = direction;
        return this;
    }

    @Override
    public HurricanePositionBuilder setSpeed(int speed) {
        this.mSpeed = speed;
        return this;
    }

    @Override
    public HurricanePositionBuilder setMaxWinds(int maxWinds) {
        this.mMaxWinds = maxWinds;
        return this;
    }

    @Override
    public HurricanePositionBuilder setGusts(int gusts) {
        this.mGusts = gusts;
        return this;
    }

    @Override
    public HurricanePositionBuilder setPressure(int pressure) {
        this.mPressure = pressure;
        return this;
    }

    @Override
    public HurricanePositionBuilder setValidTime(String validTime) {
        this.mValidTime = validTime;
        return this;
    }

    @Override
    public HurricanePositionBuilder setStormType(String stormType) {
        this.mStormType = stormType;
        return this;
    }

    @Override
    public HurricanePositionBuilder setStrength(String strength) {
        this.mStrength = strength;
        return this;
    }

    @Override
    public HurricanePositionBuilder setForecastTime(String forecastTime) {
        this.mForecastTime = forecastTime;
        return this;
    }

    @Override
    public HurricanePositionBuilder setCurrent(boolean current) {
        this.mCurrent = current;
        return this;
    }

    @Override
    public HurricanePositionBuilder setType(HurricanePosition.Type type) {
        this.mType = type;
        return this;
    }

    @Override
    public HurricanePositionBuilder setPosition(
        GEOPoint position) {
        // The base builder stores the point; overriding here only narrows the return type so
        // chained calls stay on this interface.
        super.setPosition(position);
        return this;
    }

    @Override
    public HurricanePositionBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public HurricanePositionBuilder reset() {
        // The base builder clears its own state first, then every field here returns to the value
        // a new builder starts with: null, zero, false and UNKNOWN.
        super.reset();
        mHurricaneName = null;
        mDirection = null;
        mSpeed = 0;
        mMaxWinds = 0;
        mGusts = 0;
        mPressure = 0;
        mValidTime = null;
        mStormType = null;
        mStrength = null;
        mForecastTime = null;
        mCurrent = false;
        mType = HurricanePosition.Type.UNKNOWN;
        return this;
    }

    @Override
    public HurricanePosition build() {
        // Each call makes a new object from the current values. Arguments are positional and
        // several neighbours share a type (String or int), so their order must match the
        // HurricanePositionImpl constructor exactly; a swap still compiles but mixes up fields.
        return new HurricanePositionImpl(
            this.mPosition,
            this.mDataType,
            this.mHurricaneName,
            this.mDirection,
            this.mSpeed,
            this.mMaxWinds,
            this.mGusts,
            this.mPressure,
            this.mValidTime,
            this.mStormType,
            this.mStrength,
            this.mForecastTime,
            this.mCurrent,
            this.mType
        );
    }
}
