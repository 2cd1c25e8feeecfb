/*
 * Holds a single integer range that Gson parses from the key range; it is 0 when the key is
 * missing. Equality and hashing use that value alone.
 */
package com.valdara.android.storm.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains exclude config options for the application
 */
public class ExcludeOptionsConfig {

    @Expose
    @SerializedName("range")
    private int range;

    /**
     * @return value of the range
     */
    public int getRange() {
        return range;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExcludeOptionsConfig)) return false;

        ExcludeOptionsConfig that = (ExcludeOptionsConfig) o;

        return range == that.range;
    }

    @Override
    public int hashCode() {
        // The range itself is the hash, so equal ranges always hash alike.
        return range;
    }

    @Override
    public String toString() {
        return "ExcludeOptionsConfig{" +
                "range=" + range +
                '}';
    }
}
