package com.valdara.android.storm.utils;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.ElevationUnits;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.PressureUnits;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindDirectionUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;

/**
 * Static utility methods for converting values in one measurement units to other.
 *
 */
public final class UnitsConversionUtils {

    private UnitsConversionUtils() {
        //not called
    }

    /**
     * Converts temperature value from Fahrenheit to given {@code tempUnit} units.
     *
     * @param temperature temperature value in Fahrenheit.
     * @param tempUnit to which units convert value.
     * @return value converted.
     */
    public static double getTemperatureForUnits(double temperature, TemperatureUnits tempUnit) {
        // Any unit other than CELSIUS returns the Fahrenheit input unchanged, so a new temperature
        // unit added to the enum would silently display Fahrenheit.
        return tempUnit == TemperatureUnits.CELSIUS
                ? MeasurementUnitsConverter.fahrenheitToCelsius(temperature) : temperature;
    }

    /**
     * Gets wind direction label, either cardinal or in degrees.
     *
     * @param windSpeedDegrees direction in degrees.
     * @return string representing currently used wind direction label.
     */
    public static String getWindDirectionLabel(Context context, double windSpeedDegrees,
                                               int windDirectionFormat) {
        // Only the cardinal format yields a cardinal label; every other value prints rounded whole
        // degrees with a degree sign, e.g. 247.6 becomes "248°".
        return windDirectionFormat == WindDirectionUnits.WIND_DIRECTION_CARDINAL
                ? MeasurementUnitsConverter.degreeToCardinal(windSpeedDegrees,
                context.getResources().getStringArray(R.array.wind_directions_cardinal_short))
                : String.format("%1$.0f\u00b0", windSpeedDegrees);
    }

    /**
     * Converts wind speed value from MpH to given units.
     *
     * @param windSpeed wind speed value in MpH..
     * @param windSpeedUnits to which units convert value.
     * @return value converted.
     */
    public static double getWindSpeedForUnits(double windSpeed, WindSpeedUnits windSpeedUnits) {
        // Units with no case here, such as MPH, fall through and return the input in miles per
        // hour unchanged.
        switch (windSpeedUnits) {
            case KNOTS: {
                windSpeed = MeasurementUnitsConverter.mphToKnots(windSpeed);
                break;
            }
            case KMH: {
                windSpeed = MeasurementUnitsConverter.mphToKph(windSpeed);
                break;
            }
        }
        return windSpeed;
    }

    /**
     * Converts distance value from miles to given units.
     *
     * @param distance distance value in miles.
     * @param distanceUnits to which units convert value.
     * @return value converted.
     */
    public static double getDistanceForUnits(double distance, DistanceUnits distanceUnits) {
        // A unit missing from this switch keeps the value in miles, so each new DistanceUnits
        // constant needs its own case.
        switch (distanceUnits) {
            case MILES:
                break;
            case NMI:
                distance = MeasurementUnitsConverter.convertMilesToNMI(distance);
                break;
            case KILOMETERS:
                distance = MeasurementUnitsConverter.convertMilesToKMT(distance);
                break;
        }

        return distance;
    }

    /**
     * Converts pressure value from inches to given units.
     *
     * @param pressure pressure value in inches.
     * @param pressureUnits to which units convert value.
     * @return value converted.
     */
    public static double getPressureForUnits(double pressure, PressureUnits pressureUnits) {
        // Only MB converts; every other pressure unit is returned in inches as given.
        switch (pressureUnits) {
            case MB:
                pressure = MeasurementUnitsConverter.inchesToMillibars(pressure);
                break;
        }

        return pressure;
    }

    /**
     * Converts precipitation amount value from inches to given units.
     *
     * @param precipitation precipitation value in inches.
     * @param precipitationUnits to which units convert value.
     * @return value converted.
     */
    public static double getPrecipitationForUnits(double precipitation, PrecipitationAmountUnits precipitationUnits) {
        // Units not listed, inches included, return the input unchanged.
        switch (precipitationUnits) {
            case MILLIMETERS: {
                precipitation = MeasurementUnitsConverter.inchesToMillimeters(precipitation);
                break;
            }
            case CENTIMETERS: {
                precipitation = MeasurementUnitsConverter.inchesToCentimeters(precipitation);
                break;
            }
        }

        return precipitation;
    }

    /**
     * Converts elevation value from feet to given units.
     *
     * @param elevation elevation value in feet.
     * @param elevationUnits to which units convert value.
     * @return value converted.
     */
    public static double getElevationForUnits(double elevation, int elevationUnits) {
        // Only meters converts; any other int, zero or negative included, keeps feet, matching the
        // "ft" label below.
        switch (elevationUnits) {
            case ElevationUnits.ELEVATION_METERS:
                elevation = MeasurementUnitsConverter.feetToMeters(elevation);
                break;
        }

        return elevation;
    }

    /**
     * Gets string representation(label) for given units.
     *
     * @param elevationUnits units.
     * @return string label representing given unit.
     */
    public static String getElevationUnitLabel(int elevationUnits) {
        String unitLabel;

        // Must stay in step with getElevationForUnits: every value other than meters is feet, so
        // the label always matches the converted number.
        switch (elevationUnits) {
            case ElevationUnits.ELEVATION_METERS:
                unitLabel = "m";
                break;
            default:
                unitLabel = "ft";
        }

        return unitLabel;
    }
}
