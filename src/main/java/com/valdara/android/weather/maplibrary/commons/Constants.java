package com.valdara.android.weather.maplibrary.commons;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Locale, zone and formats of the map data services. The formats are shared: parse them under a
 * lock on the format (ParseUtils.dateValue does).
 */
public final class Constants {

    public static final Locale SERVICE_LOCALE = Locale.US;

    /**
     * Service times are in GMT, and both formats parse in this zone.
     */
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /** Geo data date and time, e.g. earthquake DATE + " " + TIME: "2017-09-05 18:04:31". */
    public static final SimpleDateFormat GEO_DATA_DATETIME_FORMAT = gmtFormat("yyyy-MM-dd HH:mm:ss");

    /** Valid time of storm cells, e.g. "2017-09-05T18:04:31". */
    public static final SimpleDateFormat GEO_DATA_VALID_TIME_FORMAT = gmtFormat("yyyy-MM-dd'T'HH:mm:ss");

    private Constants() {
    }

    /**
     * The locale is fixed so digits and field parsing do not vary with the device locale.
     */
    private static SimpleDateFormat gmtFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, SERVICE_LOCALE);
        format.setTimeZone(GMT);
        return format;
    }
}
