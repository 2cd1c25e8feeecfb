/*
 * Models a storm cell as a single map point with a storm id, a valid time, a direction, a speed,
 * and cone and arrow angles. It reports itself as a storm cell base through the is/as pair. It
 * orders storm cells by valid time, newest first. Its parcel form appends its own fields after the
 * parent's.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.Date;

abstract class AbstractStormCellBase extends AbstractSinglePointGeoObject implements StormCellBase {


    private String mStormId;
    private Date mValidTime;
    private float mDirection;
    private float mSpeed;
    private int mConeAngle;
    private int mArrowAngle;

    protected AbstractStormCellBase(
            GEOPoint position, GeoDataType dataType, String stormId, Date validTime,
            float direction, float speed, int coneAngle, int arrowAngle) {
        super(position, dataType);
        this.mStormId = stormId;
        this.mValidTime = validTime;
        this.mDirection = direction;
        this.mSpeed = speed;
        this.mConeAngle = coneAngle;
        this.mArrowAngle = arrowAngle;
    }

    @Override
    public String getStormId() {
        return mStormId;
    }

    @Override
    public Date getValidTime() {
        return mValidTime;
    }

    @Override
    public float getDirection() {
        return mDirection;
    }

    @Override
    public float getSpeed() {
        return mSpeed;
    }

    @Override
    public int getConeAngle() {
        return mConeAngle;
    }

    @Override
    public int getArrowAngle() {
        return mArrowAngle;
    }

    @Override
    public boolean isStormCellBase() {
        return true;
    }

    @Override
    public StormCellBase asStormCellBase() {
        return this;
    }

    /**
     * A null argument gives 1. Between two storm cells the later valid time comes first: this at
     * 12:00 and the other at 11:00 gives -1. A null valid time sorts after a set one: this null
     * and the other set keeps 1, this set and the other null gives -1, and both null gives 0.
     */
    @Override
    public int compareTo(GeoObject another) {
        int result = 1;
        if (another != null) {
            if (another.isStormCellBase()) {
                StormCellBase otherStorm = another.asStormCellBase();
                Date thatValidTime = otherStorm.getValidTime();

                if(mValidTime == null) {
                    if(thatValidTime == null) {
                        result = 0;
                    }
                } else if(thatValidTime == null) {
                    result = -1;
                }
                else {
                    if (mValidTime.after(thatValidTime)) {
                        result = -1;
                    } else if (mValidTime.before(thatValidTime)) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }
            } else {
                // Any other kind of geo object is ordered by the parent's compareTo.
                result = super.compareTo(another);
            }
        }
        return result;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mStormId);
        // Needs a non-null valid time, since the time is written as epoch milliseconds through
        // getTime().
        out.writeLong(mValidTime.getTime());
        out.writeFloat(mDirection);
        out.writeFloat(mSpeed);
        out.writeInt(mConeAngle);
        out.writeInt(mArrowAngle);
    }

    /**
     * Reads fields in the order writeToParcel writes them; the valid time is rebuilt from the
     * long, so it is never null after unparceling.
     */
    protected AbstractStormCellBase(Parcel in) {
        super(in);
        mStormId = in.readString();
        final long dateMilliseconds = in.readLong();
        mValidTime = new Date(dateMilliseconds);
        mDirection = in.readFloat();
        mSpeed = in.readFloat();
        mConeAngle = in.readInt();
        mArrowAngle = in.readInt();
    }
}
