/*
 * Holds the four edges of a data set's bounds as doubles parsed by Gson, each 0.0 when its key is
 * missing. equals and hashCode both work on the values' bit patterns, so they stay consistent with
 * each other.
 */
package com.valdara.android.storm.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains geo bounds of the data set
 */
public class GeoBoundsConfig {

    @Expose
    @SerializedName("left")
    private double left;

    @Expose
    @SerializedName("top")
    private double top;

    @Expose
    @SerializedName("right")
    private double right;

    @Expose
    @SerializedName("bottom")
    private double bottom;

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoBoundsConfig)) return false;

        GeoBoundsConfig that = (GeoBoundsConfig) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
        // operator.
        return Double.compare(that.left, left) == 0 && Double.compare(that.top, top) == 0 &&
                Double.compare(that.right, right) == 0 && Double.compare(that.bottom, bottom) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each edge's 64-bit pattern is folded to an int by XOR of its high and low halves, the
        // same way Double.hashCode does. The four results are combined with multiplier 31 in the
        // order left, top, right, bottom.
        temp = Double.doubleToLongBits(left);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(top);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(right);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(bottom);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "GeoBoundsConfig{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
