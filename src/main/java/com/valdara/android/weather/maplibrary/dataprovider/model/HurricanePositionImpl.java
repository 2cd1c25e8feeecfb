package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Implementation of the {@link HurricanePosition}
 * interface.
 */
class HurricanePositionImpl extends AbstractSinglePointGeoObject
    implements HurricanePosition {

    public static final Parcelable.Creator<HurricanePosition> CREATOR =
        new Parcelable.Creator<HurricanePosition>() {
            @Override
            public HurricanePosition createFromParcel(Parcel source) {
                return new HurricanePositionImpl(source);
            }

            @Override
            public HurricanePosition[] newArray(int size) {
                return new HurricanePosition[size];
            }
        };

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
     * UNKNOWN is the default, but the constructor overwrites it with whatever it is given,
     * including null.
     */
    private Type mType = Type.UNKNOWN;

    /**
     * Instance of Hurricane position
     *
     * @param position position of hurricane center (geo point)
     * @param dataType type {@link GeoDataType} of the geo data
     * @param hurricaneName hurricane name
     * @param direction position direction
     * @param speed speed
     * @param maxWinds max winds
     * @param gusts gusts
     * @param pressure the pressure
     * @param validTime forecast data and time
     * @param stormType forecast storm type
     * @param strength forecast storm strength
     * @param forecastTime forecast time
     * @param current indicates it current position
     * @param type position type {@link Type}
     */
    HurricanePositionImpl(GEOPoint position, GeoDataType dataType,
        String hurricaneName, String direction, int speed, int maxWinds,
        int gusts, int pressure, String validTime, String stormType,
        String strength, String forecastTime, boolean current,
        Type type) {
        super(position, dataType);
        this.mHurricaneName = hurricaneName;
        this.mDirection = direction;
        this.mSpeed = speed;
        this.mMaxWinds = maxWinds;
        this.mGusts = gusts;
        this.mPressure = pressure;
        this.mValidTime = validTime;
        this.mStormType = stormType;
        this.mStrength = strength;
        this.mForecastTime = forecastTime;
        this.mCurrent = current;
        this.mType = type;
    }

    /**
     * Get the hurricane's name
     *
     * @return the hurricane's name
     */
    @Override
    public String getHurricaName() {
        return mHurricaneName;
    }

    /**
     * Get the hurricane's movement direction
     *
     * @return hurricane's movement direction
     */
    @Override
    public String getDirection() {
        return mDirection;
    }

    /**
     * Get the hurricane's movement speed
     *
     * @return hurricane's movement speed
     */
    @Override
    public int getSpeed() {
        return mSpeed;
    }

    /**
     * Get the hurricane's max winds
     *
     * @return the hurricane's max wind speed
     */
    @Override
    public int getMaxWinds() {
        return mMaxWinds;
    }

    /**
     * Get the hurricane's gusts speed
     *
     * @return the hurricane's gusts speed
     */
    @Override
    public int getGusts() {
        return mGusts;
    }

    /**
     * Get the hurricane's pressure
     *
     * @return the hurricane's atmospheric pressure
     */
    @Override
    public int getPressure() {
        return mPressure;
    }

    /**
     * Get the hurricane's forecast date and time.
     *
     * @return the hurricane's forecast date and time
     */
    @Override
    public String getValidTime() {
        return mValidTime;
    }

    /**
     * Get the hurricane's storm type
     *
     * @return the hurricane's storm type
     */
    @Override
    public String getStormType() {
        return mStormType;
    }

    /**
     * Get the hurricane's strength
     *
     * @return the hurricane's strength
     */
    @Override
    public String getStrength() {
        return mStrength;
    }

    /**
     * Get the hurricane's forecast time
     *
     * @return the hurricane's forecast time
     */
    @Override
    public String getForecastTime() {
        return mForecastTime;
    }

    /**
     *
     * True if the position is the current position of the storm.
     *
     * @return true if current and false otherwise
     */
    @Override
    public boolean isCurrent() {
        return mCurrent;
    }

    /**
     * Get the hurricane's position type
     *
     * @return the hurricane's position type
     */
    @Override
    public Type getType() {
        return mType;
    }

    /**
     * Indicates whether type of the object is hurricane position.
     *
     * @return true
     */
    @Override
    public boolean isHurricanePosition() {
        return true;
    }

    /**
     * Convert object to {@link HurricanePosition}
     *
     * @return this instance
     */
    @Override
    public HurricanePosition asHurricanePosition() {
        return this;
    }

    /**
     * Field order must match the parcel constructor. The type is written by name, so mType must
     * not be null here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(mHurricaneName);
        dest.writeString(mDirection);
        dest.writeInt(mSpeed);
        dest.writeInt(mMaxWinds);
        dest.writeInt(mGusts);
        dest.writeInt(mPressure);
        dest.writeString(mValidTime);
        dest.writeString(mStormType);
        dest.writeString(mStrength);
        dest.writeString(mForecastTime);
        // The boolean is stored as an int: 1 for true, 0 for false.
        dest.writeInt(mCurrent ? 1 : 0);
        dest.writeString(mType.toString());
    }

    private HurricanePositionImpl(Parcel source) {
        super(source);
        mHurricaneName = source.readString();
        mDirection = source.readString();
        mSpeed = source.readInt();
        mMaxWinds = source.readInt();
        mGusts = source.readInt();
        mPressure = source.readInt();
        mValidTime = source.readString();
        mStormType = source.readString();
        mStrength = source.readString();
        mForecastTime = source.readString();
        // Any value other than 1 reads back as false.
        mCurrent = 1 == source.readInt();
        // valueOf throws if the stored name no longer matches a Type constant, so renaming a
        // constant breaks reading older parcels.
        mType = Type.valueOf(source.readString());
    }
}
