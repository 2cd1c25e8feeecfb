/*
 * Shared constants for the whole app: display strings and unit labels, String.format patterns,
 * cache lifetimes, launch types, tab and tile type ids with arrays that list them, event bus and
 * data holder names, and intent extra keys. Fields of an interface are implicitly public static
 * final, so references compile to these fixed values. The nested @IntDef and @StringDef
 * annotations let lint check that the ints and strings passed around belong to the listed sets.
 */
package com.valdara.android.storm.app;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Application wide constants
 */

public interface Constants {

    String APP_IDENTIFIER = "STORM_APP";

    String APP_LOCATION_NAME = "APP_LOCATION_NAME";

    String WIDGET_LOCATION_NAME = "WIDGET_LOCATION_NAME";

    String PUSH_NOTIFICATION_LOCATION_NAME = "PUSH_NOTIFICATION_LOCATION_NAME";

    String DEFAULT_ZIP = "00000";

    String DEFAULT_QUICK_PICKS_KEY = "android_phone";

    String AC_TYPE_CITY = "city";

    String AC_TYPE_PWS = "pws";

    String NO_DATA = "--";

    String MEASURE_UNIT_CM_STRING = "CM";

    String MEASURE_UNIT_INCH_STRING = "IN";

    String MEASURE_UNIT_MIL_STRING = "MM";

    String MEASURE_UNIT_KNOTS_STRING = "KTS";

    String MEASURE_UNIT_MS_STRING = "M/S";

    String MEASURE_UNIT_MPH_STRING = "MPH";

    String MEASURE_UNIT_KPH_STRING = "KM/H";

    String MEASURE_UNIT_BFT_STRING = "BFT";

    String MEASURE_UNIT_MI_STRING = "mi";

    String MEASURE_UNIT_KM_STRING = "km";

    String MEASURE_UNIT_NMI_STRING = "nmi";

    String MEASURE_UNIT_FEET_STRING = "ft";

    String MEASURE_UNIT_METER_STRING = "m";

    /**
     * Formats the first argument with no decimals, rounding half up, so 21.6 gives "22".
     */
    String DEFAULT_TEMPERATURE_FORMAT = "%1$.0f";

    /**
     * Same rounding followed by a degree sign, so 21.6 formats as "22°".
     */
    String TEMPERATURE_DEGREE_FORMAT = "%1$.0f\u00b0";

    String WIND_DIRECTION_DEGREE_FORMAT = "%1$.0f\u00b0";

    String DEFAULT_WIND_SPEED_FORMAT = "%1$.0f";

    String DEFAULT_DISTANCE_FORMAT = "%1$.0f";

    String DEFAULT_PRESSURE_FORMAT = "%1$.0f";

    /**
     * Two decimals, e.g. 29.921 gives "29.92".
     */
    String PRESSURE_2_DECIMAL_FORMAT = "%1$.2f";

    String PRECIPITATION_2_DECIMAL_FORMAT = "%1$.2f";

    /**
     * Has no argument index but formats a single value the same way as the indexed patterns, e.g.
     * 0.25 gives "0.3".
     */
    String PRECIPITATION_DECIMAL_FORMAT = "%.1f";

    String MAGNITUDE_FORMAT = "%.1f";

    /**
     * The doubled percent sign prints one literal %, so 56.4 gives "56%".
     */
    String HUMIDITY_FORMAT = "%1$.0f%%";

    String DEWPOINT_DEGREE_FORMAT = "%1$.0f\u00b0";

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes; the product is computed as an int, well below
     * overflow, then widened to long.
     */
    long APP_WEATHER_DETAILS_TIME_TO_LIVE_MILLIS = 5 * 60 * 1000;

    long APP_DAILY_ALMANAC_TIME_TO_LIVE_MILLIS = 5 * 60 * 1000;

    long APP_PRECIP_ALERT_DATA_TIME_TO_LIVE_MILLIS = 5 * 60 * 1000;

    long APP_LIGHTNING_ALERT_DATA_TIME_TO_LIVE_MILLIS = 5 * 60 * 1000;

    String URL_NEWS = "http://www.valdara.com/news/?noheader=1";

    String ABOUT_BLANK = "about:blank";

    /**
     * These are the values stored through AppSettingsImpl.setLaunchType; 1 is also the value read
     * back when none was stored.
     */
    int APP_LAUNCH_TYPE_DEFAULT = 1;

    int APP_LAUNCH_TYPE_ALERT = 2;

    int APP_LAUNCH_TYPE_WIDGET = 3;

    int APP_LAUNCH_15TH_TIME = 15;

    int TAB_TYPE_UNDEFINED = -1;

    int TAB_TYPE_ALERT = 1;

    int TAB_TYPE_CURRENT = 2;

