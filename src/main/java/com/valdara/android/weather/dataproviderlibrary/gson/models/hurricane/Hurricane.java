/*
 * Aggregates one storm's data: a StormInfo, a current HurricateTrackingItem, and three lists of
 * such items under forecast, ExtendedForecast and track. Gson fills it from JSON. As a Parcelable
 * it writes the two single objects with writeParcelable and the lists with writeList, and
 * createFromParcel reads them back in that same order. The lists start as empty ArrayLists, so an
 * instance built by the no-argument constructor has non-null lists unless a setter or an explicit
 * JSON null replaces them.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models.hurricane;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Hurricane implements Parcelable
{

    @SerializedName("stormInfo")
    @Expose
    private StormInfo stormInfo;
    @SerializedName("Current")
    @Expose
    private HurricateTrackingItem current;
    /**
     * The JSON keys mix letter case ("Current" and "ExtendedForecast" beside "forecast" and
     * "track"), so each annotation must match the payload exactly as written.
     */
    @SerializedName("forecast")
    @Expose
    private List<HurricateTrackingItem> forecast = new ArrayList<>();
    @SerializedName("ExtendedForecast")
    @Expose
    private List<HurricateTrackingItem> ExtendedForecast = new ArrayList<>();
    @SerializedName("track")
    @Expose
    private List<HurricateTrackingItem> track = new ArrayList<>();

    public static final Parcelable.Creator<Hurricane> CREATOR = new Parcelable.Creator<Hurricane>()
    {
        @Override
        public Hurricane createFromParcel(final Parcel in)
        {
            Hurricane result = new Hurricane();
            result.stormInfo = (StormInfo) in.readParcelable(StormInfo.class.getClassLoader());
            result.current = (HurricateTrackingItem) in.readParcelable(HurricateTrackingItem.class.getClassLoader());
            // readList appends into the list it is given, so this step relies on the field
            // initializers having already created empty lists.
            in.readList(result.forecast, HurricateTrackingItem.class.getClassLoader());
            in.readList(result.ExtendedForecast, HurricateTrackingItem.class.getClassLoader());
            in.readList(result.track, HurricateTrackingItem.class.getClassLoader());
            return result;
        }

        @Override
        public Hurricane[] newArray(final int size)
        {
            return new Hurricane[size];
        }

    };

    /**
     * @return The stormInfo
     */
    public StormInfo getStormInfo()
    {
        return stormInfo;
    }

    /**
     * @param stormInfo The stormInfo
     */
    public void setStormInfo(StormInfo stormInfo)
    {
        this.stormInfo = stormInfo;
    }

    /**
     * @return The Current
     */
    public HurricateTrackingItem getCurrent()
    {
        return current;
    }

    /**
     * @param HurricateTrackingItem The Current
     */
    public void setCurrent(HurricateTrackingItem HurricateTrackingItem)
    {
        this.current = HurricateTrackingItem;
    }

    /**
     * @return The forecast
     */
    public List<HurricateTrackingItem> getForecast()
    {
        // Returns the live list rather than a copy, so a caller's changes alter this object's
        // state and what is later written to a parcel.
        return forecast;
    }

    /**
     * @param forecast The forecast
     */
    public void setForecast(List<HurricateTrackingItem> forecast)
    {
        this.forecast = forecast;
    }

    /**
     * @return The ExtendedForecast
     */
    public List<HurricateTrackingItem> getExtendedForecast()
    {
        return ExtendedForecast;
    }

    /**
     * @param ExtendedForecast The ExtendedForecast
     */
    public void setExtendedForecast(List<HurricateTrackingItem> ExtendedForecast)
    {
        this.ExtendedForecast = ExtendedForecast;
    }

    /**
     * @return The track
     */
    public List<HurricateTrackingItem> getTrack()
    {
        return track;
    }

    /**
     * @param track The track
     */
    public void setTrack(List<HurricateTrackingItem> track)
    {
        this.track = track;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // Passes flags of 0 rather than the incoming flags. writeParcelable records the class
        // name, so readParcelable can recreate the object with the StormInfo or
        // HurricateTrackingItem class loader, and a null is written and read back as null.
        dest.writeParcelable(stormInfo, 0);
        dest.writeParcelable(current, 0);
        dest.writeList(forecast);
        dest.writeList(ExtendedForecast);
        dest.writeList(track);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
