/*
 * Holds a sustained wind reading in the same three Double fields and JSON keys as WindGust, and
 * parcels them in the same Kts, Mph, Kph order. Each value is independent and may be null; nothing
 * here converts between them or derives one from another.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models.hurricane;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WindSpeed implements Parcelable
{
    @SerializedName("Kts")
    @Expose
    private Double Kts;
    @SerializedName("Mph")
    @Expose
    private Double Mph;
    @SerializedName("Kph")
    @Expose
    private Double Kph;

    public static final Parcelable.Creator<WindSpeed> CREATOR = new Parcelable.Creator<WindSpeed>()
    {
        @Override
        public WindSpeed createFromParcel(final Parcel in)
        {
            WindSpeed result = new WindSpeed();
            // Reads mirror the write order in writeToParcel. With three Doubles in a row, a
            // reordering would go unnoticed at runtime.
            result.Kts = (Double) in.readValue(Double.class.getClassLoader());
            result.Mph = (Double) in.readValue(Double.class.getClassLoader());
            result.Kph = (Double) in.readValue(Double.class.getClassLoader());
            return result;
        }

        @Override
        public WindSpeed[] newArray(final int size)
        {
            return new WindSpeed[size];
        }

    };

    /**
     * @return The Kts
     */
    public Double getKts()
    {
        return Kts;
    }

    /**
     * @param Kts The Kts
     */
    public void setKts(Double Kts)
    {
        this.Kts = Kts;
    }

    /**
     * @return The Mph
     */
    public Double getMph()
    {
        return Mph;
    }

    /**
     * @param Mph The Mph
     */
    public void setMph(Double Mph)
    {
        this.Mph = Mph;
    }

    /**
     * @return The Kph
     */
    public Double getKph()
    {
        return Kph;
    }

    /**
     * @param Kph The Kph
     */
    public void setKph(Double Kph)
    {
        this.Kph = Kph;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // A boxed Double written with writeValue keeps a null across the parcel, so callers must
        // check for null before unboxing.
        dest.writeValue(Kts);
        dest.writeValue(Mph);
        dest.writeValue(Kph);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
