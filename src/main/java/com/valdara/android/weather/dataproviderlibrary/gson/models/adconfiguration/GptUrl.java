/*
 * Wraps the single umuri string that Gson reads from the JSON key of the same name, and carries it
 * across Android component boundaries as a Parcelable by writing and reading just that one value.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models.adconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GptUrl implements Parcelable
{
    @SerializedName("umuri")
    @Expose
    private String umuri;

    public static final Parcelable.Creator<GptUrl> CREATOR = new Parcelable.Creator<GptUrl>()
    {
        @Override
        public GptUrl createFromParcel(final Parcel in)
        {
            GptUrl gptUrl = new GptUrl();
            // readValue returns null when writeToParcel wrote a null umuri, so a missing value
            // survives the round trip as null.
            gptUrl.umuri = (String) in.readValue(String.class.getClassLoader());

            return gptUrl;
        }

        @Override
        public GptUrl[] newArray(final int size)
        {
            return new GptUrl[size];
        }

    };

    /**
     * @return The umuri
     */
    public String getUmuri()
    {
        return umuri;
    }

    /**
     * @param umuri The umuri
     */
    public void setUmuri(String umuri)
    {
        this.umuri = umuri;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeValue(umuri);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
