package com.valdara.android.weather.dataproviderlibrary.gson.models.hurricane;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of the Hurricane model; it holds nothing that the app reads, and is parcelled with it.
 */
public class HurricateTrackingItem implements Parcelable {

    public static final Parcelable.Creator<HurricateTrackingItem> CREATOR = new Parcelable.Creator<HurricateTrackingItem>() {
        @Override
        public HurricateTrackingItem createFromParcel(Parcel in) {
            // Nothing was written, so nothing is read back.
            return new HurricateTrackingItem();
        }

        @Override
        public HurricateTrackingItem[] newArray(int size) {
            return new HurricateTrackingItem[size];
        }
    };

    /**
     * Writes nothing. A field added here must be read back in createFromParcel, in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
