/*
 * Decides whether a storm cell lies inside a circle given by a center latitude and longitude and a
 * radius in meters. The three settings are plain fields that stay zero until a setter runs.
 * filter() measures the distance from the center to the cell's position with Android's
 * Location.distanceBetween and compares it with the radius.
 */
package com.valdara.android.weather.maplibrary.dataprovider.config;

import android.location.Location;

import com.valdara.android.weather.maplibrary.dataprovider.model.StormCell;

/**
 * Keeps the objects within a range around a center point.
 */
public class GeoOverlayFilter {

    private float mRangeMeters;
    private double mRangeCenterLatitude;
    private double mRangeCenterLongitude;

    public float getRangeMeters() {
        return mRangeMeters;
    }

    public void setRangeMeters(float rangeMeters) {
        mRangeMeters = rangeMeters;
    }

    public double getRangeCenterLatitude() {
        return mRangeCenterLatitude;
    }

    public void setRangeCenterLatitude(double rangeCenterLatitude) {
        mRangeCenterLatitude = rangeCenterLatitude;
    }

    public double getRangeCenterLongitude() {
        return mRangeCenterLongitude;
    }

    public void setRangeCenterLongitude(double rangeCenterLongitude) {
        mRangeCenterLongitude = rangeCenterLongitude;
    }

    /** True when the cell lies within the range. */
    public boolean filter(StormCell stormCell) {
        // distanceBetween writes into the array it is given, and element 0 holds the distance in
        // meters.
        float[] distance = new float[1];
        Location.distanceBetween(mRangeCenterLatitude, mRangeCenterLongitude,
                stormCell.getPosition().getLatitude(), stormCell.getPosition().getLongitude(), distance);
        // The bound is inclusive, so a cell exactly at the radius passes; with a radius of 0, only
        // a cell at the center passes.
        return distance[0] <= mRangeMeters;
    }

    @Override
    public String toString() {
        return "GeoOverlayFilter{" + mRangeMeters + " m around " + mRangeCenterLatitude + ","
                + mRangeCenterLongitude + "}";
    }
}
