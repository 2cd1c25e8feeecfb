/*
 * Immutable result of a precipitation analysis that pairs a PrecipitationType value with a
 * distance in meters; success listeners receive it. Equality and hashing use both fields, so two
 * results are equal only when type and distance both match.
 */
package com.valdara.android.storm.precipalerts;

public class PrecipitationAlertInfo {

    @PrecipitationType.PrecipitationTypeValues
    private final int precipitationType;

    private final int distanceMeters;

    public PrecipitationAlertInfo(@PrecipitationType.PrecipitationTypeValues int precipitationType, int distanceMeters) {
        this.precipitationType = precipitationType;
        this.distanceMeters = distanceMeters;
    }

    @PrecipitationType.PrecipitationTypeValues
    public int getPrecipitationType() {
        return precipitationType;
    }

    public int getDistanceMeters() {
        return distanceMeters;
    }

    @Override
    public String toString() {
        return "PrecipitationAlertInfo{" +
                "precipitationType=" + precipitationType +
                ", distanceMeters=" + distanceMeters +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrecipitationAlertInfo)) return false;

        PrecipitationAlertInfo that = (PrecipitationAlertInfo) o;

        if (precipitationType != that.precipitationType) return false;
        return distanceMeters == that.distanceMeters;

    }

    @Override
    public int hashCode() {
        int result = precipitationType;
        // The hash is 31 times the type plus the distance; for example RAIN (1) at 500 m gives 31
        // + 500 = 531.
        result = 31 * result + distanceMeters;
        return result;
    }
}
