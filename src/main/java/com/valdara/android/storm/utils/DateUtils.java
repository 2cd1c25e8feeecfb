package com.valdara.android.storm.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Date helpers of the app: 12/24-hour pattern choice, epoch seconds to dates, short day text.
 */
public class DateUtils {

    /**
     * Returns the string resource {@code format24Id} when the device uses the 24-hour clock, else {@code format12Id}.
     */
    public static String chooseFormat(int format12Id, int format24Id, Context context) {
        // The 12/24-hour choice is re-read from the system setting on every call.
        return context.getString(DateFormat.is24HourFormat(context) ? format24Id : format12Id);
    }

    /**
     * @param epochSeconds seconds since the epoch as text; a non-numeric text throws NumberFormatException
     */
    public static Date getDateFromEpochTime(String epochSeconds) {
        // Seconds are scaled to the milliseconds Date expects. For example, "1500000000" becomes
        // 1500000000000 ms. The multiplication is done in long.
        return new Date(Long.parseLong(epochSeconds) * 1000L);
    }

    /**
     * Formats epoch seconds (as text) as the device's medium date and its 12/24-hour time.
     */
    public static String formatDateEpoch(String epochSeconds, Context context) {
        Date date = getDateFromEpochTime(epochSeconds);
        return DateFormat.getMediumDateFormat(context).format(date) + " "
                + DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * Formats epoch seconds as the locale's short date.
     */
    public static String getShortDayFormat(Long epochSeconds) {
        // This uses the default locale rather than the Context's. Seconds are scaled to
        // milliseconds, as above.
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)
                .format(new Date(epochSeconds * 1000L));
    }

    /**
     * True when {@code time} lies within [start, end].
     */
    public static boolean checkIsTimeInPeriod(Date time, Date start, Date end) {
        // Both bounds are inclusive, so a time equal to start or end counts as inside.
        return !time.before(start) && !time.after(end);
    }
}
