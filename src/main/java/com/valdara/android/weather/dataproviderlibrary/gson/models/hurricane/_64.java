/*
 * Holds four Long values, keyed NE, SE, SW and NW in the JSON, and parcels them in that order
 * through writeValue so that each may be null. Gson fills the fields directly from the payload,
 * and createFromParcel rebuilds an instance by reading the four values back in the order they were
 * written.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models.hurricane;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class _64 implements Parcelable
{
    /**
     * A whole JSON number fits these Long fields. For a fractional value such as 12.5, Gson throws
     * instead of rounding it.
     */
    @SerializedName("NE")
    @Expose
    private Long NE;
    @SerializedName("SE")
    @Expose
    private Long SE;
    @SerializedName("SW")
    @Expose
    private Long SW;
    @SerializedName("NW")
    @Expose
    private Long NW;

    public static final Parcelable.Creator<_64> CREATOR = new Parcelable.Creator<_64>()
    {
        @Override
        public _64 createFromParcel(final Parcel in)
        {
            _64 result = new _64();
            // readValue yields a Long here because a Long was written. The fixed NE, SE, SW, NW
            // sequence must match writeToParcel, because a swap would mix up the values without
            // any error.
            result.NE = (Long) in.readValue(Long.class.getClassLoader());
            result.SE = (Long) in.readValue(Long.class.getClassLoader());
            result.SW = (Long) in.readValue(Long.class.getClassLoader());
            result.NW = (Long) in.readValue(Long.class.getClassLoader());
            return result;
        }

        @Override
        public _64[] newArray(final int size)
        {
            return new _64[size];
        }
    };

    /**
     * @return The NE
     */
    public Long getNE()
    {
        return NE;
    }

    /**
     * @param NE The NE
     */
    public void setNE(Long NE)
    {
        this.NE = NE;
    }

    /**
     * @return The SE
     */
    public Long getSE()
    {
        return SE;
    }

    /**
     * @param SE The SE
     */
    public void setSE(Long SE)
    {
        this.SE = SE;
    }

    /**
     * @return The SW
     */
    public Long getSW()
    {
        return SW;
    }

    /**
     * @param SW The SW
     */
    public void setSW(Long SW)
    {
        this.SW = SW;
    }

    /**
     * @return The NW
     */
    public Long getNW()
    {
        return NW;
    }

    /**
     * @param NW The NW
     */
    public void setNW(Long NW)
    {
        this.NW = NW;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeValue(NE);
        dest.writeValue(SE);
        dest.writeValue(SW);
        dest.writeValue(NW);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
