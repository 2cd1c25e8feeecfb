/*
 * Wraps a list of HourlyItem as a Parcelable so the hourly list can be written to and rebuilt from
 * a Parcel.
 */
package com.valdara.android.storm.ui.hourly;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HourlyData implements Parcelable {

    private List<HourlyItem> items;

    public void setItems(List<HourlyItem> items) {
        this.items = items;
    }

    public List<HourlyItem> getItems() {
        return items;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only thing written. createFromParcel reads it back with
        // HourlyItem.CREATOR, so both sides must keep the same single-field layout.
        dest.writeTypedList(items);
    }

    public static final Parcelable.Creator<HourlyData> CREATOR
            = new Parcelable.Creator<HourlyData>() {
        public HourlyData createFromParcel(Parcel in) {
            HourlyData instance = new HourlyData();
            // Reads in the same order writeToParcel wrote.
            instance.items = in.createTypedArrayList(HourlyItem.CREATOR);
            return instance;
        }

        public HourlyData[] newArray(int size) {
            return new HourlyData[size];
        }
    };
}
