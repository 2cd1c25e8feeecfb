/*
 * Stores one gust reading in three units as nullable Double values, filled by Gson from the "Kts",
 * "Mph" and "Kph" keys, and parcels them in that order. No conversion links the three fields, so
 * each holds whatever the payload sent, and any of them may disagree with the others or be null on
 * its own.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models.hurricane;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WindGust implements Parcelable
{
    /**
     * Knots
     */
    @SerializedName("Kts")
    @Expose
    private Double Kts;
    /**
     * Miles Per Hour
     */
    @SerializedName("Mph")
    @Expose
    private Double Mph;
    /**
     * Kilometers Per Hour
     */
    @SerializedName("Kph")
    @Expose
    private Double Kph;

    public static final Parcelable.Creator<WindGust> CREATOR = new Parcelable.Creator<WindGust>()
    {
        @Override
        public WindGust createFromParcel(final Parcel in)
        {
            WindGust result = new WindGust();
            // The cast to Double works because writeValue tags a Double with its type. The order
            // Kts, Mph, Kph must match writeToParcel, since a mismatch would swap units silently.
            result.Kts = (Double) in.readValue(Double.class.getClassLoader());
            result.Mph = (Double) in.readValue(Double.class.getClassLoader());
            result.Kph = (Double) in.readValue(Double.class.getClassLoader());
            return result;
        }

        @Override
        public WindGust[] newArray(final int size)
        {
            return new WindGust[size];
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
        // Unlike writeDouble, writeValue can record a null, so a missing reading stays null
        // instead of becoming 0.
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
