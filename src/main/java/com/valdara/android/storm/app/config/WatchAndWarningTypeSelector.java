/*
 * Key made of a type and subtype pair, with instances taken from a shared pool and cleared before
 * they go back. Equality and hash use only the two strings, so any instance holding the same pair
 * finds the same map entry.
 */
package com.valdara.android.storm.app.config;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;

/**
 * Class is used as a key in {@link com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig} to
 * store and retrieve watches and warnings polygon styles appropriately.
 */
public class WatchAndWarningTypeSelector extends AbstractRestorableObject {

    private static final InstancesPool<WatchAndWarningTypeSelector> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(WatchAndWarningTypeSelector.class);

    private String type;
    private String subtype;

    /**
     * Takes an instance from the pool; callers set its pair with init, which returns the same
     * object so the calls can be chained.
     */
    public static WatchAndWarningTypeSelector getInstance() {
        return INSTANCES_POOL.get();
    }

    public WatchAndWarningTypeSelector init(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;

        return this;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WatchAndWarningTypeSelector)) return false;

        WatchAndWarningTypeSelector that = (WatchAndWarningTypeSelector) o;

        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (subtype != null ? !subtype.equals(that.subtype) : that.subtype != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-based combine with null fields counting as 0, so a selector with two nulls
        // hashes to 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (subtype != null ? subtype.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WatchAndWarningTypeSelector{" +
                "type='" + type + '\'' +
                ", subtype='" + subtype + '\'' +
                '}';
    }

    /**
     * Builds the copy from a pooled instance rather than Object.clone, so the result equals this
     * one but is a separate object.
     */
    @Override
    public WatchAndWarningTypeSelector clone() {
        return getInstance().init(getType(), getSubtype());
    }

    @Override
    public void restoreInstanceState() {
        // Clearing both fields makes a reset instance equal to any other reset one.
        type = null;
        subtype = null;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }
}
