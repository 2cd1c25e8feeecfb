/*
 * Holds the four display strings of one daily tab row and lets them travel in a Parcel.
 * writeToParcel and CREATOR must keep the same field order, max temperature, min temperature,
 * weekday and icon, because parcel values are read back in the order they were written.
 */
package com.valdara.android.storm.ui.daily;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyTabItem implements Parcelable {

    private String weekDay;
    private String maxTemp;
    private String minTemp;
    private String weatherIcon;

    /**
     * Used only by CREATOR, which fills the fields straight from the parcel.
     */
    private DailyTabItem() {}

    /**
     * Mind the argument order: the max and min temperatures come before the weekday.
     */
    DailyTabItem(String maxTemp, String minTemp, String weekDay, String weatherIcon) {
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.weekDay = weekDay;
        this.weatherIcon = weatherIcon;
    }

    public String getMaxTemp() {
        return this.maxTemp;
    }

    public String getMinTemp() {
        return this.minTemp;
    }

    public String getWeekDay() {
        return this.weekDay;
    }

    public String getWeatherIcon() {
        return this.weatherIcon;
    }

    @Override public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(maxTemp);
        dest.writeString(minTemp);
        dest.writeString(weekDay);
        dest.writeString(weatherIcon);
    }

    public static final Parcelable.Creator<DailyTabItem> CREATOR = new Parcelable.Creator<DailyTabItem>() {

        @Override public DailyTabItem createFromParcel(Parcel in) {
            DailyTabItem instance = new DailyTabItem();
            instance.maxTemp = in.readString();
            instance.minTemp = in.readString();
            instance.weekDay = in.readString();
            instance.weatherIcon = in.readString();
            return instance;
        }

        @Override public DailyTabItem[] newArray(int size) {
            return new DailyTabItem[size];
        }
    };
}
