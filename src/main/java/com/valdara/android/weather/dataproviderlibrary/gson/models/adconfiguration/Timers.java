/*
 * Carries two timer settings from the ad configuration JSON, both kept as strings, and parcels
 * them in the fixed order mininumRefreshIntervalSeconds then autoRefreshSeconds. Nothing here
 * parses or checks the values, so callers must turn them into numbers and deal with null or
 * non-numeric text.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models.adconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timers implements Parcelable
{

    @SerializedName("mininumRefreshIntervalSeconds")
    @Expose
    private String mininumRefreshIntervalSeconds;
    @SerializedName("autoRefreshSeconds")
    @Expose
    private String autoRefreshSeconds;

    public static final Parcelable.Creator<Timers> CREATOR = new Parcelable.Creator<Timers>()
    {
        @Override
        public Timers createFromParcel(final Parcel in)
        {
            Timers result = new Timers();
            // The order matches writeToParcel. Because both values are strings, a mismatch would
            // swap them without raising any error.
            result.mininumRefreshIntervalSeconds = (String) in.readValue(String.class.getClassLoader());
            result.autoRefreshSeconds = (String) in.readValue(String.class.getClassLoader());
            return result;
        }

        @Override
        public Timers[] newArray(final int size)
        {
            return new Timers[size];
        }

    };

    /**
     * @return The mininumRefreshIntervalSeconds
     */
    public String getMininumRefreshIntervalSeconds()
    {
        return mininumRefreshIntervalSeconds;
    }

    /**
     * @param mininumRefreshIntervalSeconds The mininumRefreshIntervalSeconds
     */
    public void setMininumRefreshIntervalSeconds(String mininumRefreshIntervalSeconds)
    {
        this.mininumRefreshIntervalSeconds = mininumRefreshIntervalSeconds;
    }

    /**
     * @return The autoRefreshSeconds
     */
    public String getAutoRefreshSeconds()
    {
        return autoRefreshSeconds;
    }

    /**
     * @param autoRefreshSeconds The autoRefreshSeconds
     */
    public void setAutoRefreshSeconds(String autoRefreshSeconds)
    {
        this.autoRefreshSeconds = autoRefreshSeconds;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeValue(mininumRefreshIntervalSeconds);
        dest.writeValue(autoRefreshSeconds);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
