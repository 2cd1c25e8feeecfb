/*
 * Adds a severity and a height to the values passed to AbstractStormCellBase, and carries both
 * through an Android Parcel. CREATOR rebuilds an instance through the private Parcel constructor.
 * That constructor reads the base fields first, then height and severity in the order
 * writeToParcel writes them. compareTo puts more severe cells first and hands ties and other
 * object kinds to the base ordering.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.Date;

class StormCellImpl extends AbstractStormCellBase implements StormCell {

    /**
     * Android reads this public static field to unparcel, and newArray returns the interface type
     * so the array can hold any StormCell.
     */
    public static final Parcelable.Creator<StormCell> CREATOR = new Parcelable.Creator<StormCell>() {
        @Override
        public StormCell createFromParcel(Parcel in) {
            return new StormCellImpl(in);
        }

        @Override
        public StormCell[] newArray(int size) {
            return new StormCell[size];
        }
    };

    private int mSeverity;
    private float mHeight;

    StormCellImpl(GEOPoint position,
                  GeoDataType dataType,
                  String stormId,
                  Date validTime,
                  float direction,
                  float speed,
                  int coneAngle,
                  int arrowAngle,
                  float height,
                  int severity) {

        super(position, dataType, stormId, validTime, direction, speed, coneAngle, arrowAngle);
        this.mSeverity = severity;
        this.mHeight = height;
    }

    @Override
    public int getSeverity() {
        return mSeverity;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    public boolean isStormCell() {
        return true;
    }

    @Override
    public StormCell asStormCell() {
        return this;
    }

    @Override
    public int compareTo(GeoObject another) {
        int result = 1;
        if (another != null) {
            if (another.isStormCell()) {
                StormCell anotherStormCell = another.asStormCell();
                int anotherSeverity = anotherStormCell.getSeverity();
                if (this.mSeverity < anotherSeverity) {
                    result = 1;
                } else if (this.mSeverity > anotherSeverity) {
                    result = -1;
                } else {
                    // Equal severity, such as 2 against 2, leaves the order to the base class.
                    result = super.compareTo(another);
                }
            } else {
                result = super.compareTo(another);
            }
        }
        return result;
    }

    private StormCellImpl(Parcel in) {
        super(in);
        mHeight = in.readFloat();
        mSeverity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(mHeight);
        dest.writeInt(mSeverity);
    }
}