    int TAB_TYPE_HOURLY = 3;

    int TAB_TYPE_DAILY = 4;

    int TAB_TYPE_BLOG = 5;

    int TAB_TYPE_STORE = 6;

    int TAB_TYPE_SETTINGS = 7;

    int TAB_TYPE_SUPPORT = 8;

    int TAB_TYPE_TROPICAL = 9;

    /**
     * One above the highest tab id, TROPICAL at 9.
     */
    int TAB_TYPE_LAST_INDEX = 10;

    /**
     * Lists the nine tab ids from ALERT (1) to TROPICAL (9); UNDEFINED (-1) is not included.
     */
    int[] TAB_TYPES = {
        TAB_TYPE_ALERT,
        TAB_TYPE_CURRENT,
        TAB_TYPE_HOURLY,
        TAB_TYPE_DAILY,
        TAB_TYPE_BLOG,
        TAB_TYPE_STORE,
        TAB_TYPE_SETTINGS,
        TAB_TYPE_SUPPORT,
        TAB_TYPE_TROPICAL
    };

    /**
     * 255 is the largest alpha in an Android color int and means fully opaque.
     */
    int OPAQUE_ALPHA = 255;

    String DEFAULT_SLIDING_TAB_FONT = "fonts/VerbRegular.otf";

    String FONT_VERB_REGULAR = "fonts/VerbRegular.otf";

    int CURRENT_CONDITIONS_TILE_TYPE_CONDITIONS = 1;

    int CURRENT_CONDITIONS_TILE_TYPE_DETAILS = 2;

    int CURRENT_CONDITIONS_TILE_TYPE_HISTORY = 3;

    int[] CURRENT_CONDITIONS_TILE_TYPES = {
            CURRENT_CONDITIONS_TILE_TYPE_CONDITIONS,
            CURRENT_CONDITIONS_TILE_TYPE_DETAILS,
            CURRENT_CONDITIONS_TILE_TYPE_HISTORY
    };

    String MB = "mb";

    String GMT = "GMT";

    String GMT_STRING_END_PART = "00";

    String NORTH = "N";

    String SOUTH = "S";

    String WEST = "W";

    String EAST = "E";

    String FEATURE_STATE_DISABLED = "disabled";

    String FEATURE_STATE_ENABLED = "enabled";

    String SKY_CONDITION_UNKOWN = "unkown";

    String BACKEND_EVENT_BUS_NAME = "BACKEND_EVENT_BUS";

    String UI_EVENT_BUS_NAME = "UI_EVENT_BUS";

    String STATION_INFO_DATA_HOLDER = "STATION_INFO_DATA_HOLDER";

    String WEATHER_STATION_DETAILS_DATA_HOLDER = "WEATHER_STATION_DETAILS_DATA_HOLDER";

    String SPACE = " ";

    String EXCLAMATION_SYMBOL = "!";

    String INCH_SYMBOL = "''";

    String ELLIPSIS = "...";

    String EMPTY_STRING = "";

    char SPACE_SYMBOL = ' ';

    char PERCENT_SYMBOL = '%';

    char COMMA_SYMBOL = ',';

    char SLASH_SYMBOL = '/';

    /**
     * A char set from its Unicode code point; it is the same degree sign that the format strings
     * above append.
     */
    char DEGREE_SYMBOL = 0x00B0;

    String PHONE_QUICK_PICKS_KEY = "android_phone";

    String TABLET_QUICK_PICKS_KEY = "android_tablet";

    public static final String KEY_APP_LAUNCH_TYPE = "KEY_APP_LAUNCH_TYPE";

    public static final String KEY_APP_LAUNCH_WIDGET_ID = "KEY_APP_LAUNCH_WIDGET_ID";

    public static final String KEY_APP_LAUNCH_ERROR = "LEY_APP_LAUNCH_ERROR";

    int TIME_3_SEC_MILLIS = 3000;

    /**
     * SOURCE retention drops these annotations after compilation; they drive lint checks only and
     * do no checking at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TAB_TYPE_ALERT, TAB_TYPE_CURRENT, TAB_TYPE_HOURLY, TAB_TYPE_DAILY, TAB_TYPE_BLOG, TAB_TYPE_STORE, TAB_TYPE_SETTINGS,TAB_TYPE_SUPPORT})
    @interface TabType {}

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PHONE_QUICK_PICKS_KEY, TABLET_QUICK_PICKS_KEY})
    @interface QuickPicksConfigKeys {}

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CURRENT_CONDITIONS_TILE_TYPE_CONDITIONS, CURRENT_CONDITIONS_TILE_TYPE_DETAILS, CURRENT_CONDITIONS_TILE_TYPE_HISTORY})
    @interface CurrentConditionsTileType {}

}
