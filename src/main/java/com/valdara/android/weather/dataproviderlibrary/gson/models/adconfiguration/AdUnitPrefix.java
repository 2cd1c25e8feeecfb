/*
 * Holds one region-and-language entry with its adUnitPrefix string, filled by Gson from the JSON
 * keys named in the annotations and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the three strings in the same order:
 * region, language, adUnitPrefix. Any field may be null, because Gson leaves absent keys unset and
 * writeValue/readValue carry null through a parcel.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models.adconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdUnitPrefix implements Parcelable
{
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("adUnitPrefix")
    @Expose
    private String adUnitPrefix;

    /**
     * Rebuilds an instance through the no-argument constructor and assigns the private fields
     * directly, which works because the anonymous class is nested inside AdUnitPrefix.
     */
    public static final Parcelable.Creator<AdUnitPrefix> CREATOR = new Parcelable.Creator<AdUnitPrefix>()
    {
        @Override
        public AdUnitPrefix createFromParcel(final Parcel in)
        {
            AdUnitPrefix adUnitPrefix = new AdUnitPrefix();
            // Reads must follow the write order in writeToParcel. Swapping two of these lines
            // would silently exchange region and language, since both are strings and no cast
            // fails.
            adUnitPrefix.region = (String) in.readValue(String.class.getClassLoader());
            adUnitPrefix.language = (String) in.readValue(String.class.getClassLoader());
            adUnitPrefix.adUnitPrefix = (String) in.readValue(String.class.getClassLoader());
            return adUnitPrefix;
        }

        @Override
        public AdUnitPrefix[] newArray(final int size)
        {
            return new AdUnitPrefix[size];
        }

    };

    /**
     * @return The region
     */
    public String getRegion()
    {
        return region;
    }

    /**
     * @param region The region
     */
    public void setRegion(String region)
    {
        this.region = region;
    }

    /**
     * @return The language
     */
    public String getLanguage()
    {
        return language;
    }

    /**
     * @param language The language
     */
    public void setLanguage(String language)
    {
        this.language = language;
    }

    /**
     * @return The adUnitPrefix
     */
    public String getAdUnitPrefix()
    {
        return adUnitPrefix;
    }

    /**
     * @param adUnitPrefix The adUnitPrefix
     */
    public void setAdUnitPrefix(String adUnitPrefix)
    {
        this.adUnitPrefix = adUnitPrefix;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // readValue in createFromParcel expects exactly this sequence, so a new field must be
        // appended at the same position in both methods.
        dest.writeValue(region);
        dest.writeValue(language);
        dest.writeValue(adUnitPrefix);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
