/*
 * Holds a list of lightning strikes tied to an alert plus the distance to the nearest one, with
 * hasAlert true while the list is non-empty.
 */
package com.valdara.android.storm.lightning;

import com.valdara.android.weather.maplibrary.dataprovider.model.Lightning;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class that can store info about lightning and alert with it, and distance in meters to the nearest lightning
 */
public class LightningAlertInfo {

    private List<Lightning> lightnings = new ArrayList<>();

    private final double nearestDistanceMeters;

    public LightningAlertInfo(List<Lightning> lightnings, double nearestDistanceMeters) {
        // The given strikes are copied into this instance's own list, so later changes to the
        // caller's list have no effect here; a null list throws NullPointerException from addAll.
        this.lightnings.addAll(lightnings);
        this.nearestDistanceMeters = nearestDistanceMeters;
    }

    /**
     * Empties the list so hasAlert turns false, while the nearest distance keeps its value.
     */
    public void clear() {
        lightnings.clear();
    }

    /**
     * Returns the internal list itself, so edits made through it change hasAlert, equals and
     * hashCode.
     */
    public List<Lightning> getLightnings() {
        return lightnings;
    }

    public double getNearestDistanceMeters() {
        return nearestDistanceMeters;
    }

    public boolean hasAlert() {
        return !lightnings.isEmpty();
    }

    @Override
    public String toString() {
        return "LightningAlertInfo{" +
                "lightnings=" + lightnings.toString() +
                ", nearestDistanceMeters=" + nearestDistanceMeters +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LightningAlertInfo)) return false;

        LightningAlertInfo that = (LightningAlertInfo) o;

        if (!lightnings.equals(that.lightnings)) return false;
        if (nearestDistanceMeters != that.nearestDistanceMeters) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = lightnings.hashCode();
        result = 31 * result + Double.valueOf(nearestDistanceMeters).hashCode();
        return result;
    }
}
