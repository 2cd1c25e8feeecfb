package com.valdara.android.weather.commons;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Lenient parsing of config and feed values: a missing or malformed value gives the default.
 */
public class ParseUtils
{
    /**
     * Boolean.parseBoolean is true only for "true" in any letter case; null and every other text
     * give false.
     */
    public static boolean getBooleanValue(String value)
    {
        return Boolean.parseBoolean(value);
    }

    public static float floatValue(String value, float defaultValue)
    {
        try
        {
            return Float.parseFloat(value.trim());
        }
        catch (NullPointerException | NumberFormatException e)
        {
            return defaultValue;
        }
    }

    public static int intValue(String value, int defaultValue)
    {
        try
        {
            // Integer.parseInt rejects surrounding whitespace, hence the trim; a null value fails
            // inside trim() and gives the default.
            return Integer.parseInt(value.trim());
        }
        catch (NullPointerException | NumberFormatException e)
        {
            return defaultValue;
        }
    }

    /**
     * Parses "#RRGGBB", "#AARRGGBB" (also with "0x" or no prefix); six digits get full alpha.
     */
    public static int colorValue(String value)
    {
        String hex = value.trim();
        if (hex.startsWith("#"))
        {
            hex = hex.substring(1);
        }
        else if (hex.startsWith("0x") || hex.startsWith("0X"))
        {
            hex = hex.substring(2);
        }
        // Parsed as long so eight digits with the top bit set, e.g. "FF336699", fit; the cast
        // keeps the low 32 bits. Unlike the other methods, a malformed value throws.
        int color = (int) Long.parseLong(hex, 16);
        // Six digits or fewer get alpha FF, e.g. "336699" gives 0xFF336699.
        return hex.length() <= 6 ? color | 0xFF000000 : color;
    }

    /**
     * @return the parsed date, or null when the text does not match the format
     */
    public static Date dateValue(String value, DateFormat format)
    {
        // DateFormat instances are not thread-safe; locking on the instance lets threads share one
        // format.
        synchronized (format)
        {
            try
            {
                return format.parse(value);
            }
            catch (ParseException e)
            {
                return null;
            }
        }
    }
}
