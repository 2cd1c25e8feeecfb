/*
 * Tests whether latitude lies in [-90, 90] and longitude in [-180, 180] degrees, bounds included;
 * NaN fails either check.
 */
package com.valdara.android.weather.commons.map.util;

public class GeoCoordinatesUtils
{
    public static boolean isLatitudeInRange(double latitude)
    {
        return latitude >= -90 && latitude <= 90;
    }

    public static boolean isLongitudeInRange(double longitude)
    {
        return longitude >= -180 && longitude <= 180;
    }
}
