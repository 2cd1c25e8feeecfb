/*
 * Describes one current-conditions tile by an integer type and a reordering flag. Gson parses it,
 * and it is written to and read from an Android Parcel so it can be passed between components.
 * AppConfig returns copies of it made with the copy constructor.
 */
package com.valdara.android.storm.app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentConditionTileConfig implements Parcelable {

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("supportsReordering")
    private boolean supportsReordering;

    public CurrentConditionTileConfig() {
    }

    /**
     * Copies both fields from tileConfig, which must not be null.
     */
    public CurrentConditionTileConfig(CurrentConditionTileConfig tileConfig) {
        type = tileConfig.type;
        supportsReordering = tileConfig.supportsReordering();
    }

    public int getType() {
        return type;
    }

    public boolean supportsReordering() {
        return supportsReordering;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CurrentConditionTileConfig)) return false;

        CurrentConditionTileConfig that = (CurrentConditionTileConfig) o;

        return type == that.type && supportsReordering == that.supportsReordering;

    }

    /**
     * Example: type 2 with reordering on gives 2 × 31 + 1 = 63.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (supportsReordering ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TabConfig{" +
                "type=" + type +
                ", supportsReordering=" + supportsReordering +
                '}';
    }

    /**
     * Writes type first and then the flag as 1 or 0. readFromParcel must read in this same order,
     * and any added field needs matching lines in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(supportsReordering ? 1 : 0);
    }

    protected void readFromParcel(Parcel source) {
        type = source.readInt();
        // Only the value 1 reads back as true; 0 or any other integer gives false.
        supportsReordering = 1 == source.readInt() ? true : false;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances. It
     * creates an empty object through the no-argument constructor and lets readFromParcel fill it.
     */
    public static final Parcelable.Creator<CurrentConditionTileConfig> CREATOR = new
            Parcelable.Creator<CurrentConditionTileConfig>() {

                @Override
                public CurrentConditionTileConfig createFromParcel(Parcel source) {
                    CurrentConditionTileConfig instance = new CurrentConditionTileConfig();
                    instance.readFromParcel(source);
                    return instance;
                }

                @Override
                public CurrentConditionTileConfig[] newArray(int size) {
                    return new CurrentConditionTileConfig[size];
                }
            };
}
