package com.valdara.android.weather.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utility class for date and times periods checking.
 */
public class DateUtils
{
    /**
     * The literal 'Z' is correct only because the formatter is set to UTC below.
     */
    private static final String ISO_8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Evaluate if more than {@code withinMinutes} minutes have passed since {@code givenTime}.
     *
     * @param givenTime time in milliseconds to check, must be greater than zero
     * @param withinMinutes time to check within
     * @return true if more than {@code withinMinutes} minutes have passed, otherwise false
     */
    public static boolean isExpired(long givenTime, int withinMinutes)
    {
        // Zero or negative times are rejected rather than treated as long expired.
        if(givenTime <= 0)
        {
            throw new IllegalStateException("given time is less than or equal to zero: " +
                    givenTime);
        }

        long now = System.currentTimeMillis();

        // Minutes convert to milliseconds as int arithmetic, so 30 gives 1800000; the difference
        // must strictly exceed it.
        return (now - givenTime) > withinMinutes * 60 * 1000;
    }

    /**
     * Returns iso8601 formatted UTC time string.
     *
     * @param timeStamp {@code Long} timestamp
     * @return iso8601 formatted UTC time string
     */
    public static String getIso8601UTCFormat(Long timeStamp)
    {
        // A new formatter is built per call since SimpleDateFormat is not thread-safe.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat df = new SimpleDateFormat(ISO_8601_FORMAT);
        df.setTimeZone(tz);
        // A null timeStamp fails on unboxing here.
        return df.format(new Date(timeStamp));
    }
}
