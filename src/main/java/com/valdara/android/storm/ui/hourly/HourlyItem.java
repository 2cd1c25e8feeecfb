/*
 * Carries one hourly row as four display strings and lets it cross Android component boundaries as
 * a Parcelable; the fields are final and set only through the constructor or CREATOR.
 */
package com.valdara.android.storm.ui.hourly;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hour of the hourly tab as display strings: hour, its AM/PM or minutes suffix, the sky icon
 * name and the temperature.
 */
public class HourlyItem implements Parcelable {

    private final String hour;
    private final String hourFormat;
    private final String icon;
    private final String temp;

    /**
     * Package-private, so only this package and CREATOR build items; null strings are accepted and
     * come back from the parcel as null.
     */
    HourlyItem(String hour, String hourFormat, String icon, String temp) {
        this.hour = hour;
        this.hourFormat = hourFormat;
        this.icon = icon;
        this.temp = temp;
    }

    public String getHour() {
        return hour;
    }

    public String getHourFormat() {
        return hourFormat;
    }

    public String getIcon() {
        return icon;
    }

    public String getTemp() {
        return temp;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in createFromParcel, which passes the four
        // readString results straight into the constructor by position, so adding or reordering a
        // field means changing both places.
        dest.writeString(hour);
        dest.writeString(hourFormat);
        dest.writeString(icon);
        dest.writeString(temp);
    }

    public static final Parcelable.Creator<HourlyItem> CREATOR = new Parcelable.Creator<HourlyItem>() {
        @Override
        public HourlyItem createFromParcel(Parcel in) {
            return new HourlyItem(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public HourlyItem[] newArray(int size) {
            return new HourlyItem[size];
        }
    };
}
