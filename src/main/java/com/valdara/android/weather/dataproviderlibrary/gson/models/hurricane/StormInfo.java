package com.valdara.android.weather.dataproviderlibrary.gson.models.hurricane;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of the Hurricane model; it holds nothing that the app reads, and is parcelled with it.
 */
public class StormInfo implements Parcelable {

    public static final Parcelable.Creator<StormInfo> CREATOR = new Parcelable.Creator<StormInfo>() {
        @Override
        public StormInfo createFromParcel(Parcel in) {
            // Nothing was written, so a new empty object is enough.
            return new StormInfo();
        }

        @Override
        public StormInfo[] newArray(int size) {
            return new StormInfo[size];
        }
    };

    /**
     * A field added here must also be read back in createFromParcel, in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
