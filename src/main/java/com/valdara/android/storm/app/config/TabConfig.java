/*
 * Holds a tab's integer type and its reordering flag, which Gson can load from JSON and Android
 * can pass between components as a Parcelable. writeToParcel and readFromParcel must keep the same
 * order: type first, then the flag encoded as an int.
 */
package com.valdara.android.storm.app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class represents wrapper for all valuable configs for {@link Tab}.
 *
 */
public class TabConfig implements Parcelable{
    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("supportsReordering")
    @Expose
    private boolean supportsReordering;

    public TabConfig() {
    }

    /**
     * Copies both fields from another config. A null argument throws NullPointerException.
     */
    public TabConfig(TabConfig tabConfig) {
        this.type = tabConfig.type;
        this.supportsReordering = tabConfig.supportsReordering();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean supportsReordering() {
        return supportsReordering;
    }

    public void setSupportsReordering(boolean supportsReordering) {
        this.supportsReordering = supportsReordering;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TabConfig)) return false;

        TabConfig that = (TabConfig) o;

        if (type != that.type) return false;
        return supportsReordering == that.supportsReordering;

    }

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

    // stream the object to a Parcelable suitable container
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // A Parcel holds the boolean as an int, 1 for true and 0 for false.
        dest.writeInt(supportsReordering ? 1 : 0);
    }

    /**
     * Android finds this field by its required name CREATOR to rebuild instances. Each instance
     * starts from the no-argument constructor and is then filled by readFromParcel.
     */
    public static final Parcelable.Creator<TabConfig> CREATOR = new Creator<TabConfig>() {
        @Override
        public TabConfig createFromParcel(Parcel source) {
            TabConfig instance = new TabConfig();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public TabConfig[] newArray(int size) {
            return new TabConfig[size];
        }
    };

    // extract the object from the Parcelable container
    protected void readFromParcel(Parcel source) {
        this.type = source.readInt();
        // Only the value 1 reads back as true, and any other int gives false.
        this.supportsReordering = 1 == source.readInt();
    }
}
