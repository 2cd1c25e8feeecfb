/*
 * Static conversions between metric, imperial and nautical units for distance, speed, temperature,
 * length and pressure, plus mapping between compass degrees and direction names. Distance and
 * speed conversions go through meters, multiplying and dividing by the per-unit meter constants.
 */
package com.valdara.android.weather.commons;

import java.util.Arrays;
import java.util.List;

/**
 * Conversions between the measurement units the apps show.
 */
public class MeasurementUnitsConverter
{
    private static final float METERS_IN_MILE = 1609.344f;
    private static final float METERS_IN_KM = 1000f;
    private static final float METERS_IN_NMI = 1852f;
    private static final double METERS_IN_FOOT = 0.3048;
    private static final double CENTIMETERS_IN_INCH = 2.54;
    private static final double MILLIBARS_IN_INCH_OF_MERCURY = 33.8639;

    /**
     * The 16 compass points clockwise from north, as movement directions are written.
     */
    private static final List<String> COMPASS_POINTS = Arrays.asList("N", "NNE", "NE", "ENE", "E", "ESE",
            "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW");

    public static double fahrenheitToCelsius(double fahrenheit)
    {
        // 212 F gives (212 - 32) * 5 / 9 = 100 C.
        return (fahrenheit - 32) * 5 / 9;
    }

    public static double celsiusToFahrenheit(double celsius)
    {
        return celsius * 9 / 5 + 32;
    }

    public static float convertMetersToMiles(float meters)
    {
        return meters / METERS_IN_MILE;
    }

    public static float convertMilesToMeters(float miles)
    {
        return miles * METERS_IN_MILE;
    }

    public static float convertMetersToKM(float meters)
    {
        return meters / METERS_IN_KM;
    }

    public static float convertKMToMeters(float km)
    {
        return km * METERS_IN_KM;
    }

    public static float convertMetersToNMI(float meters)
    {
        return meters / METERS_IN_NMI;
    }

    public static float convertNMIToMeters(float nmi)
    {
        return nmi * METERS_IN_NMI;
    }

    public static double convertMilesToNMI(double miles)
    {
        // Goes through meters: 1 mile is 1609.344 / 1852, about 0.869 nautical miles.
        return miles * METERS_IN_MILE / METERS_IN_NMI;
    }

    public static double convertMilesToKMT(double miles)
    {
        return miles * METERS_IN_MILE / METERS_IN_KM;
    }

    public static double feetFromMeters(double meters)
    {
        return meters / METERS_IN_FOOT;
    }

    public static double feetFromKM(double km)
    {
        return km * METERS_IN_KM / METERS_IN_FOOT;
    }

    public static double feetToMeters(double feet)
    {
        return feet * METERS_IN_FOOT;
    }

    public static double inchesToCentimeters(double inches)
    {
        return inches * CENTIMETERS_IN_INCH;
    }

    public static double inchesToMillimeters(double inches)
    {
        // 2.54 cm times 10 gives 25.4 mm per inch.
        return inches * CENTIMETERS_IN_INCH * 10;
    }

    public static double millimetersToInches(double millimeters)
    {
        return millimeters / (CENTIMETERS_IN_INCH * 10);
    }

    public static double inchesToMillibars(double inches)
    {
        // Inches of mercury to millibars: 29.92 inHg gives about 1013.2 mb.
        return inches * MILLIBARS_IN_INCH_OF_MERCURY;
    }

    public static double mphToKph(double mph)
    {
        // Same factor as miles to kilometers: 60 mph is about 96.56 km/h.
        return mph * METERS_IN_MILE / METERS_IN_KM;
    }

    public static double mphToKnots(double mph)
    {
        return mph * METERS_IN_MILE / METERS_IN_NMI;
    }

    /**
     * Names the sector of {@code degrees}; {@code cardinalNames} divide the circle evenly clockwise from north.
     */
    public static String degreeToCardinal(double degrees, String[] cardinalNames)
    {
        // cardinalNames must not be empty; with 8 names each sector spans 45 degrees.
        double sector = 360.0 / cardinalNames.length;
        // Brings any angle, negative or past 360, into [0, 360): -10 becomes 350.
        double normalized = (degrees % 360 + 360) % 360;
        // Rounding picks the nearest sector center, and the modulo wraps the top back to the first
        // name: 350 / 45 = 7.78 rounds to 8, which becomes index 0.
        return cardinalNames[(int) Math.round(normalized / sector) % cardinalNames.length];
    }

    /**
     * Degrees of a 16-point compass direction such as "NNW"; 0 for any other text.
     */
    public static double cardinalToDegrees(String cardinal)
    {
        // Matching ignores surrounding spaces and case, so " nnw" finds index 15 and gives 337.5.
        int index = cardinal == null ? -1 : COMPASS_POINTS.indexOf(cardinal.trim().toUpperCase());
        // Unknown text and null both give 0, the same as "N".
        return index < 0 ? 0 : index * 22.5;
    }
}
