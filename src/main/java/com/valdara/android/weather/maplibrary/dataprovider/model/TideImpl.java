/*
 * Stores a tide site's id, name and lists of times, heights and types at a single map point, and
 * moves them through an Android Parcel. The Parcel form holds the number of times, then for each
 * index a time, a type and a height. The private constructor reads them back in that same
 * interleaved order into the empty lists set up at declaration.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.ArrayList;
import java.util.List;

class TideImpl extends AbstractSinglePointGeoObject implements Tide {

    public static final Parcelable.Creator<Tide> CREATOR = new Parcelable.Creator<Tide>() {
        @Override
        public Tide createFromParcel(Parcel in) {
            return new TideImpl(in);
        }

        @Override
        public Tide[] newArray(int size) {
            return new Tide[size];
        }
    };

    private String mSiteId;
    private String mName;
    private List<String> mTideTimes = new ArrayList<>();
    private List<String> mTideHeights = new ArrayList<>();
    private List<String> mTideTypes = new ArrayList<>();

    TideImpl(GEOPoint position,
             GeoDataType dataType,
             String siteId,
             String name,
             List<String> tideTimes,
             List<String> tideHeights,
             List<String> tideTypes) {

        super(position, dataType);
        this.mSiteId = siteId;
        this.mName = name;
        // The lists are kept as given, not copied, so the getters return the builder's list
        // objects.
        this.mTideTimes = tideTimes;
        this.mTideHeights = tideHeights;
        this.mTideTypes = tideTypes;
    }

    @Override
    public String getSiteId() {
        return mSiteId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public List<String> getTideTimes() {
        return mTideTimes;
    }

    @Override
    public List<String> getTideHeights() {
        return mTideHeights;
    }

    @Override
    public List<String> getTideTypes() {
        return mTideTypes;
    }

    @Override
    public boolean isTide() {
        return true;
    }

    @Override
    public Tide asTide() {
        return this;
    }

    private TideImpl(Parcel in) {
        super(in);
        mSiteId = in.readString();
        mName = in.readString();
        // The count read here is the size of the times list, and each pass refills all three
        // lists, so after unparcelling they have equal length.
        int len = in.readInt();
        for (int i = 0; i < len; i++) {
            mTideTimes.add(in.readString());
            mTideTypes.add(in.readString());
            mTideHeights.add(in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mSiteId);
        dest.writeString(mName);
        dest.writeInt(mTideTimes.size());
        // The loop runs over the times list and uses the same index on the types and heights
        // lists, so both must hold at least as many entries as times. With 2 times, 2 types and 2
        // heights, the Parcel gets six strings after the count.
        for (int i = 0; i < mTideTimes.size(); i++) {
            dest.writeString(mTideTimes.get(i));
            dest.writeString(mTideTypes.get(i));
            dest.writeString(mTideHeights.get(i));
        }

    }

}
